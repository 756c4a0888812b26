/*
 * Substituto (stand-in) do Java Advanced Imaging (JAI) core, cujo jar o Maven Central nao serve.
 * Apenas as operacoes que imagens.Tratamento chama: "fileload" e "convolve".
 */
package javax.media.jai;

import java.awt.image.ConvolveOp;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class JAI {

	//Executa a operacao pelo nome com os parametros dados
	public static PlanarImage create(String operacao, Object... parametros) {
		switch (operacao) {
			case "fileload":
				try {
					return new PlanarImage(ImageIO.read(new File((String) parametros[0])));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			case "convolve":
				ConvolveOp convolucao = new ConvolveOp(((KernelJAI) parametros[1]).kernel);
				return new PlanarImage(convolucao.filter(((PlanarImage) parametros[0]).getAsBufferedImage(), null));
			default:
				throw new IllegalArgumentException("Operacao nao suportada: " + operacao);
		}
	}
}
