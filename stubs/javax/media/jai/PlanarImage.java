/*
 * Substituto (stand-in) do Java Advanced Imaging (JAI) core, cujo jar o Maven Central nao serve.
 * Imagem devolvida pelas operacoes de JAI.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * Unlike JAI, where PlanarImage is abstract and a RenderedImage, this stub is neither.
 */
public class PlanarImage {

	private final BufferedImage imagem;

	PlanarImage(BufferedImage imagem) {
		this.imagem = imagem;
	}

	public BufferedImage getAsBufferedImage() {
		return imagem;
	}
}
