package testes;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.jfree.chart.ChartFactory;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Keeps the gray tone of every pixel in three places (matrizImagem, histograma and imagem), and
 * setPixel updates all three together.
 */
public class ImagemTonsDeCinza {
	// Dimensoes da imagem
	int altura;
	int largura;

	// Tom de cinza [0-255] de cada pixel, indexado [y][x]
	int [][] matrizImagem;

	// Quantidade de pixels de cada tom
	int []   histograma;

	// Imagem em tons de cinza exibida e gravada
	private BufferedImage imagem;

	//Cria uma imagem em branco com as dimensoes dadas
	public ImagemTonsDeCinza(int largura, int altura){
		// The new image is all black, so the matrix is all zeros and histograma[0] equals width
		// times height; a 3x1 image gives 3.
		setImage(new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB));
	}

	//Le a imagem do arquivo
	public ImagemTonsDeCinza(File arquivo){
		try {
			// ImageIO.read returns null when no reader accepts the file, and setImage then fails
			// on getWidth.
			setImage(ImageIO.read(arquivo));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	//Passa a imagem dada para tons de cinza
	public void setImage(BufferedImage origem){
		largura= origem.getWidth();
		altura= origem.getHeight();
		imagem= new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB);
		matrizImagem= new int[altura][largura];
		//Todos os pixels comecam no tom 0
		histograma= new int[256];
		// Every pixel is counted at tone 0 because setPixel first decrements the pixel's old tone;
		// without this the counts would go negative.
		histograma[0]= largura * altura;
		for (int y = 0; y < altura; y++)
			for (int x = 0; x < largura; x++)
				setPixel(x, y, new Color(origem.getRGB(x, y)));
	}

	public BufferedImage getImage(){
		return imagem;
	}

	//O icone desenha a propria imagem, mostrando as alteracoes de setPixel
	public ImageIcon getImagem(){
		return new ImageIcon(imagem);
	}

	public int width(){
		return largura;
	}

	public int height(){
		return altura;
	}

	public Color getPixel(int x, int y){
		return new Color(imagem.getRGB(x, y));
	}

	//Define o tom de cinza da cor (luminancia) mantendo matriz e histograma
	public void setPixel(int x, int y, Color c){
		// The weights add up to 1000, so white stays 255 and every tone is in 0-255. Pure red
		// gives 299 * 255 / 1000 = 76 and pure blue gives 29, with the fraction truncated.
		int tom= (299 * c.getRed() + 587 * c.getGreen() + 114 * c.getBlue()) / 1000;
		// The old tone must be decremented before the matrix cell is overwritten.
		histograma[matrizImagem[y][x]]--;
		histograma[tom]++;
		matrizImagem[y][x]= tom;
		imagem.setRGB(x, y, new Color(tom, tom, tom).getRGB());
	}

	//Desenha o histograma como o da imagem processada
	public Image getHistograma(){
		ProcessaImagem desenho= new ProcessaImagem();
		// Assigns this array itself to the drawing, not a copy.
		desenho.histogramaProcessada= histograma;
		return desenho.getHistograma().getImage();
	}

	//Grafico com os histogramas desta imagem e da imagem tratada
	public BufferedImage getHistogramaJFreeChart(BufferedImage tratada){
		ImagemTonsDeCinza imagemTratada= new ImagemTonsDeCinza(tratada.getWidth(), tratada.getHeight());
		// Converts the treated image to gray and recounts it, so both series count gray tones.
		imagemTratada.setImage(tratada);
		XYSeriesCollection dados= new XYSeriesCollection();
		dados.addSeries(serie("Imagem Original"));
		dados.addSeries(imagemTratada.serie("Imagem Tratada"));
		return ChartFactory.createXYLineChart("Histograma", "Tom de cinza", "Pixels", dados)
				.createBufferedImage(600, 300);
	}

	private XYSeries serie(String nome){
		XYSeries serie= new XYSeries(nome);
		// Adds one point for each tone 0-255, including tones with a count of zero.
		for (int tom = 0; tom < 256; tom++)
			serie.add(tom, histograma[tom]);
		return serie;
	}

	//Grava a imagem no formato da extensao do arquivo
	public void save(File arquivo){
		String nome= arquivo.getName();
		try {
			//Sem escritor para a extensao nada eh gravado
			if (!ImageIO.write(imagem, nome.substring(nome.lastIndexOf('.') + 1), arquivo))
				throw new IOException("Formato de imagem nao suportado: " + nome);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
