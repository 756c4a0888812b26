/*
 * Drives the SOFIA windows through Swing events. The program is started once, and its shared open
 * and save filters are read by reflection. Each test then builds a fresh TelaPrincipal around a
 * Seletor that approves a generated 60x40 PNG. Buttons are taken from private fields and clicked
 * with doClick, while presses, drags and wheel turns are dispatched straight to the image labels.
 * The assertions cover the shown and treated images, the saved files and the proportional resize
 * helper.
 */
package telas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testes.Seletor;
import util.Redimencionar;

public class TelaPrincipalTest {

	//Fundo claro (azul 220, vira branco) e mancha escura no meio (azul 219, fica)
	private static final int FUNDO = 0xC8D2DC;
	private static final int MANCHA = 0x3C3CDB;

	/**
	 * Main window opened in iniciarSofia; shared by all tests and skipped by fechar.
	 */
	private static TelaPrincipal principal;
	/**
	 * Filters built by the running program, reused so each test window is set up like the
	 * program's own.
	 */
	private static FileFilter selecao;
	private static FileFilter[] filtrosGravacao;

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Rewritten in each test's temporary folder; the Seletor hands it back until a test replaces
	 * seletor.arquivo.
	 */
	private File gel;
	private Seletor seletor;
	private TelaPrincipal tela;

	//Inicia o SOFIA como o usuario e guarda os filtros que ele monta
	@BeforeClass
	public static void iniciarSofia() throws Exception {
		// After the Splash is built, the open frames are searched for a TelaPrincipal; the last
		// one found is kept and its private filter fields are read.
		new Splash(0);
		for (Frame f : Frame.getFrames())
			if (f instanceof TelaPrincipal) principal = (TelaPrincipal) f;
		selecao = (FileFilter) campo(principal, "filtroSelecao");
		filtrosGravacao = (FileFilter[]) campo(principal, "filtrosGravacao");
	}

