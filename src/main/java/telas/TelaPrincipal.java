package telas;

import imagens.Tratamento;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import telas.listeners.ApagarMouseListener;
import telas.listeners.CompararMouseListener;
import telas.listeners.GraficoMouseListener;

import testes.ImagemTonsDeCinza;

import util.Constantes;
import util.Redimencionar;

/**
 * Main window. Opening an image enables processing, and processing enables saving and the chart
 * toggle. The left image label switches between compare and chart listeners.
 */
public class TelaPrincipal extends JFrame {

	private static final long serialVersionUID = -7839500716022877123L;

	// Define os componentes do container
	private final JLabel lFotoGel;

	private final JLabel lFotoCompara;

	private final JButton bGrafico;

	private final JButton bAbrir;

	private final JButton bProcessar;

	private final JButton bSalvar;

	private final JLabel lTexto;

	private final JLabel lSofia;

	/*
	 * Declara os painéis em que serão colocados os componentes, separados por
	 * regiões
	 */
	private final JPanel painelNorte;

	private final JPanel painelCentro;

	private final JPanel painelSul;

	// Define o painel principal
	private final Container container;

	// Variavél do caminho da IMAGEM
	private String caminhoImagemPrincipal;

	private BufferedImage imagemPrincipal;
	// Variavel da IMAGEM tratada.

	private BufferedImage imagemTratada;

	// Dimensões máximas para exibição das imagens.
	private final Dimension dimensoesMaximasImagem;

	private boolean modoGrafico = false;

	private final ApagarMouseListener listenerApagar;

	private final CompararMouseListener listenerComparar;

	private final GraficoMouseListener listenerGrafico;

	private final JFileChooser fileChooser;

	private final FileFilter filtroSelecao;

	private Dimension dimensoesImagemPrincipal;

	private final FileFilter[] filtrosGravacao;

