/*
 * Builds, on its own thread, the file chooser and file filters the main screen needs, creates
 * TelaPrincipal with them and then raises the splash window to the front. The read filter is the
 * chooser's only filter, while each token of the save list gets its own FiltroArquivos. Since tela
 * is only assigned inside run, getTela returns null until run has reached that point.
 */
package telas;

import java.io.File;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import util.Constantes;

public class ThreadIniciarTelaPrincipal extends Thread {
    
    private TelaPrincipal  tela;
    private final Splash splash;

    public ThreadIniciarTelaPrincipal(Splash splash) {
        super();
        
        this.splash = splash;
    }

    @Override
    public void run() {
        FileFilter selecao = new FileFilter() {
            
            private final String[] VETOR_ARQUIVOS_ACEITOS = Constantes.ARQUIVOS_ACEITOS_SELECAO.split(Constantes.DIVISOR_ARQUIVOS);
            
            @Override
            public boolean accept(File f) {
                // Directories start out accepted so the user can browse into them; a hidden file
                // skips the loop with aceita still false and is rejected.
                boolean aceita = f.isDirectory();
                if (!f.isHidden()&&!f.isDirectory()) {
                    for (String arquivo : this.VETOR_ARQUIVOS_ACEITOS) {
                        // The match is a case-insensitive substring test: with a token jpg, both
                        // foto.JPG and jpg_notas.txt pass, because the token may appear anywhere
                        // in the name.
                        aceita = aceita||f.getName().toUpperCase().contains(arquivo.toUpperCase());
                    }
                    return aceita;
                }
                else return aceita;
            }
            
            @Override
            public String getDescription() {
                return "Imagens nos formatos: " + Constantes.ARQUIVOS_ACEITOS_SELECAO; //$NON-NLS-1$
            }
        };
        
        String[] VETOR_ARQUIVOS_ACEITOS = Constantes.ARQUIVOS_ACEITOS_GRAVACAO.split(Constantes.DIVISOR_ARQUIVOS);
        
        FileFilter[] VETOR_FILTROS_GRAVACAO = new FileFilter[VETOR_ARQUIVOS_ACEITOS.length];
        for (int i = 0; i < VETOR_ARQUIVOS_ACEITOS.length; i++) {
            VETOR_FILTROS_GRAVACAO[i] = new FiltroArquivos(VETOR_ARQUIVOS_ACEITOS[i]);
        }
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setLocale(new Locale("pt", "BR")); //$NON-NLS-1$ //$NON-NLS-2$
        fileChooser.setFileFilter(selecao);
        // Removes the accept-all entry, so selecao is the only filter offered.
        fileChooser.setAcceptAllFileFilterUsed(false);
        
        this.tela = new TelaPrincipal(fileChooser, selecao,
                VETOR_FILTROS_GRAVACAO);
        splash.toFront();
        
        super.run();
    }

    /**
     * @return the tela
     */
    public TelaPrincipal getTela() {
        return this.tela;
    }
}
