/*
 * Scales an image to fit a maximum box while roughly keeping its aspect ratio. The String overload
 * reads the file with ImageIO and hands the result to the BufferedImage overload. That overload
 * asks tamanhoProporcional for a target size and draws a smoothly scaled copy into a new image of
 * that size. tamanhoProporcional finds the size by stepping width and height together until one of
 * them reaches its limit.
 */
package util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Redimencionar {

    public static BufferedImage Redimension(String ImagemEntrada, int maximoWidth,
            int maximoHeight) throws IOException{
        return Redimension(ImageIO.read(new File(ImagemEntrada)), maximoWidth, maximoHeight);
    }
    public static BufferedImage Redimension(BufferedImage orig, int maximoWidth,
            int maximoHeight) throws IOException {

        Dimension2D d = tamanhoProporcional(
                orig.getWidth(), orig.getHeight(), maximoWidth, maximoHeight);

        // TYPE_INT_RGB has no alpha channel and a new image starts all black, so transparent areas
        // of the source come out black.
        BufferedImage redimensionada = new BufferedImage((int) d.getWidth(), (int) d.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics g = redimensionada.getGraphics();
        g.drawImage(orig.getScaledInstance((int) d.getWidth(),
                (int) d.getHeight(), Image.SCALE_SMOOTH), 0, 0, null);

        return redimensionada;
    }
    
    public static void main(String[] args) {
        // Small demo: ratio 2 grows 24x12 by steps of 2 and 1 until width reaches 48, printing
        // 48.0 and 24.0.
        Dimension2D d = tamanhoProporcional(24, 12, 48, 24);
        System.out.println(d.getWidth());
        System.out.println(d.getHeight());
    }

    /**
     * Returns integer dimensions, truncated by the final cast.
     */
    public static Dimension2D tamanhoProporcional(double largura, double altura, double maximaLargura, double maximaAltura) {

        //Quando a largura e altura são menores que os tamanho maximos 
        if(largura < maximaLargura && altura < maximaAltura) {
            double razao = largura / altura;
                if(razao == 0){
                    razao = altura / largura;
                    System.out.println("Razão: "+razao);
                    while (largura < maximaLargura && altura < maximaAltura){
                            largura ++;
                            altura += razao;
                    }
                }else{
                    // Each step adds the width/height ratio to width and 1 to height, keeping the
                    // proportion, until either side reaches its maximum.
                    while(largura < maximaLargura && altura < maximaAltura){
                        largura += razao;
                        altura ++;
                    }
                }
        }else{
            double razao = largura / altura;
                if(razao == 0){
                    razao = altura / largura;
                    System.out.println("Razão: "+razao);
                    while (largura > maximaLargura || altura > maximaAltura){
                            largura -- ;
                            altura -= razao;
                    }
                }else{
                    // Shrinks with the same ratio until both fit: 100x50 in 40x40 loses 2 and 1
                    // per step, ending at 40x20 after 30 steps.
                    while (largura > maximaLargura || altura > maximaAltura){
                        largura -= razao;
                        altura -- ;
                    }
                }
        }

        return new Dimension((int) largura, (int) altura);
    }    
}
