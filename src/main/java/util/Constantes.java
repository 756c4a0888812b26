/*
 * Shared constants: comma-separated lists of accepted image file extensions, image margins and
 * button size in pixels, classpath locations of icon images, all built from one root folder, and
 * window titles.
 */
package util;

import java.awt.Dimension;

public class Constantes {

    /**
     * Same separator as inside the two extension lists below, so splitting either list on it
     * yields single extensions such as "BMP".
     */
    public static final String DIVISOR_ARQUIVOS = ", ";
    public static final String ARQUIVOS_ACEITOS_SELECAO = "BITMAP, BMP, GIF, JPEG, JPG, MEL, PNG, TIF";
    /**
     * The selection list minus MEL.
     */
    public static final String ARQUIVOS_ACEITOS_GRAVACAO = "BITMAP, BMP, GIF, JPEG, JPG, PNG, TIF";
    public static final int MARGEM_LATERAL_IMAGEM = 8;
    public static final int MARGEM_CIMA_BAIXO_IMAGEM = 210;
    public static final Dimension DIMENSOES_BOTOES = new Dimension(48, 48);
    /**
     * Leading and trailing slashes matter: the icon paths append file names directly, giving e.g.
     * "/telas/imagens/salvar.png".
     */
    public static final String CAMINHO_RAIZ_IMAGENS = "/telas/imagens/";
    public static final String IMAGEM_ABRIR = CAMINHO_RAIZ_IMAGENS + "abrirImagem.png";
    public static final String IMAGEM_PROCESSAR = CAMINHO_RAIZ_IMAGENS + "processarImagem.png";
    public static final String IMAGEM_SALVAR = CAMINHO_RAIZ_IMAGENS + "salvar.png";
    public static final String IMAGEM_GRAFICO = CAMINHO_RAIZ_IMAGENS + "grafico.png";
    public static final String IMAGEM_COMPARAR = CAMINHO_RAIZ_IMAGENS + "compararImagens.png";
    public static final String IMAGEM_SOFIA = CAMINHO_RAIZ_IMAGENS + "sofi.png";
    public static final String TITULO_PROGRAMA = "Software Otimizado de Filtro(s) com Inteligência Artificial";
    public static final String TITULO_TELA_PRINCIPAL = "SOFIA";
    /**
     * Built from the main title, so it reads "SOFIA - Gráficos".
     */
    public static final String TITULO_TELA_GRAFICOS = TITULO_TELA_PRINCIPAL + " - Gráficos";
}
