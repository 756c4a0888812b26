package telas;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro de seleção de tipos de imagem, baseado na extensão da imagem no nome.
 */
public class FiltroArquivos extends FileFilter {

    /**
     * Tipo de extensão aceita.
     */
    
    private final String ARQUIVO_ACEITO;

    /**
     * Contrutor para definir a extensão aceita.
     * @param arquivo_aceito A extensão aceita.
     */
    public FiltroArquivos(String arquivo_aceito) {
        ARQUIVO_ACEITO = arquivo_aceito;
    }

    /**
     * Função que define se o arquivo tal deve ser aceito.
     */
    @Override
    public boolean accept(File f) {
        boolean aceita = f.isDirectory();
        if(!f.isHidden() && !f.isDirectory()){
            aceita = aceita || f.getName().toUpperCase().contains(ARQUIVO_ACEITO.toUpperCase());
        }
        return aceita;
    }

    @Override
    public String getDescription() {
        return "Imagem no formato: " + ARQUIVO_ACEITO;
    }

    /**
     * Retorna a extensão no filtro.
     * @return A extensão no filtro.
     */
    public String getARQUIVO_ACEITO() {
        return ARQUIVO_ACEITO;
    }

}
