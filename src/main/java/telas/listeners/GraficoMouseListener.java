/*
 * Uses the same drag selection as its parent, drawn with a green outline instead of a red one, but
 * on release it changes no image. Instead it crops the same rectangle from the main and the
 * treated images and hands both crops to tela.exibirGrafico. The anchor and the Graphics still
 * come from the inherited mousePressed.
 */
package telas.listeners;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import telas.TelaPrincipal;

public class GraficoMouseListener extends CompararMouseListener {
    
    public GraficoMouseListener(TelaPrincipal tela) {
        super(tela);
    }
    
    @Override
    public void mouseDragged(MouseEvent e) {
        Point atual = e.getPoint();
        verificarLimites(atual, true);
        
        this.g.setColor(Color.GREEN);
        this.g.drawImage(this.tela.getImagemPrincipal(), 0, 0, null);//Apaga o rect anterior
        this.g.drawRect(this.inicioReal.x, this.inicioReal.y, this.fimReal.x
                - this.inicioReal.x, this.fimReal.y - this.inicioReal.y);
        
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
        Point atual = e.getPoint();
        verificarLimites(atual, false);
        //Um clique sem arrastar nao seleciona regiao
        if (this.fimReal.x == this.inicioReal.x || this.fimReal.y == this.inicioReal.y) return;
        
        // Both crops use one rectangle, so the treated image must be at least as large as the main
        // image in each direction or getSubimage throws a RasterFormatException.
        BufferedImage subImagemOriginal = this.tela.getImagemPrincipal().getSubimage(this.inicioReal.x, this.inicioReal.y, this.fimReal.x
                - this.inicioReal.x, this.fimReal.y - this.inicioReal.y);
        BufferedImage subImagemTratada = this.tela.getImagemTratada().getSubimage(this.inicioReal.x, this.inicioReal.y, this.fimReal.x
                - this.inicioReal.x, this.fimReal.y - this.inicioReal.y);
                
        this.tela.exibirGrafico(subImagemOriginal, subImagemTratada);
    }
}
