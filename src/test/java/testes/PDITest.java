/*
 * Exercises the PDI window through its menus. Each test writes a small image to a temporary folder
 * and puts a Seletor into PDI's private chooser field, so opening and saving use that file without
 * a dialog. Menu items are clicked on the event thread while a helper thread answers the input
 * dialogs in order. Shown tones are read back by painting each label's icon into an RGB image. A
 * last test follows how ImagemTonsDeCinza's setImage and setPixel keep the tone matrix and
 * histogram in step.
 */
package testes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PDITest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private PDI pdi;
	private Seletor seletor;

	//Abre o PDI com um seletor que aprova uma imagem colorida 8x8: escura (tom 66), clara (tom 173) de (4, 4) em diante
	@Before
	public void iniciar() throws Exception {
		// Columns 0-3 and rows 0-3 are dark; only the square from (4,4) to (7,7) is light.
		BufferedImage imagem = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				imagem.setRGB(x, y, x < 4 || y < 4 ? 0x504030 : 0xA0B0C0);
		File arquivo = pasta.newFile("cores.png");
		ImageIO.write(imagem, "png", arquivo);
		pdi = new PDI();
		seletor = new Seletor(arquivo);
		// Replaced before any menu runs, so Abrir and Salvar use seletor.arquivo.
		Field chooser = PDI.class.getDeclaredField("chooser");
		chooser.setAccessible(true);
		chooser.set(pdi, seletor);
	}

	@After
	public void fechar() {
		pdi.dispose();
	}

	@Test
	public void iniciaComMenusEImagemEmBranco() {
		assertTrue(pdi.getTitle().startsWith("Image Processor - version"));
		assertEquals("Arquivo", pdi.getJMenuBar().getMenu(0).getText());
		assertEquals("Imagem", pdi.getJMenuBar().getMenu(1).getText());
		assertEquals("Processo", pdi.getJMenuBar().getMenu(2).getText());
		assertEquals(200, pdi.imagemOriginal.getIcon().getIconWidth());
	}

	@Test
	public void abreEmTonsDeCinzaComHistograma() {
		clicar("Arquivo", "Abrir");
		//Luminancia de 0x504030: (299*80 + 587*64 + 114*48) / 1000 = 66
		assertEquals(0x424242, tom(pdi.imagemOriginal, 0, 0));
		assertEquals(8, pdi.imagemProcessada.getIcon().getIconWidth());
		assertEquals(275, pdi.histogramaOriginal.getIcon().getIconWidth());
		//Barra dos 16 pixels de tom 173 no fim do seu grupo (165-179)
		assertEquals(0, tom(pdi.histogramaOriginal, 186, 200));
	}

	@Test
	public void histogramaDeImagemToda255() throws Exception {
		// A single white pixel counts only at tone 255, the last histogram slot; the drawn
		// histogram must still be 275 wide.
		BufferedImage branca = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		branca.setRGB(0, 0, 0xFFFFFF);
		ImageIO.write(branca, "png", seletor.arquivo);
		clicar("Arquivo", "Abrir");
		assertEquals(275, pdi.histogramaOriginal.getIcon().getIconWidth());
	}

	@Test
	public void salvaImagemCinza() throws Exception {
		clicar("Arquivo", "Abrir");
		seletor.arquivo = new File(pasta.getRoot(), "cinza.png");
		clicar("Arquivo", "Salvar");
		assertEquals(0x424242, ImageIO.read(seletor.arquivo).getRGB(0, 0) & 0xFFFFFF);
		//Sem extensao nao ha formato: a gravacao falha e avisa
		seletor.arquivo = new File(pasta.getRoot(), "cinza");
		assertThrows(UncheckedIOException.class, () -> clicar("Arquivo", "Salvar"));
	}

	@Test
	public void menuImagemAlteraImagemEsquerda() {
		clicar("Arquivo", "Abrir");
		// (0,7) is dark; after a horizontal flip that tone sits at (7,7), and (0,7) gets the light
		// tone.
		int escuro = tom(pdi.imagemOriginal, 0, 7);
		clicar("Imagem", "Inverter horizontalmente");
		assertEquals(escuro, tom(pdi.imagemOriginal, 7, 7));
		assertNotEquals(escuro, tom(pdi.imagemOriginal, 0, 7));
		// Escurecer pushes (7,7) below the dark value; two Brilho clicks must lift it above.
		clicar("Imagem", "Escurecer");
		assertTrue(tom(pdi.imagemOriginal, 7, 7) < escuro);
		clicar("Imagem", "Brilho");
		clicar("Imagem", "Brilho");
		assertTrue(tom(pdi.imagemOriginal, 7, 7) > escuro);
	}

	@Test
	public void splittingPerguntaLimiarEConstante() {
		clicar("Arquivo", "Abrir");
		// Answers go to the threshold and constant dialogs in order: 66 is under 128 and drops to
		// 26, 173 is not and rises to 213.
		clicar("Processo", "Splitting", "128", "40");
		assertEquals(66 - 40, tom(pdi.imagemProcessada, 0, 0) & 0xFF);
		assertEquals(173 + 40, tom(pdi.imagemProcessada, 7, 7) & 0xFF);
		//Processa uma copia: um segundo splitting da o mesmo resultado
		clicar("Processo", "Splitting", "128", "40");
		assertEquals(66 - 40, tom(pdi.imagemProcessada, 0, 0) & 0xFF);
	}

	@Test
	public void quantizacaoAgrupaNiveis() {
		clicar("Arquivo", "Abrir");
		//Maior nivel 173, 2 niveis: passo 86
		clicar("Processo", "Quantizacao", "2");
		// Matches flooring to multiples of 86: 66/86 = 0 gives 0, 173/86 = 2 gives 172.
		assertEquals(0, tom(pdi.imagemProcessada, 0, 0) & 0xFF);
		assertEquals(172, tom(pdi.imagemProcessada, 7, 7) & 0xFF);
		//Mais niveis que o maior tom: passo 1, os tons ficam
		clicar("Processo", "Quantizacao", "200");
		assertEquals(173, tom(pdi.imagemProcessada, 7, 7) & 0xFF);
	}

	/**
	 * The 10-second limit covers both runs, the second on nine million pixels.
	 */
	@Test(timeout = 10000)
	public void equalizacaoEspalhaTonsAte255() throws Exception {
		// Columns hold tones 100-103, four pixels each, so 4(x+1) pixels lie at or below tone
		// 100+x, expecting 63, 127, 191 and 255.
		BufferedImage faixa = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 4; y++)
				faixa.setRGB(x, y, new Color(100 + x, 100 + x, 100 + x).getRGB());
		ImageIO.write(faixa, "png", seletor.arquivo);
		clicar("Arquivo", "Abrir");
		clicar("Processo", "Equalizacao");
		//Tom t vira 255 * (pixels de tom <= t) / 16
		for (int x = 0; x < 4; x++)
			assertEquals(255 * (x + 1) / 4, tom(pdi.imagemProcessada, x, 0) & 0xFF);
		//9 milhoes de pixels de um so tom vao todos a 255
		ImageIO.write(new BufferedImage(3000, 3000, BufferedImage.TYPE_INT_RGB), "png", seletor.arquivo);
		// All black: 255 * 9,000,000 = 2,295,000,000 exceeds the int maximum 2,147,483,647, yet
		// the expected result is still 255.
		clicar("Arquivo", "Abrir");
		clicar("Processo", "Equalizacao");
		assertEquals(255, tom(pdi.imagemProcessada, 2999, 2999) & 0xFF);
	}

	@Test
	public void filtrosRealcamSoABorda() {
		clicar("Arquivo", "Abrir");
		for (String filtro : new String[] {"Borda1", "Borda2", "Sobel", "Laplaciano"}) {
			clicar("Processo", filtro);
			//Junto a borda do quadrado claro ha resposta; no interior liso, escuro ou claro, nao
			assertTrue(filtro, Math.max(tom(pdi.imagemProcessada, 3, 5), tom(pdi.imagemProcessada, 5, 3)) > 0);
			// (1,1) is inside the dark area and (6,6) inside the light square, both away from the
			// edge at x or y = 4.
			assertEquals(filtro, 0, tom(pdi.imagemProcessada, 1, 1));
			assertEquals(filtro, 0, tom(pdi.imagemProcessada, 6, 6));
		}
	}

	@Test
	public void resetMostraAImagem() {
		clicar("Arquivo", "Abrir");
		clicar("Processo", "Sobel");
		clicar("Processo", "Reset");
		// Compared by identity: after Reset both labels hold one image object.
		assertSame(imagem(pdi.imagemOriginal), imagem(pdi.imagemProcessada));
	}

	@Test
	public void histogramaAcompanhaOsPixels() {
		ImagemTonsDeCinza imagem = new ImagemTonsDeCinza(3, 1);
		assertEquals(3, imagem.histograma[0]);
		BufferedImage cores = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
		// Red gives 299*255/1000 = 76, blue gives 114*255/1000 = 29.
		cores.setRGB(0, 0, 0xFF0000);
		cores.setRGB(1, 0, 0x0000FF);
		cores.setRGB(2, 0, 0x0000FF);
		// setImage starts every pixel at tone 0 and moves each to its own tone, so tone 0 ends
		// empty.
		imagem.setImage(cores);
		assertArrayEquals(new int[] {76, 29, 29}, imagem.matrizImagem[0]);
		assertEquals(1, imagem.histograma[76]);
		assertEquals(2, imagem.histograma[29]);
		assertEquals(0, imagem.histograma[0]);
		// White moves one count from tone 29 to 255.
		imagem.setPixel(1, 0, Color.WHITE);
		assertEquals(1, imagem.histograma[29]);
		assertEquals(1, imagem.histograma[255]);
		assertEquals(255, imagem.matrizImagem[0][1]);
		assertEquals(Color.WHITE, imagem.getPixel(1, 0));
	}

	//Clica no item do menu, na thread de eventos, e responde, em ordem, as perguntas que ele faz.
	//Na thread de eventos a resposta so chega quando o dialogo modal ja espera por ela
	private void clicar(String menu, String item, String... respostas) {
		// For each answer it polls for an open option pane, up to 500 times 20 ms, then sets the
		// input and OK on the event thread, closing the modal dialog.
		Thread respondedor = new Thread(() -> {
			for (String resposta : respostas) {
				JOptionPane pergunta = null;
				for (int i = 0; i < 500 && (pergunta = perguntaAberta()) == null; i++)
					esperar();
				final JOptionPane aberta = pergunta;
				try {
					SwingUtilities.invokeAndWait(() -> {
						aberta.setInputValue(resposta);
						aberta.setValue(JOptionPane.OK_OPTION);
					});
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		respondedor.start();
		// The modal dialog opened by doClick runs its own event loop, so the answering thread's
		// invokeAndWait is served while this one waits.
		for (Component c : menu(menu).getMenuComponents())
			if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item))
				try {
					SwingUtilities.invokeAndWait(((JMenuItem) c)::doClick);
				} catch (InvocationTargetException e) {
					// The action's own exception is rethrown, so salvaImagemCinza can assert its
					// type.
					throw (RuntimeException) e.getCause();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
	}

	private JMenu menu(String nome) {
		for (int i = 0; i < pdi.getJMenuBar().getMenuCount(); i++)
			if (pdi.getJMenuBar().getMenu(i).getText().equals(nome))
				return pdi.getJMenuBar().getMenu(i);
		throw new IllegalArgumentException(nome);
	}

	private static JOptionPane perguntaAberta() {
		// Input dialogs carry their JOptionPane as the first component of the content pane; null
		// means none is showing yet.
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()
					&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
				return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
		return null;
	}

	private static void esperar() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static BufferedImage imagem(JLabel label) {
		// Returns the icon's image object itself, for identity checks.
		return (BufferedImage) ((ImageIcon) label.getIcon()).getImage();
	}

	//Tom como a tela o mostra: o icone desenhado numa imagem RGB
	private static int tom(JLabel label, int x, int y) {
		// The canvas just contains (x, y), so the pixel is read as the label paints it; callers
		// masking with 0xFF read the blue byte, which equals the tone for gray.
		BufferedImage tela = new BufferedImage(x + 1, y + 1, BufferedImage.TYPE_INT_RGB);
		label.getIcon().paintIcon(label, tela.getGraphics(), 0, 0);
		return tela.getRGB(x, y) & 0xFFFFFF;
	}
}
