/*
 * Substituto (stand-in) do Java Advanced Imaging (JAI) core, cujo jar o Maven Central nao serve.
 * Mascara de convolucao usada pela operacao "convolve" de JAI.
 */
package javax.media.jai;

import java.awt.image.Kernel;

/**
 * Unlike JAI's KernelJAI, this stub has no public getters.
 */
public class KernelJAI {

	final Kernel kernel;

	public KernelJAI(int largura, int altura, float[] dados) {
		kernel = new Kernel(largura, altura, dados);
	}
}
