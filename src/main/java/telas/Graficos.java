/*
 * Builds and immediately shows a window that compares an original and a prepared image side by
 * side, with captions beneath them and a chart image at the bottom.
 */
package telas;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import util.Constantes;

public class Graficos extends JFrame {

    private static final long serialVersionUID = -5714456843676224040L;

    /**
     * The three images are shown at their own size, and pack sizes the window to fit them, so
     * large inputs give a large window.
     */
    public Graficos(BufferedImage imagemOringinal, BufferedImage imagemPreparada, BufferedImage graficoOriginal) throws HeadlessException {

        super(Constantes.TITULO_TELA_GRAFICOS);
        // Closing disposes only this window and leaves the rest of the application running.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        
        //Parte de cima
        JPanel painelNorte = new JPanel(new BorderLayout());
        
        //Coloca as imagens no painel
        JLabel lImgOriginal = new JLabel(new ImageIcon(imagemOringinal));
        JLabel lImgPreparada = new JLabel(new ImageIcon(imagemPreparada));
        // The original goes WEST and the prepared image EAST, matching the caption order in
        // painelCentro.
        painelNorte.add(lImgOriginal,BorderLayout.WEST);
        painelNorte.add(lImgPreparada,BorderLayout.EAST);

        //Parte de baixo
        JPanel painelSul = new JPanel(new BorderLayout());
        //Gráfico
        JLabel lGrafOriginal = new JLabel(new ImageIcon(graficoOriginal));
        
        //Adiciona o gráfico ao painel
        painelSul.add(lGrafOriginal,BorderLayout.CENTER);

        //Descrição
        JPanel painelCentro = new JPanel(new BorderLayout());
        JPanel painelEscritaImagemOriginal = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel painelEscritaImagemTratada = new JPanel(new FlowLayout(FlowLayout.CENTER));
        
        painelEscritaImagemOriginal.add(new JLabel("Imagem Original"));
        painelEscritaImagemTratada.add(new JLabel("Imagem Tratada"));
        
        painelCentro.add(painelEscritaImagemOriginal, BorderLayout.WEST);
        painelCentro.add(painelEscritaImagemTratada, BorderLayout.EAST);
        
        //Painel geral
        Container c = getContentPane();
        // The content pane stacks the images in NORTH, the captions in CENTER and the chart in
        // SOUTH.
        c.setLayout(new BorderLayout());

        c.add(painelNorte, BorderLayout.NORTH);
        c.add(painelCentro, BorderLayout.CENTER);
        c.add(painelSul, BorderLayout.SOUTH);
        
        
        pack();
        // The constructor shows the frame itself, so callers only need to create it.
        setVisible(true);
    }
}