	@Before
	public void abrirTela() throws Exception {
		// Every pixel is FUNDO except a 20x20 MANCHA square at x 20-39, y 10-29, centred in the
		// image, so the picture's centre stays in the square at any proportional scale.
		BufferedImage imagem = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 60; x++)
			for (int y = 0; y < 40; y++)
				imagem.setRGB(x, y, x >= 20 && x < 40 && y >= 10 && y < 30 ? MANCHA : FUNDO);
		gel = pasta.newFile("gel.png");
		ImageIO.write(imagem, "png", gel);
		//O seletor configurado como o programa configura o seu
		seletor = new Seletor(gel);
		seletor.setFileFilter(selecao);
		// With the accept-all filter off, the chooser keeps selecao as its filter, as
		// abreImagemNosDoisPaineis asserts.
		seletor.setAcceptAllFileFilterUsed(false);
		tela = new TelaPrincipal(seletor, selecao, filtrosGravacao);
	}

	@After
	public void fechar() {
		// Disposes the windows a test opened, such as tela or a Graficos frame.
		for (Frame f : Frame.getFrames())
			if (f != principal) f.dispose();
	}

	@Test
	public void iniciaJanelaPrincipal() throws Exception {
		assertEquals("SOFIA", principal.getTitle());
		assertTrue(principal.isShowing());
		// No image is open yet, so processing starts disabled.
		assertFalse(botao(principal, "bProcessar").isEnabled());
		assertEquals("Imagens nos formatos: BITMAP, BMP, GIF, JPEG, JPG, MEL, PNG, TIF", selecao.getDescription());
		assertEquals(7, filtrosGravacao.length);
	}

	@Test
	public void abreImagemNosDoisPaineis() throws Exception {
		botao(tela, "bAbrir").doClick();
		assertEquals("Sofia - Abrir imagem", seletor.titulo);
		assertSame(selecao, seletor.getFileFilter());
		BufferedImage exibida = tela.getImagemPrincipal();
		// The 60x40 image is shown at most half the screen wide, keeping 60/40 = 1.5 within 0.01.
		assertTrue(exibida.getWidth() <= Toolkit.getDefaultToolkit().getScreenSize().width / 2);
		assertEquals(1.5, exibida.getWidth() / (double) exibida.getHeight(), 0.01);
		// Both labels hold the same image object until processing puts the treated one on the
		// right.
		assertSame(exibida, ((ImageIcon) tela.getLFotoGel().getIcon()).getImage());
		assertSame(exibida, ((ImageIcon) tela.getLFotoCompara().getIcon()).getImage());
		assertTrue(botao(tela, "bProcessar").isEnabled());
	}

	@Test
	public void processarClareiaFundo() throws Exception {
		BufferedImage tratada = processar();
		// (2,2) is background, blue 220, and must turn white; the centre is in the square, blue
		// 219, and keeps its exact colour.
		assertEquals(0xFFFFFF, tratada.getRGB(2, 2) & 0xFFFFFF);
		assertEquals(MANCHA, tratada.getRGB(tratada.getWidth() / 2, tratada.getHeight() / 2) & 0xFFFFFF);
		assertSame(tratada, ((ImageIcon) tela.getLFotoCompara().getIcon()).getImage());
		assertTrue(botao(tela, "bSalvar").isEnabled());
		assertTrue(botao(tela, "bGrafico").isEnabled());
	}

	@Test
	public void arrastarNaOriginalRestauraRegiao() throws Exception {
		BufferedImage tratada = processar();
		//Um clique sem arrastar nao restaura nada
		arrastar(tela.getLFotoGel(), 2, 2, 2, 2);
		assertEquals(0xFFFFFF, tratada.getRGB(2, 2) & 0xFFFFFF);
		// Dragging from (0,0) to (10,10) brings back the background at (2,2) but leaves (12,12),
		// outside that rectangle, white.
		arrastar(tela.getLFotoGel(), 0, 0, 10, 10);
		assertEquals(FUNDO, tratada.getRGB(2, 2) & 0xFFFFFF);
		assertEquals(0xFFFFFF, tratada.getRGB(12, 12) & 0xFFFFFF);
	}

	@Test
	public void arrastarNaTratadaApaga() throws Exception {
		BufferedImage tratada = processar();
		int x = tratada.getWidth() / 2, y = tratada.getHeight() / 2;
		// A click at the centre erases around it: white 14 pixels to the right, square colour
		// still at 16.
		arrastar(tela.getLFotoCompara(), x, y, x, y);
		assertEquals(0xFFFFFF, tratada.getRGB(x + 14, y) & 0xFFFFFF);
		assertEquals(MANCHA, tratada.getRGB(x + 16, y) & 0xFFFFFF);
	}

	@Test
	public void rodaDoMouseLimitaBorrachaEntre1e200() throws Exception {
		BufferedImage tratada = processar();
		int x = tratada.getWidth() / 2, y = tratada.getHeight() / 2;
		// A -100 turn brings the eraser to its minimum: only the clicked pixel clears, not its
		// right neighbour.
		rodar(tela.getLFotoCompara(), -100);
		arrastar(tela.getLFotoCompara(), x, y, x, y);
		assertEquals(0xFFFFFF, tratada.getRGB(x, y) & 0xFFFFFF);
		assertEquals(MANCHA, tratada.getRGB(x + 1, y) & 0xFFFFFF);
		// A +100 turn enlarges it: x+99 clears while x-101 keeps the square colour.
		rodar(tela.getLFotoCompara(), 100);
		arrastar(tela.getLFotoCompara(), x, y, x, y);
		assertEquals(0xFFFFFF, tratada.getRGB(x + 99, y) & 0xFFFFFF);
		assertEquals(MANCHA, tratada.getRGB(x - 101, y) & 0xFFFFFF);
	}

	@Test
	public void modoGraficoMostraHistogramas() throws Exception {
		processar();
		botao(tela, "bGrafico").doClick();
		arrastar(tela.getLFotoGel(), 5, 5, 5, 5);
		arrastar(tela.getLFotoGel(), 0, 0, 30, 20);
		Graficos graficos = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof Graficos && f.isShowing()) graficos = (Graficos) f;
		assertNotNull(graficos);
		assertEquals("SOFIA - Gráficos", graficos.getTitle());
		assertTrue(graficos.getHeight() > 300);
	}

	@Test
	public void salvaTratadaNoTamanhoOriginal() throws Exception {
		processar();
		seletor.arquivo = new File(pasta.getRoot(), "resultado.png");
		botao(tela, "bSalvar").doClick();
		assertEquals("Sofia - Salvar imagem tratada", seletor.titulo);
		BufferedImage salva = ImageIO.read(seletor.arquivo);
		// The file keeps the opened image's 60x40 size, whatever size was shown.
		assertEquals(60, salva.getWidth());
		assertEquals(40, salva.getHeight());
		assertEquals(0xFFFFFF, salva.getRGB(2, 2) & 0xFFFFFF);
	}

	@Test
	public void salvaComOTipoBitmapEmDadosBmp() throws Exception {
		processar();
		// A name with no extension is saved with .BITMAP appended; ImageIO.read detects the format
		// from the content, so the file must be readable.
		seletor.arquivo = new File(pasta.getRoot(), "resultado");
		botao(tela, "bSalvar").doClick();
		BufferedImage salva = ImageIO.read(new File(pasta.getRoot(), "resultado.BITMAP"));
		assertEquals(60, salva.getWidth());
		assertEquals(40, salva.getHeight());
		//Extensao fora da lista: o tipo vai depois de um ponto
		seletor.arquivo = new File(pasta.getRoot(), "resultado.gel");
		botao(tela, "bSalvar").doClick();
		assertEquals(60, ImageIO.read(new File(pasta.getRoot(), "resultado.gel.BITMAP")).getWidth());
	}

	@Test
	public void tamanhoProporcionalAumentaEDiminui() {
		Dimension2D maior = Redimencionar.tamanhoProporcional(24, 12, 48, 24);
		assertEquals(48, maior.getWidth(), 0);
		assertEquals(24, maior.getHeight(), 0);
		// Shrinking 400x200 into 100x100 matches the smaller ratio, min(100/400, 100/200) = 0.25,
		// giving 100x50.
		Dimension2D menor = Redimencionar.tamanhoProporcional(400, 200, 100, 100);
		assertEquals(100, menor.getWidth(), 0);
		assertEquals(50, menor.getHeight(), 0);
	}

	private BufferedImage processar() throws Exception {
		// Opens gel through the Seletor and processes it; the treated image is what the tests
		// inspect.
		botao(tela, "bAbrir").doClick();
		botao(tela, "bProcessar").doClick();
		return tela.getImagemTratada();
	}

	private static void arrastar(JLabel label, int x1, int y1, int x2, int y2) {
		// Events go out synchronously in press, drag, release order; equal start and end points
		// make a click with no movement.
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false, MouseEvent.BUTTON1));
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x2, y2, 0, false, MouseEvent.BUTTON1));
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false, MouseEvent.BUTTON1));
	}

	private static void rodar(JLabel label, int giro) {
		// Unit scrolling with amount 1; the sign of the rotation decides whether the eraser grows
		// or shrinks.
		label.dispatchEvent(new MouseWheelEvent(label, MouseEvent.MOUSE_WHEEL, 0, 0, 0, 0, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, giro));
	}

	private static JButton botao(TelaPrincipal tela, String nome) throws Exception {
		return (JButton) campo(tela, nome);
	}

	private static Object campo(Object objeto, String nome) throws Exception {
		// getDeclaredField sees only fields declared in the object's own class; setAccessible
		// allows reading private ones.
		Field campo = objeto.getClass().getDeclaredField(nome);
		campo.setAccessible(true);
		return campo.get(objeto);
	}
}
