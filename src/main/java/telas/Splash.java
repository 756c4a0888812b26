package telas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Splash window whose constructor blocks until the main screen thread has finished and then
 * duracao more milliseconds have passed.
 */
public class Splash extends JWindow {

	private static final long serialVersionUID = 5003106621911614362L;

	//Tempo que a imagem fica ativa após o load. 
	private final int duracao;

	//Instancia a classe
	public Splash(int duracao) {
		this.duracao = duracao;
		JComponent.setDefaultLocale(new Locale("pt", "BR"));
		try {
			mostraSplash();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	//Metodo para montrar o fundo com a imagem
	public void mostraSplash() throws InterruptedException {

		JPanel painel = (JPanel) getContentPane();
		painel.setLayout(new BorderLayout());
		setBounds(200, 80, 200, 200);
		JLabel lbSplash = new JLabel(new ImageIcon(getClass().getResource(
				"/telas/imagens/load.png")));
		painel.add(lbSplash, BorderLayout.CENTER);
		painel.setBackground(Color.black);
		final JProgressBar progressBar = getProgressBar();
		
		//Cria a tela principal
		final ThreadIniciarTelaPrincipal threadIniciarTelaPrincipal = new ThreadIniciarTelaPrincipal(this);
		
		//Cria uma Thread pra terminar o metodo mostraSplush e só fechar a janela. 
		Thread t = new Thread() {
			@Override
			public void run() {
				// Started before the bar, so the main screen loads while the bar fills; 101 steps
				// of 10 ms take about one second.
				threadIniciarTelaPrincipal.start();

				// Barra de progréssio
				for (int i = 0; i <= 100; i++) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					progressBar.setValue(i);
					progressBar.repaint();
				}

				try {
					threadIniciarTelaPrincipal.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				//notifica o metodo mostraSplush()
				synchronized (Splash.this) {
					// notifyAll needs this monitor; it releases the wait in mostraSplash.
					Splash.this.notifyAll();
				}
			}
		};
		painel.add("South", progressBar);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		// Cria uma Thread para terminar e chamar o codigo acima
		t.start();
		synchronized (this) {
			// The calling thread stops here until the worker above has joined the main screen
			// thread.
			this.wait();
		}
		try {
			//Espera a Thread acima para então somente fechar.
			Thread.sleep(this.duracao);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Erro" + e.getMessage());
		} finally {
			// The window is disposed even if the pause is interrupted.
			this.dispose();
		}
	}

	private JProgressBar getProgressBar() {
		JProgressBar progressBar = new JProgressBar();
		progressBar.setSize(200,20);
		progressBar.setPreferredSize(new Dimension(200, 20));
		return progressBar;
	}

	//Inicia o SOFIA
	public static void main(String[] args) {
		new Splash(1000);
	}
}
