/*
 * Builds a standalone Swing window for gray-level image processing: the left column shows the
 * current image and its histogram, and the right column shows the processed result and its
 * histogram. The Imagem menu edits the shared imagem field pixel by pixel in place. Each Processo
 * item passes an int code to processaEAtualizaImagem, which runs ProcessaImagem on imagem and
 * refreshes the labels. Opening a file replaces imagem and resets both columns to it. The
 * constructor sets the look and feel and creates the chooser first, then builds the components and
 * the menu, and only then packs and shows the frame.
 */
package testes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class PDI extends JFrame{
		private static final long serialVersionUID = 8983627893459933420L;
		/**
		 * A 200 by 200 image is used until a file is opened, so every label has an icon at
		 * startup.
		 */
		private ImagemTonsDeCinza imagem = new ImagemTonsDeCinza(200,200) ; 
		private ProcessaImagem processaImagem = new ProcessaImagem();
		/**
		 * Created in criaAparenciaComportamentoJanela and shared by the open and save dialogs, so
		 * both dialogs start from the last directory visited.
		 */
		private JFileChooser chooser;
		JLabel imagemOriginal;
		JLabel imagemProcessada;
		JLabel histogramaOriginal;
		JLabel histogramaProcessada;
		JPanel dadosImagem;
		JPanel dadosImagemProcessada;
		JPanel dadosImagens;
		Container container;
		int tipoProcessamento;
		
	    public PDI() {
	    	// The look and feel is set before any component exists, so the components are created
	    	// with it rather than needing a later update.
	    	criaAparenciaComportamentoJanela();
	        criaComponentesJanela();
	        setJMenuBar(criaMenuBar());
	        
	        pack();
	        setVisible(true);
	    }
   	    
	    public void criaComponentesJanela(){
	        container = getContentPane();
	        
	        imagemOriginal = new JLabel(imagem.getImagem());
	        imagemOriginal.setBorder(BorderFactory.createTitledBorder("Imagem"));
	        imagemOriginal.setMaximumSize(new Dimension(300, 300));
	        
	        // Until a file is opened, the histogram labels show the initial image itself, not a
	        // histogram.
	        histogramaOriginal = new JLabel(imagem.getImagem());
	        histogramaOriginal.setBorder(BorderFactory.createTitledBorder("Histograma"));
	        
	        imagemProcessada = new JLabel(imagem.getImagem());
	        imagemProcessada.setBorder(BorderFactory.createTitledBorder("Imagem"));
	        imagemProcessada.setMaximumSize(new Dimension(300, 300));
	        
	        histogramaProcessada = new JLabel(imagem.getImagem());
	        histogramaProcessada.setBorder(BorderFactory.createTitledBorder("Histograma"));
	        
	        dadosImagem = new JPanel();
	        dadosImagem.setLayout(new BoxLayout(dadosImagem, BoxLayout.Y_AXIS));
	        // Only the image is wrapped in a scroll pane; the histogram label is added directly
	        // and takes its size from its icon.
	        dadosImagem.add(new JScrollPane(imagemOriginal));
	        dadosImagem.add(histogramaOriginal);
	        

	        
	        dadosImagemProcessada = new JPanel();
	        dadosImagemProcessada.setLayout(new BoxLayout(dadosImagemProcessada, BoxLayout.Y_AXIS));
	        dadosImagemProcessada.add(new JScrollPane(imagemProcessada));
	        dadosImagemProcessada.add(histogramaProcessada);
	        
	        dadosImagens = new JPanel();
	        dadosImagens.setLayout(new BoxLayout(dadosImagens, BoxLayout.X_AXIS));
	        dadosImagens.add(dadosImagem);
	        dadosImagens.add(new JSeparator(SwingConstants.VERTICAL));
	        dadosImagens.add(dadosImagemProcessada);
	        
	        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
	        container.add(dadosImagens);
	    }

	public JMenuBar criaMenuBar(){
	    	
	    	JMenuBar menuBar = new JMenuBar();
	    	
	    	JMenu arquivo = new JMenu("Arquivo");
	    	JMenu menuImagem = new JMenu("Imagem");
	    	JMenu process = new JMenu("Processo");
	    	JMenu ajuda = new JMenu("Ajuda");
    	
	    	
	    	//Arquivo
	    	{
	    		JMenuItem abrir = new JMenuItem("Abrir");
	    		abrir.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						// On approval, imagem is replaced by the loaded file and both columns show
						// it, which drops any processed view; cancelling changes nothing.
						if (chooser.showOpenDialog(PDI.this)==JFileChooser.APPROVE_OPTION){
							File file = chooser.getSelectedFile();
							imagem = new ImagemTonsDeCinza(file);
							imagemOriginal.setIcon(imagem.getImagem());
							histogramaOriginal.setIcon(new ImageIcon(imagem.getHistograma()));
							imagemProcessada.setIcon(imagem.getImagem());
							histogramaProcessada.setIcon(new ImageIcon(imagem.getHistograma()));
							
							// Calling pack after the icon change resizes the window to the new
							// image and histogram sizes.
							dadosImagem.updateUI();
							pack();
						}	
					}
	    		});
	    		arquivo.add(abrir);
	    		
	    		JMenuItem salvar = new JMenuItem("Salvar");
	    		salvar.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						if (chooser.showSaveDialog(PDI.this)==JFileChooser.APPROVE_OPTION){
							File file = chooser.getSelectedFile();
							// Writes the current imagem, including any edits from the Imagem menu;
							// the right-hand icon produced by processaImagem is not passed here.
							imagem.save(file);
						}
						
					}
	    			
	    		});
	    		arquivo.add(salvar);
	    	}
	    	//Menu Imagem
	    	{
	    		JMenuItem inverterImagemHorizontal = new JMenuItem("Inverter horizontalmente");
	    		inverterImagemHorizontal.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						// Swaps column x with its mirror width-x-1 for the left half only, because
						// looping to width would swap each pair twice and undo the flip. With
						// width 5 the pairs are (0,4) and (1,3), and column 2 stays put.
						int x, y, width = imagem.width(), height = imagem.height();
						
						for(y=0; y<height; ++y)
							for(x=0; x<width/2; ++x){
								Color c1 = imagem.getPixel(x, y);
								Color c2 = imagem.getPixel(width-x-1, y);
								imagem.setPixel(x, y, c2);
								imagem.setPixel(width-x-1, y, c1);
							}
						repaint();
					}
	    		});
	    		menuImagem.add(inverterImagemHorizontal);
	    		
	    		JMenuItem alterarBrilhoImagem = new JMenuItem("Brilho");
	    		alterarBrilhoImagem.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						int x, y;
						
						for(y=0; y<imagem.height(); ++y)
							for(x=0; x<imagem.width(); ++x){
								Color c = imagem.getPixel(x, y);
									// Color.brighter divides each component by 0.7 and caps it at
									// 255, so gray 100 becomes 142; a black pixel becomes (3,3,3)
									// instead of staying black.
									c = c.brighter();
								imagem.setPixel(x, y, c);
							}
						repaint();
					}
	    		});
	    		
	    		menuImagem.add(alterarBrilhoImagem);
	    		
	    		JMenuItem escurecerImagem = new JMenuItem("Escurecer");
	    		escurecerImagem.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						int x,y;
						
						for(y=0; y<imagem.altura; ++y)
							for(x=0; x<imagem.largura; ++x){
								Color c = imagem.getPixel(x, y);
									// Color.darker multiplies each component by 0.7 and truncates,
									// so 100 becomes 70, and repeated use drives every component
									// down to 0.
									c = c.darker();
								imagem.setPixel(x, y, c);
							}
						repaint();
					}
	    			
	    		});
	    		
	    		menuImagem.add(escurecerImagem);
	    	}
	    	
	    	{
	    		JMenuItem quantizacaoHistograma = new JMenuItem("Quantizacao");
	    		quantizacaoHistograma.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						// Each Processo item only selects a ProcessaImagem code; the processing
						// and the label updates happen in processaEAtualizaImagem.
						processaEAtualizaImagem(ProcessaImagem.QUANTIZACAO_HISTOGRAMA);
						
					}
	    			
	    		});
	    		process.add(quantizacaoHistograma);
	    		
	    		JMenuItem equalizacaoHistograma = new JMenuItem("Equalizacao");
	    		equalizacaoHistograma.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						processaEAtualizaImagem(ProcessaImagem.EQUALIZACAO_HISTOGRAMA);
					}
	    			
	    		});
	    		process.add(equalizacaoHistograma);
	    		
	    		JMenuItem splitting = new JMenuItem("Splitting");
	    		splitting.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						processaEAtualizaImagem(ProcessaImagem.SPLITTING);
						
					}
	    		});
	    		process.add(splitting);
	    		
	    		JMenuItem borda1 = new JMenuItem("Borda1");
	    		borda1.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						processaEAtualizaImagem(ProcessaImagem.BORDAS1);
						
					}
	    		});
	    		process.add(borda1);
	    		
	    		JMenuItem borda2 = new JMenuItem("Borda2");
	    		borda2.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						processaEAtualizaImagem(ProcessaImagem.BORDAS2);
						
					}
	    		});
	    		process.add(borda2);
	    		
	    		JMenuItem sobel = new JMenuItem("Sobel");
	    		sobel.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						processaEAtualizaImagem(ProcessaImagem.SOBEL);
						
					}
	    		});
	    		process.add(sobel);
	    		
	    		JMenuItem laplaciano = new JMenuItem("Laplaciano");
	    		laplaciano.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						processaEAtualizaImagem(ProcessaImagem.LAPLACIANO);
						
					}
	    		});
	    		process.add(laplaciano);
	    		
	    		JMenuItem reset = new JMenuItem("Reset");
	    		reset.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent evt) {
						// Reset passes NENHUM_PROCESSAMENTO, and processaEAtualizaImagem answers
						// it by showing imagem again in the right column.
						processaEAtualizaImagem(ProcessaImagem.NENHUM_PROCESSAMENTO);
						
					}
	    			
	    		});
	    		process.add(new JSeparator());
	    		process.add(reset);

	    		
	    	}
	    	
	    	menuBar.add(arquivo);
	    	menuBar.add(menuImagem);
	    	menuBar.add(process);
	    	
	    	this.setJMenuBar(menuBar);
	    	
	    	return menuBar;
	    }
	    
		
	
	public void criaAparenciaComportamentoJanela(){
   	        setTitle("Image Processor - version 0.-12^32.5,7i");
   	        Toolkit toolkit = Toolkit.getDefaultToolkit();
   	        // The relative name is resolved against the working directory. Toolkit.getImage loads
   	        // lazily, so a missing file leaves the frame without an icon rather than throwing
   	        // here.
   	        Image icone = toolkit.getImage("iconePDI.png");
   	        this.setIconImage(icone);
   	        
   	     try {
            UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
            // Picks the third installed look and feel by position, which varies by platform. With
            // fewer than three installed, the index error is caught below and the default look
            // stays.
            UIManager.setLookAndFeel(looks[2].getClassName());
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
         
        chooser = new JFileChooser();
        
   	    // Closing the window ends the JVM; a JFrame's default close operation would only hide it.
   	    addWindowListener ( new WindowAdapter ( ) {
   	    	@Override
   	    	public void windowClosing (WindowEvent evt ) { 
   	    		System.exit( 0 );
   	    	}
   	    });
   	}

	/**
	 * Runs the chosen processing on imagem. For a real operation it refreshes the left column from
	 * imagem and the right column from the result held in processaImagem. For NENHUM_PROCESSAMENTO
	 * it only resets the right column to imagem.
	 */
	public void processaEAtualizaImagem(int tipoProcessamento){
		processaImagem.processaImagem(imagem, tipoProcessamento);
		if(tipoProcessamento != ProcessaImagem.NENHUM_PROCESSAMENTO){
			imagemOriginal.setIcon(imagem.getImagem());
			histogramaOriginal.setIcon(new ImageIcon(imagem.getHistograma()));						
			imagemProcessada.setIcon(processaImagem.retornaImagemProcessada());
			// processaImagem.getHistograma is set as the icon directly, whereas
			// imagem.getHistograma is wrapped in an ImageIcon first.
			histogramaProcessada.setIcon(processaImagem.getHistograma());
		}else{
			imagemProcessada.setIcon(imagem.getImagem());
			histogramaProcessada.setIcon(new ImageIcon(imagem.getHistograma()));	
		}
		// Calling updateUI on the left panel and then pack lets the window follow size changes of
		// the new icons.
		dadosImagem.updateUI();
		pack();
	}

	/**
	 * Builds the frame on the main thread; the constructor itself makes it visible.
	 */
	public static void main(String[] args){
		new PDI();
	}

}
