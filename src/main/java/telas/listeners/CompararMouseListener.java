/*
 * Lets the user drag a rectangle over the main image in the LFotoGel label. On release it copies
 * that region of the main image into the treated image at the same coordinates, then shows the
 * treated image in LFotoCompara. mousePressed has to run first, because it stores the anchor point
 * and the Graphics that dragging and releasing draw with. verificarLimites is shared with the
 * subclass and leaves the selection in inicioReal and fimReal.
 */
package telas.listeners;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

import telas.TelaPrincipal;

public class CompararMouseListener extends MouseAdapter {

    private Point inicio;

    protected TelaPrincipal tela;
    protected Graphics g;
    
    /**
     * Corners of the selection after verificarLimites; on each axis inicioReal is never greater
     * than fimReal, so the widths and heights built from them are not negative.
     */
    protected Point inicioReal;
    protected Point fimReal;
    
    public CompararMouseListener(TelaPrincipal tela) {
        this.tela = tela;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Point atual = e.getPoint();
        verificarLimites(atual, true);
        
        this.g.setColor(Color.RED);
        this.g.drawImage(this.tela.getImagemPrincipal(), 0, 0, null);//Apaga o rect anterior
        this.g.drawRect(this.inicioReal.x, this.inicioReal.y, this.fimReal.x
                - this.inicioReal.x, this.fimReal.y - this.inicioReal.y);
        
        super.mouseDragged(e);
    }

    /**
     * Limita o ponto atual a imagem principal e calcula os cantos
     * superior esquerdo e inferior direito da selecao.
     */
    protected void verificarLimites(Point atual, boolean visualizacao) {
        if (atual.x < 0) atual.x = 0;
        if (atual.y < 0) atual.y = 0;
        
        // While dragging, a point past the edge is pulled one pixel inside so the drawRect outline
        // stays on the image; on release it stops at the edge so getSubimage can reach the last
        // column. For an image 200 wide, x = 250 becomes 199 while dragging and 200 on release.
        if (atual.x > this.tela.getImagemPrincipal().getWidth()) atual.x = this.tela
                .getImagemPrincipal().getWidth()
                -(visualizacao?1:0) ;
        if (atual.y > this.tela.getImagemPrincipal().getHeight()) atual.y = this.tela
                .getImagemPrincipal().getHeight()
                -(visualizacao?1:0);
        
        this.inicioReal = new Point(this.inicio);
        this.fimReal = new Point(atual);
        
        // Swaps per axis so the selection works in any drag direction: from inicio (50,40) to
        // (20,60) gives inicioReal (20,40) and fimReal (50,60).
        if (atual.x < this.inicio.x) {
            this.inicioReal.x = atual.x;
            this.fimReal.x = this.inicio.x;
        }
        if (atual.y < this.inicio.y) {
            this.inicioReal.y = atual.y;
            this.fimReal.y = this.inicio.y;
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        this.inicio = e.getPoint();
        this.g = this.tela.getLFotoGel().getGraphics();
        
        super.mousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Point atual = e.getPoint();
        verificarLimites(atual, false);
        //Um clique sem arrastar nao seleciona regiao
        if (this.fimReal.x == this.inicioReal.x || this.fimReal.y == this.inicioReal.y) return;
        
        // Pixels of the selected region are copied from the main image onto the treated image in
        // place, at the same offset, so outside the rectangle the treated image keeps its earlier
        // content.
        this.tela.getImagemTratada().getGraphics().drawImage(this.tela.getImagemPrincipal().getSubimage(this.inicioReal.x, this.inicioReal.y, this.fimReal.x
                - this.inicioReal.x, this.fimReal.y - this.inicioReal.y), this.inicioReal.x, this.inicioReal.y, null);
        this.tela.getLFotoCompara().setIcon(
                new ImageIcon(this.tela.getImagemTratada()));
        
        this.tela.repaint();
        super.mouseReleased(e);
    }
}
