/*
 * Static image routines for the gel pictures that share no state. robot loads a file, resizes it
 * to the display bounds and marks bright-blue pixels. trata brightens every pixel through
 * ImagemTonsDeCinza, and quantifica uses it to measure how common one colour is. isBoll compares
 * equal-colour runs across and down from a point, and dividirImagem cuts tiles.
 */
package imagens;

import artefatos.Spot;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.PlanarImage;

import testes.ImagemTonsDeCinza;

import util.Redimencionar;

public class Tratamento {

	private List<Spot> listSpots;

	private List<BufferedImage> imagem25x25 = new ArrayList<BufferedImage>();

	/**
	 * Loads GEL2D.jpg from the working directory and convolves it with a 3x3 kernel whose top row
	 * is negative and bottom row positive, so it responds to changes between rows, that is,
	 * horizontal edges.
	 */
	public static BufferedImage transforma() {
		float[] kernelMatrix = { -1.0f, -2.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f,
				2.0f, 1.0f };

		PlanarImage input = JAI.create("fileload", "GEL2D.jpg");
		KernelJAI kernel = new KernelJAI(3, 3, kernelMatrix);
		PlanarImage output = JAI.create("convolve", input, kernel);

		return output.getAsBufferedImage();
	}

	// Divide uma Imagem em uma lista de BufferedImage de acordo com o X e Y
	// fornecidos
	public static List<BufferedImage> dividirImagem(int fatiaX, int fatiaY,
			BufferedImage a_DividirImagem){
		List<BufferedImage> imagem = new ArrayList<BufferedImage>();
		int i, j;
		BufferedImage auxBufferedImage;

		System.out.println("Dividindo Imagem");
		// Each pass adds fatiaX - 1 and then 1, so tiles sit edge to edge. With width 60 and
		// fatiaX 25, i takes 0 and 25, and the last 10 columns are left out.
		for (i = 0; i <= a_DividirImagem.getWidth() - fatiaX; i += fatiaX - 1, i++) {
			for (j = 0; j <= a_DividirImagem.getHeight() - fatiaY; j += fatiaY - 1, j++) {
				// getSubimage shares the source raster, so edits to a tile show in the original
				// image.
				auxBufferedImage = a_DividirImagem.getSubimage(i, j, fatiaX,
						fatiaY);

				imagem.add(auxBufferedImage);
				auxBufferedImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

				System.out.print(i);
				System.out.println(j);

			}
		}

		return imagem;

	}

	public static BufferedImage robot(String caminho, int XMax, int YMax) {

		PlanarImage pi = JAI.create("fileload", caminho);

		// Kept if resizing throws IOException. Otherwise it is replaced by the resized copy.
		BufferedImage imagem = pi.getAsBufferedImage();

		try {
			imagem = Redimencionar.Redimension(caminho , XMax,
					YMax);
		} catch (IOException e) {

			e.printStackTrace();
		}

		ColorModel cm = ColorModel.getRGBdefault();

		// Integer half of the height. With height 101, rows 0 to 49 count as the top half.
		int metade = imagem.getHeight() / 2;
		
		for (int i = 0; i < imagem.getWidth(); i++) {
			for (int j = 0; j < imagem.getHeight(); j++) {
				
				if (cm.getBlue(imagem.getRGB(i, j)) >= 220) {
					imagem.getGraphics().setColor(Color.WHITE);
					imagem.getGraphics().drawLine(i, j, i, j);
				}
				if (j < metade) {
					if (cm.getBlue(imagem.getRGB(i, j)) >= 250) {
						imagem.getGraphics().setColor(Color.WHITE);
						imagem.getGraphics().drawLine(i, j, i, j);
					}
				}
			}
		}

		return imagem;
	}

	/**
	 * Counts how far the colour at (w, h) repeats to the right and left (tamanhoX) and downward
	 * and upward (tamanhoY). Each loop stops at the first differing pixel or when getRGB throws
	 * outside the image.
	 */
	public static boolean isBoll(int w, int h, BufferedImage image) {

		int anterior = 0;
		int proximo = 0;
		int atual = 0;
		int tamanhoX = 0;
		int tamanhoY = 0;

		// w = X o coiso na horizontal
		// h = Y o coiso na vertical

		boolean condition = true;
		int x = w;
		int y = h;

		while (condition) {
			System.out.println("while 1");
			try {
				atual = image.getRGB(x, y);
				proximo = image.getRGB(x + 1, y);
			} catch (Exception e) {
				condition = false;
			}

			if (proximo == atual) {
				tamanhoX++;
			} else {
				condition = false;
			}
			x++;
		}

		condition = true;
		x = w;
		y = h;
		while (condition) {
			System.out.println("while 2");
			try {
				anterior = image.getRGB(x - 1, y);
				atual = image.getRGB(x, y);
			} catch (Exception e) {
				condition = false;
			}

			if (anterior == atual) {
				tamanhoX++;
			} else {
				condition = false;
			}
			x--;
		}

		condition = true;
		x = w;
		y = h;

		while (condition) {
			System.out.println("while 3");
			try {
				anterior = image.getRGB(x, y + 1);
				atual = image.getRGB(x, y);
			} catch (Exception e) {
				condition = false;
			}

			if (anterior == atual) {
				tamanhoY++;
			} else {
				condition = false;
			}

			y++;
		}

		condition = true;
		x = w;
		y = h;
		while (condition) {
			try {

				anterior = image.getRGB(x, y - 1);
				atual = image.getRGB(x, y);

			} catch (Exception e) {
				condition = false;
			}
			System.out.println("while 4");
			if (anterior == atual) {

				tamanhoY++;
			} else {
				condition = false;
			}

			y--;
		}

		try {
			// Integer division: 5/3 gives 1 and returns true, while 2/3 gives 0 and returns false.
			// A tamanhoY of 0 throws ArithmeticException, which is caught below and returns false.
			if (tamanhoX / tamanhoY < 1) {
				return false;
			} else {

				System.out.println("achou");
				System.out.println(tamanhoX / tamanhoY);
				return true;
			}

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the share of pixels in the brightened image that equal the pixel at (x, y). In a
	 * 100x100 image with 2500 matches, the result is 0.25.
	 */
	public static double quantifica(BufferedImage image, int x, int y) {

		int width = image.getWidth();
		int height = image.getHeight();
		int rgbPixel;

		double totalPixel = width * height;
		double totalPixelRgb = 0;

		double nota = 0;

		image = trata(image);
		rgbPixel = image.getRGB(x, y);

		for (int w = 0; w < width; w++) {
			for (int h = 0; h < height; h++) {
				if (image.getRGB(w, h) == rgbPixel) {
					totalPixelRgb++;
				}
			}
		}
		nota = totalPixelRgb / totalPixel;

		return nota;
	}

	/**
	 * Copies the image into an ImagemTonsDeCinza, replaces each pixel with Color.brighter of
	 * itself, and returns the result.
	 */
	public static BufferedImage trata(BufferedImage image) {

		ImagemTonsDeCinza imagem = new ImagemTonsDeCinza(image.getWidth(), image.getHeight());
		imagem.setImage(image);
		Color c;
		for (int y = 0; y < imagem.height(); y++) {
			for (int x = 0; x < imagem.width(); x++) {
				c = imagem.getPixel(x, y);
				c = c.brighter();
				imagem.setPixel(x, y, c);
			}
		}
		return imagem.getImage();

	}
}
