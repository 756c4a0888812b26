/*
 * Erases by painting white squares centred on the cursor onto two drawing surfaces taken from the
 * main screen. A press fetches both Graphics contexts, each drag paints the square on both, and
 * wheel turns resize the square. mousePressed must run before mouseDragged, because the drag uses
 * the contexts it stores.
 */
package telas.listeners;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import telas.TelaPrincipal;

public class ApagarMouseListener extends MouseAdapter {
    /**
     * Wheel resizing clamps the square's side into this range.
     */
    private static final int TAMANHO_BORRACHA_MINIMO = 1;
    private static final int TAMANHO_BORRACHA_MAXIMO = 200;
    
    /**
     * Change in side length per wheel notch.
     */
    private static final int MULTIPLICACAO = 5;
    
    private TelaPrincipal tela;
    private int tamanhoBorracha = 30;
    
    private Graphics g;
    private Graphics gImagem;
    
    public ApagarMouseListener(TelaPrincipal tela) {
        this.tela = tela;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Point atual = e.getPoint();
        // Shifting by half the side centres the square, e.g. side 30 at (100,100) fills from
        // (85,85).
        atual.x -= this.tamanhoBorracha / 2;
        atual.y -= this.tamanhoBorracha / 2;
        
        this.g.setColor(Color.white);
        this.g.fillRect(atual.x, atual.y, this.tamanhoBorracha,
                this.tamanhoBorracha);
        
        // The same square goes onto the second surface so both stay matched.
        this.gImagem.setColor(Color.white);
        this.gImagem.fillRect(atual.x, atual.y, this.tamanhoBorracha,
                this.tamanhoBorracha);
        
        super.mouseDragged(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        this.g = this.tela.getLFotoCompara().getGraphics();
        this.gImagem = this.tela.getImagemTratada().getGraphics();
        
        super.mousePressed(e);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // For example, side 30 with rotation -2 becomes 20, and the result is then clamped.
        this.tamanhoBorracha += e.getWheelRotation() * MULTIPLICACAO;
        
        if (this.tamanhoBorracha < TAMANHO_BORRACHA_MINIMO) this.tamanhoBorracha = TAMANHO_BORRACHA_MINIMO;
        else if (this.tamanhoBorracha > TAMANHO_BORRACHA_MAXIMO) this.tamanhoBorracha = TAMANHO_BORRACHA_MAXIMO;
        
        super.mouseWheelMoved(e);
    }
    
}