	public TelaPrincipal(JFileChooser fileChooser, FileFilter selecao,
			FileFilter[] filtrosGravacao) {
		super(Constantes.TITULO_TELA_PRINCIPAL);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.fileChooser = fileChooser;
		this.filtroSelecao = selecao;
		this.filtrosGravacao = filtrosGravacao;
		setExtendedState(Frame.MAXIMIZED_BOTH);
		
		//Chama o painel da tela principal
		container = getContentPane();

		// Define os Listeners de mouse das imagens
		listenerApagar = new ApagarMouseListener(this);
		listenerComparar = new CompararMouseListener(this);
		listenerGrafico = new GraficoMouseListener(this);

		// Seta os paineis de exibição
		painelNorte = new JPanel();
		painelCentro = new JPanel();
		painelSul = new JPanel();
		
		// Seta o painel das imagens
		lFotoGel = new JLabel();
		lFotoCompara = new JLabel();

		/*
		 * Define o JLabel da palavra SOFIA e outro com a frase explicando a
		 * palavra
		 */
		lTexto = new JLabel();
		lSofia = new JLabel();
		
		//Botão abrir imagem
		bAbrir = new JButton();
		bProcessar = new JButton();
		//Botão Saliva imagem
		bSalvar = new JButton();
		//Botão exibir graficos
		bGrafico = new JButton();
		
		// Obtém a resolução da tela do monitor (Tamanho da TELA)
		Dimension tela = Toolkit.getDefaultToolkit().getScreenSize();

		// Define o tamanho das dimensões das imagens (TELA / 2)
		dimensoesMaximasImagem = new Dimension(tela.width / 2 - Constantes.MARGEM_LATERAL_IMAGEM, tela.height - Constantes.MARGEM_CIMA_BAIXO_IMAGEM);

		// dimensoesMaximasImagem is half the screen width minus a margin: a 1920-wide screen gives
		// 960 minus MARGEM_LATERAL_IMAGEM, so two images fit side by side. A missing icon resource
		// makes ImageIcon throw inside this block, and the program then exits with status 1.
		try {
			configurarTelaLayout();
			setLocationRelativeTo(null);
			setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

	}

	// Configurando a tela
	private void configurarTelaLayout() {
		configurarLabels();
		configurarBotoes();
		adicionarComponentesLayout();
	}

	private void configurarLabels() {

		lTexto.setFont(new Font("Arial", Font.PLAIN, 18));
		lTexto.setText(Constantes.TITULO_PROGRAMA);

		lSofia.setIcon(new ImageIcon(getClass().getResource(
				Constantes.IMAGEM_SOFIA)));

	}

	/**
	 * These panels keep the default FlowLayout, which ignores the BorderLayout constraints, so
	 * components show in the order they are added. Only the content pane uses the regions.
	 */
	private void adicionarComponentesLayout() {
		// Labels (Norte)
		painelNorte.add(lTexto, BorderLayout.NORTH);
		painelNorte.add(lSofia, BorderLayout.NORTH);

		// Imagem (Centro)
		painelCentro.add(lFotoGel, BorderLayout.EAST);
		painelCentro.add(lFotoCompara, BorderLayout.WEST);

		// Botoes (Sul)

		painelSul.add(bAbrir, BorderLayout.EAST);
		painelSul.add(bProcessar, BorderLayout.EAST);
		painelSul.add(bSalvar, BorderLayout.EAST);
		painelSul.add(bGrafico, BorderLayout.EAST);

		// Adiciona os três paines ao container (painel principal)
		container.add(painelNorte, BorderLayout.NORTH);
		container.add(painelCentro, BorderLayout.CENTER);
		container.add(painelSul, BorderLayout.SOUTH);

	}

	public void configurarBotoes() {

		bAbrir.setIcon(new ImageIcon(getClass().getResource(
				Constantes.IMAGEM_ABRIR)));
		bAbrir.setSize(Constantes.DIMENSOES_BOTOES);// BOTÃO
		bAbrir.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				abrirImagem();
			}
		});
		
		// Processing needs a loaded image; abrirImagem enables this button.
		bProcessar.setEnabled(false);
		bProcessar.setIcon(new ImageIcon(getClass().getResource(
		Constantes.IMAGEM_PROCESSAR)));
		bProcessar.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				processarImagem();
			}
		});

		bSalvar.setEnabled(false);
		bSalvar.setIcon(new ImageIcon(getClass().getResource(
				Constantes.IMAGEM_SALVAR)));
		bSalvar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				salvarImagem();
			}

		});

		// Enabled only once a treated image exists.
		bGrafico.setEnabled(false);
		bGrafico.setIcon(new ImageIcon(getClass().getResource(
				Constantes.IMAGEM_GRAFICO)));
		bGrafico.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				alterarModoGrafico(!modoGrafico);
			}
		});


	}

	/**
	 * Swaps which listener handles the left image. Removing a listener that is not registered does
	 * nothing, so either branch can run from either state.
	 */
	protected void alterarModoGrafico(boolean modo) {
		modoGrafico = modo;
		if (modoGrafico) {
			bGrafico.setIcon(new ImageIcon(getClass().getResource(
					Constantes.IMAGEM_COMPARAR)));
			
			// Comparar
			lFotoGel.removeMouseListener(listenerComparar);
			lFotoGel.removeMouseMotionListener(listenerComparar);
			//Gráficos
			lFotoGel.addMouseListener(listenerGrafico);
			lFotoGel.addMouseMotionListener(listenerGrafico);
		} else {
			bGrafico.setIcon(new ImageIcon(getClass().getResource(
					Constantes.IMAGEM_GRAFICO)));
			// Gráficos
			lFotoGel.removeMouseListener(listenerGrafico);
			lFotoGel.removeMouseMotionListener(listenerGrafico);
			// Comparar
			lFotoGel.addMouseListener(listenerComparar);
			lFotoGel.addMouseMotionListener(listenerComparar);
		}

	}

	/**
	 * The chart is requested from the object holding the original sub-image, with the treated
	 * sub-image as argument.
	 */
	public void exibirGrafico(BufferedImage subImagemOriginal, BufferedImage subImagemTratada) {
		
		/*Eu passo pra classe ImagemTonsDeCinza gerar o histograma
		 * então eu passo a imagem pra ele gerar o histograma
		 */
		ImagemTonsDeCinza graficoOriginal = new ImagemTonsDeCinza(subImagemOriginal.getWidth(), subImagemOriginal.getHeight());
		graficoOriginal.setImage(subImagemOriginal);
		
		/*Abre a tela com os graficos da imagem e com as imagems original e tratada
		 * Você deve acessar imagem original antes do tratamento
		 */
		new Graficos(subImagemOriginal, subImagemTratada, graficoOriginal.getHistogramaJFreeChart(subImagemTratada));
	}

	/**
	 * robot reads the file again from caminhoImagemPrincipal rather than using imagemPrincipal, so
	 * it needs the path set by abrirImagem.
	 */
	private void processarImagem() {
				
		/* Serve pra tratar a imagem, ele pega o caminho da imagem principal
		 * e as dimensões máximas da imagem.
		 */
		imagemTratada =  Tratamento.robot(caminhoImagemPrincipal,
						dimensoesMaximasImagem.width,
						dimensoesMaximasImagem.height);
		
		/* E depois ele coloca a imagem tratada, dentro do lFotoCompara
		 * JLabel -> Ele fixa na imagem no Frame.
		 */
		lFotoCompara.setIcon(new ImageIcon(imagemTratada));
		// Volta para o modo de comparação
		alterarModoGrafico(false);
		
		// Erase listeners go only on the treated image; abrirImagem removes them when a new file
		// is opened.
		lFotoCompara.addMouseListener(listenerApagar);
		lFotoCompara.addMouseMotionListener(listenerApagar);
		lFotoCompara.addMouseWheelListener(listenerApagar);
		bGrafico.setEnabled(true);
		bSalvar.setEnabled(true);
		setVisible(true);
	}

	protected void salvarImagem() {
		
		// Seta o gerenciador de salvar
		configurarFileChooser(false);
		
		//Gera a opção de Salvar
		int confere = fileChooser.showSaveDialog(this);
		
		// confere se botão de salvar foi clicado 
		if (confere == JFileChooser.APPROVE_OPTION) {
			File imagem = fileChooser.getSelectedFile();
			String nome = imagem.getName();
			// Assumes the selected filter is a FiltroArquivos; any other filter throws
			// ClassCastException.
			String extensao = ((FiltroArquivos)fileChooser.getFileFilter()).getARQUIVO_ACEITO();
			boolean achou = false;
			// Keeps the typed extension only if it is in ARQUIVOS_ACEITOS_GRAVACAO. With filter
			// extension png, "gel" and "gel." become "gel.png", and "gel.txt" becomes
			// "gel.txt.png".
			if(nome.contains(".") && (nome.lastIndexOf(".") + 1) < nome.length()){
				String[] arquivosAceitos = Constantes.ARQUIVOS_ACEITOS_GRAVACAO.split(Constantes.DIVISOR_ARQUIVOS);
				for (String arquivo : arquivosAceitos) {
					if(arquivo.equalsIgnoreCase(nome.substring(nome.lastIndexOf(".") + 1))){
						achou = true;
						break;
					}
				}
			}
			if(!achou)
				nome += (nome.endsWith(".")? "" : ".") + extensao;
			// The writer format comes from the final name, so an accepted typed extension takes
			// precedence over the filter.
			extensao = nome.substring(nome.lastIndexOf(".") + 1);
			BufferedImage image = getImagemTratada();
			try {
				/*
				 * Reajusta dimensão da imagem para manter relação de tamanho entre base de dados e o sistema
				 */
				BufferedImage imagemaux = new BufferedImage(dimensoesImagemPrincipal.width, dimensoesImagemPrincipal.height, BufferedImage.TYPE_INT_RGB);
				// The saved file gets the size recorded when the image was opened; TYPE_INT_RGB
				// drops any alpha.
				Graphics g = imagemaux.getGraphics();
				g.drawImage(Redimencionar.Redimension(image, dimensoesImagemPrincipal.width, dimensoesImagemPrincipal.height), 0, 0, null);
				image = imagemaux;
				// BITMAP é gravado com o escritor BMP do ImageIO
				ImageIO.write(image, extensao.equalsIgnoreCase("BITMAP") ? "BMP" : extensao, new File(imagem.getParent() + File.separator + nome));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * Evento do botão de abrir imagem.
	 */
	protected void abrirImagem() {
		configurarFileChooser(true);
		int confere = fileChooser.showOpenDialog(this);
		if (confere == JFileChooser.APPROVE_OPTION) {
			File fileReadimagem = fileChooser.getSelectedFile();
			String caminho = fileChooser.getSelectedFile()
					.getAbsolutePath();

			try {
				// The original size is recorded before resizing and used when saving. ImageIO.read
				// returns null for unsupported formats, and the resulting exception is only
				// printed.
				imagemPrincipal = ImageIO.read(fileReadimagem);
				dimensoesImagemPrincipal = new Dimension(imagemPrincipal.getWidth(),imagemPrincipal.getHeight());//tratar imagem para coordenadas e tamanhos da imagem
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Reloaded and scaled to fit the display area.
				imagemPrincipal = Redimencionar.Redimension(fileReadimagem
						.getPath(), dimensoesMaximasImagem.width,
						dimensoesMaximasImagem.height);

			} catch (IOException e1) {

				e1.printStackTrace();
			}
			caminhoImagemPrincipal = caminho;
			lFotoGel.setIcon(new ImageIcon(imagemPrincipal));
			lFotoCompara.setIcon(new ImageIcon(imagemPrincipal));
			// A new image invalidates any earlier result, so save and chart wait for processing
			// again.
			bGrafico.setEnabled(false);
			bSalvar.setEnabled(false);
			bProcessar.setEnabled(true);
			lFotoCompara.removeMouseListener(listenerApagar);
			lFotoCompara.removeMouseMotionListener(listenerApagar);
			lFotoCompara.removeMouseWheelListener(listenerApagar);
		}
	}

	/**
	 * Configura o seletor de arquivos.
	 * @param abrir Define se está abrindo.
	 */
	private void configurarFileChooser(boolean abrir) {
		// The chooser is shared between opening and saving, so each mode removes the other mode's
		// filters.
		if (abrir) {
			fileChooser.setFileFilter(filtroSelecao);
			fileChooser.setApproveButtonText("Abrir");
			fileChooser.setDialogTitle("Sofia - Abrir imagem");
			for (FileFilter filtro : filtrosGravacao) {
				fileChooser.removeChoosableFileFilter(filtro);
			}
		} else {
			fileChooser.removeChoosableFileFilter(filtroSelecao);
			fileChooser.setApproveButtonText("Salvar");
			fileChooser.setDialogTitle("Sofia - Salvar imagem tratada");
			for (FileFilter filtro : filtrosGravacao) {
				fileChooser.addChoosableFileFilter(filtro);
			}
		}
	}

	public JLabel getLFotoGel() {
		return lFotoGel;
	}

	
	public String getCaminhoImagemPrincipal() {
		return caminhoImagemPrincipal;
	}

	public JLabel getLFotoCompara() {
		return lFotoCompara;
	}

	public BufferedImage getImagemTratada() {
		return imagemTratada;
	}

	public void setImagemTratada(BufferedImage imagemTratada) {
		this.imagemTratada = imagemTratada;
	}

	public BufferedImage getImagemPrincipal() {
		return imagemPrincipal;
	}

	public void setImagemPrincipal(BufferedImage imagemPrincipal) {
		this.imagemPrincipal = imagemPrincipal;
	}

}
