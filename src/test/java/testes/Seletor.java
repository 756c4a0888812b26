package testes;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

//Seletor de arquivos dos testes: abrir e salvar aprovam o arquivo preparado, sem janela
public class Seletor extends JFileChooser {

	private static final long serialVersionUID = 1L;

	public File arquivo;

	//Titulo do ultimo dialogo pedido
	public String titulo;

	public Seletor(File arquivo) {
		this.arquivo = arquivo;
	}

	@Override
	public int showDialog(Component pai, String textoBotao) {
		// Records the title set before the call, so tests can check which dialog was asked for.
		titulo = getDialogTitle();
		setSelectedFile(arquivo);
		return APPROVE_OPTION;
	}
}
