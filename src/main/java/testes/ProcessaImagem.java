package testes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Holds the result of one operation on an ImagemTonsDeCinza. Each call to processaImagem rebuilds
 * matrizProcessada, imagemProcessada and histogramaProcessada.
 */
class ProcessaImagem { 
	// Constantes de processamento
	static final int NENHUM_PROCESSAMENTO =0;
	static final int EQUALIZACAO_HISTOGRAMA =1;
	static final int QUANTIZACAO_HISTOGRAMA =2;
	static final int SPLITTING             =3;
	static final int BORDAS1               =4;
	static final int BORDAS2               =5;
	static final int SOBEL                 =6;
	static final int LAPLACIANO            =7;

	// Resultado
	BufferedImage imagemProcessada;
	int [][] matrizProcessada;
  int []   histogramaProcessada= new int[256];
	int altura;
	int largura;
	
	//Faz o processamento de acordo com a escolha
	public void processaImagem(ImagemTonsDeCinza imagem, int tipoProcessamento){
		//Inicializa os dados necessarios para processamento
	  recebeDadosImagem(imagem);
	  
		//Verifica os casos de processamento para cada opcao
		switch (tipoProcessamento){
			// A value outside these constants is ignored like NENHUM_PROCESSAMENTO, so the result
			// is an unchanged copy of the original.
			case NENHUM_PROCESSAMENTO:	break;
			case EQUALIZACAO_HISTOGRAMA:	equalizacaoHistograma (imagem);	break;
			case QUANTIZACAO_HISTOGRAMA:	quantizacaoHistograma (imagem);	break;
			case SPLITTING:	splitting             (imagem);	break;
			case BORDAS1:   deteccaoBordas1         (imagem);	break;
			case BORDAS2:   deteccaoBordas2         (imagem);	break;
			case SOBEL   :  sobel                   (imagem);	break;
			case LAPLACIANO: laplaciano             (imagem);	break;

		}
		
		//Faz a transferencia dos dados processados e montagem nas variaveis ajustadas
		constroeDadosImagemProcessada();
	}
	
	//Recebe os dados da imagem original (dados limpos para processamento)	
	public void recebeDadosImagem(ImagemTonsDeCinza imagem){
		// Armazena altura e largura da imagem original (dados originais) 
		// Necessario para criacao da imagem no metodo constroeDadosImagemProcessada
	  altura= imagem.altura;
	  largura= imagem.largura;
		
		//Cria a imagem "em branco" em tons de cinza com as dimensoes da original
		imagemProcessada=new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB);
		
		//Dados da imagem matrizImagem[][] e [0-255] recebe os valores da matriz ImagemTonsDeCinza
		matrizProcessada= new int[altura][];
		// Each row is cloned so the operations can write to matrizProcessada without changing
		// imagem.matrizImagem. The edge filters still read that original.
		for (int y = 0; y < altura; y++)
			matrizProcessada[y]= imagem.matrizImagem[y].clone();
		
		//Armazena altura e largura da imagem original (dados originais) 
		altura= imagem.altura; 
		largura= imagem.largura;	  
	}
	
	public void equalizacaoHistograma(ImagemTonsDeCinza imagem){  
   	//Histograma acumulado: quantidade de pixels com tom menor ou igual a cada tom
   	int [] acumulado= new int[256];
   	acumulado[0]= imagem.histograma[0];
   	for (int i= 1; i < 256; i++)
   		acumulado[i]= acumulado[i-1] + imagem.histograma[i];
   	
   	// This is a long so that 255 times a cumulative count cannot overflow int on large images.
   	long totalPixels= (long) largura * altura;
    	
    //Monta a imagem equalizada [0-255]
  	for (int x = 0; x < largura; x++){
    		// Example with 100 pixels where 40 have a tone up to 50: tone 50 becomes 255*40/100 =
    		// 102. When the histogram matches the matrix, the last cumulative count equals
    		// totalPixels, so the result never passes 255.
    		for (int y = 0; y < altura; y++){
    			//Espalha o tom de acordo com a proporcao de pixels ate ele
    		  matrizProcessada[y][x]= (int) (255L * acumulado[matrizProcessada[y][x]] / totalPixels);
    		  if (matrizProcessada[y][x] > 255) //Condicao normalmente nao eh necessaria
    		  	matrizProcessada[y][x]= 255;
    		  else
    		    if (matrizProcessada[y][x] < 0) //Condicao normalmente nao eh necessaria
    		      matrizProcessada[y][x]= 0;
    		}	
   	}
	}
	
	public void quantizacaoHistograma(ImagemTonsDeCinza imagem){
   	// Cancelling the dialog or typing a non-number throws NumberFormatException. Typing 0 makes
   	// the division below throw ArithmeticException.
   	int quantidade_niveis_desejado= 
	     Integer.parseInt( JOptionPane.showInputDialog("Defina a quantidade de niveis desejada:"));
   	
   	// If every histogram entry is zero, i drops below 0 and the array access throws.
   	int i;
   	//Procura a cor com maior valor. Inicia de 255 e procura o
   	//primeiro valor diferente de zero - esse eh o maior valor no histograma. 
  	for (i= 255; (imagem.histograma[i]) == 0; i--);
  	// Example: highest tone 200 with 4 levels gives passo 50, and tone 137 maps to 100. Math.max
  	// keeps passo at least 1 when more levels than tones are requested.
  	int maiorNivel= i;
  	
  	//Determina o intervalo de agrupamento
  	int passo = Math.max(1, maiorNivel/ quantidade_niveis_desejado);
    	
    //Monta a imagem quantizada [0-255]
  	for (int x = 0; x < largura; x++){
    		for (int y = 0; y < altura; y++){
    			//Agrupa os valores da faixa "passo" ao respectivo primeiro nivel
    		  matrizProcessada[y][x]= matrizProcessada[y][x]/passo * passo;
    		  if (matrizProcessada[y][x] > 255) //Condicao normalmente nao eh necessaria
    		  	matrizProcessada[y][x]= 255;
    		  else
    		    if (matrizProcessada[y][x] < 0) //Condicao normalmente nao eh necessaria
    		      matrizProcessada[y][x]= 0;
    		}	
   	}
	}

	public void splitting(ImagemTonsDeCinza imagem){
    int limiar= 
      Integer.parseInt( JOptionPane.showInputDialog("Defina o limiar:"));
    
    int const_splitting= 
      Integer.parseInt( JOptionPane.showInputDialog("Defina a constante splitting:"));
    
    // Example with limiar 128 and constant 30: tone 100 becomes 70, 200 becomes 230 and 250 is
    // clipped to 255.
    for (int x = 0; x < largura; x++){
    		for (int y = 0; y < altura; y++){
    			if (matrizProcessada[y][x] < limiar){
    				matrizProcessada[y][x]= matrizProcessada[y][x] - const_splitting;
    			}else{
    		    matrizProcessada[y][x]= matrizProcessada[y][x] + const_splitting;
    			}
    			if (matrizProcessada[y][x] > 255) //Condicao normalmente nao eh necessaria
      		  matrizProcessada[y][x]= 255;
      		else
      		  if (matrizProcessada[y][x] < 0) //Condicao normalmente nao eh necessaria
      		    matrizProcessada[y][x]= 0;
    		}
    	}
	}	
		
	public void alteracaoGlobalBrilho(ImagemTonsDeCinza imagem){
  	int constante_brilho= 
  		Integer.parseInt( JOptionPane.showInputDialog("Defina a constante de brilho:"));
  	for (int x = 0; x < largura; x++){
  		for (int y = 0; y < altura; y++){
  			matrizProcessada[y][x]= matrizProcessada[y][x] + constante_brilho;
  			if (matrizProcessada[y][x] > 255) //Condicao normalmente nao eh necessaria
    		  matrizProcessada[y][x]= 255;
    		else
    		  if (matrizProcessada[y][x] < 0) //Condicao normalmente nao eh necessaria
    		    matrizProcessada[y][x]= 0;
  		}	// for y
  	} // for x
	}			

	public void deteccaoBordas1(ImagemTonsDeCinza imagem){
   	// mascara para deteccao de bordas 
   	int [][] mascara;
   	mascara= new int [3][3];
   	mascara[0][0] =-1;
   	mascara[0][1] =0;
   	mascara[0][2] =1;
   	mascara[1][0] =-2;
   	mascara[1][1] =0;
   	mascara[1][2] =2;
   	mascara[2][0] =-1;
   	mascara[2][1] =0;
   	mascara[2][2] =1;

    // This is a fresh matrix because every sum reads the unmodified imagem.matrizImagem. New
    // values therefore never feed into the neighbours of later pixels.
    matrizProcessada= new int[altura][largura];
    System.out.println(altura+ " x "+largura);
   	for (int i = 0; i < altura; i++) 
	 		for (int j = 0; j < largura; j++) {
	 			int convPixel= 0;
	 			int ip= i - 1; int im= 0; 
	 			// im counts the three mask rows and ends the loop. ip tracks the matching image
	 			// row from i-1 to i+1.
	 			while (ip <= ip + 1 && im <= 2) { 
		      	int jp= j - 1; int jm= 0;  
	 				while (jp <= jp + 1 && jm <= 2) { 
		    			// Neighbours outside the image (index -1 or past the end) throw here and
		    			// add nothing. Border pixels sum only the terms that exist.
		    			try {
		    		 		convPixel= convPixel + mascara [im] [jm] * imagem.matrizImagem [ip] [jp];    
		    			} catch (ArrayIndexOutOfBoundsException e) {		    				
		    			}  
		    		 	jm++; jp++; 
		    		} // while do filtro
		    		im++; ip++; 
	   		} // while da mascara
	   		// The mask sums to zero, so flat regions give 0. Results range from -1020 to 1020 and
	   		// are cut to 0..255 before constroeDadosImagemProcessada uses them as histogram
	   		// indices and colour values.
	   		if (convPixel > 255) //Condicao normalmente nao eh necessaria
	   			convPixel = 255;
	   		else
	   	    if (convPixel < 0) //Condicao normalmente nao eh necessaria
	   		    convPixel = 0;
	   		matrizProcessada [i] [j] =  convPixel;
	 		} // percorrendo a imagem (for do dominio)
	}
	
  public void deteccaoBordas2(ImagemTonsDeCinza imagem){
   	// mascara  
   	int [][] mascara;
   	mascara= new int [3][3];

    // Centre -8 and eight neighbours of 1 sum to zero. A uniform area gives 0, while a pixel
    // darker than its neighbours gives a positive value.
    mascara[0][0] =1;
   	mascara[0][1] =1;
   	mascara[0][2] =1;
   	mascara[1][0] =1;
   	mascara[1][1] =-8;
   	mascara[1][2] =1;
   	mascara[2][0] =1;
   	mascara[2][1] =1;
   	mascara[2][2] =1;

    matrizProcessada= new int[altura][largura];
    System.out.println(altura+ " x "+largura);
   	for (int i = 0; i < altura; i++) 
	 		for (int j = 0; j < largura; j++) {
	 			int convPixel= 0;
	 		  int ip= i-1; int im= 0; 
	 			while (ip <= ip + 1 && im <= 2) {
		      	int jp= j-1; int jm= 0; 
	 				while (jp <= jp + 1 && jm <= 2) {
		    			try { 
		    			 	convPixel= convPixel + mascara [im] [jm] * imagem.matrizImagem [ip] [jp];
		    			} catch (ArrayIndexOutOfBoundsException e) {		    				
		    			}        		 	
		    		 	jm++; jp++; 
		    		} // while do filtro
		    		im++; ip++; 
	   		} // while da mascara
	   		if (convPixel > 255) //Condicao normalmente nao eh necessaria
	   			convPixel = 255;
	   		else
	   	    if (convPixel < 0) //Condicao normalmente nao eh necessaria
	   		    convPixel = 0;
	   		matrizProcessada [i] [j] = convPixel;
	 		} // percorrendo a imagem (for do dominio)
	}
  
  /**
   * Every tom must already lie in 0..255. A value outside that range throws both at the histogram
   * index and in the Color constructor.
   */
  public void constroeDadosImagemProcessada(){
    //Prepara o novo histograma
    for (int x = 0; x < 256; x++)
      histogramaProcessada[x] =0;
      
    //Monta a imagem a partir da matriz processada
    //(0-255)
    for (int x = 0; x < largura; x++) {
    	for (int y = 0; y < altura; y++) {
        //Pega o valor do tom. Valor entre 0-255
    	  int tom= matrizProcessada[y][x];
    	  //Incrementa o respectivo valor do histograma
      	histogramaProcessada[tom]++;
        //Cria a cor a partir de apenas um valor. Criacao de 3 valores (o mesmo) 
        //para vermelho, verde e azul
      	Color pixel= new Color(tom,tom,tom);
        //Define o pixel no objeto imagemProcessada
        imagemProcessada.setRGB(x, y, pixel.getRGB());
      }
    }
  }
  
	/**
	 * Same neighbourhood scheme as deteccaoBordas1, with the mask rotated to respond to changes
	 * between rows. Only transitions from darker above to brighter below survive the cut at 0.
	 */
	public void sobel(ImagemTonsDeCinza imagem){
		int [][] mascara= new int[3][3];
		//Vertical
		mascara[0][0] = -1; mascara[0][1] =-2; mascara[0][2] =-1;		
		mascara[1][0] = 0;  mascara[1][1] = 0; mascara[1][2] = 0;		
		mascara[2][0] = 1;  mascara[2][1] = 2; mascara[2][2] = 1;		
		
    matrizProcessada= new int[altura][largura];
    System.out.println(altura+ " x "+largura);
   	for (int i = 0; i < altura; i++) 
	 		for (int j = 0; j < largura; j++) {
	 			int convPixel= 0;
	 		  int ip= i - 1; int im= 0; 
	 			while (ip <= ip + 1 && im <= 2) {
		      	int jp= j - 1; int jm= 0;  
	 				while (jp <= jp + 1 && jm <= 2) { 
		    			try {
		    		 		convPixel= convPixel + mascara [im] [jm] * imagem.matrizImagem [ip] [jp];  
		    			} catch (ArrayIndexOutOfBoundsException e) {		    				
		    			}        		 	
		    		 	jm++; jp++; 
		    		} // while do filtro
		    		im++; ip++; 
	   		} // while da mascara
	   		if (convPixel > 255) //Condicao normalmente nao eh necessaria
	   			convPixel = 255;
	   		else
	   	    if (convPixel < 0) //Condicao normalmente nao eh necessaria
	   		    convPixel = 0;
	   		matrizProcessada [i] [j] = convPixel;
	 		} // percorrendo a imagem (for do dominio)
	}		
  
  /**
   * The four-neighbour mask sums to zero. Example: centre 100 with neighbours 120 gives 480-400 =
   * 80.
   */
  public void laplaciano(ImagemTonsDeCinza imagem){
		int [][] mascara= new int[3][3];
		mascara[0][0] = 0;   mascara[0][1] =1;  mascara[0][2] =0;		
		mascara[1][0] = 1;   mascara[1][1] =-4; mascara[1][2] =1;		
		mascara[2][0] = 0;   mascara[2][1] =1;  mascara[2][2] =0;		
		
    matrizProcessada= new int[altura][largura];
    System.out.println(altura+ " x "+largura);
   	for (int i = 0; i < altura; i++) 
	 		for (int j = 0; j < largura; j++) {
	 			int convPixel= 0;
	 		  int ip= i - 1; int im= 0; 
	 			while (ip <= ip + 1 && im <= 2) {
		      	int jp= j - 1; int jm= 0;  
	 				while (jp <= jp + 1 && jm <= 2) { 
		    			try {
		    		 		convPixel= convPixel + mascara [im] [jm] * imagem.matrizImagem [ip] [jp];  
		    			} catch (ArrayIndexOutOfBoundsException e) {		    				
		    			}        		 	
		    		 	jm++; jp++; 
		    		} // while do filtro
		    		im++; ip++; 
	   		} // while da mascara
	   		if (convPixel > 255) //Condicao normalmente nao eh necessaria
	   			convPixel = 255;
	   		else
	   	    if (convPixel < 0) //Condicao normalmente nao eh necessaria
	   		    convPixel = 0;
	   		matrizProcessada [i] [j] = convPixel;
	 		} // percorrendo a imagem (for do dominio)
	}		
  
	/**
	 * Returns null until processaImagem or recebeDadosImagem has run.
	 */
	public ImageIcon retornaImagemProcessada(){
		if (imagemProcessada != null){
			return new ImageIcon(imagemProcessada);
		}else{
			return null;
		}
	}

	public ImageIcon getHistograma(){
    // Draws histogramaProcessada as a bar chart, so it shows the most recently processed image.
    int borda= 10;
    
    //Largura da barra
    int larguraBarra= 6;

    //Altura maxima do histograma
    int alturaHistograma= 200;
    
    //Quantidade de colunas que serao agrupadas em uma so
    int agrupamento= 15;

    //Numero de barras (compactadas) do histograma
    int posicoesVetor= 256/agrupamento;
    
    //Vetor auxiliar contendo valores agrupados 
    //grupamento determina o numero de valores a serem agrupados em apenas um
    int[] histogramaAgr= new int[posicoesVetor];
            
    //Agrupa os valores do histograma (por exemplo, agrupamento de 15)
    int i, j;
    // 256/15 gives 17 groups covering tones 0..254. Tone 255 is not part of any bar.
    for (i=0;i<posicoesVetor;i++)
    {
      //Colocando 0 em cada posicao
      histogramaAgr[i]= 0;
      for (j = i*agrupamento;j<(i+1)*agrupamento;j++)
        histogramaAgr[i]= histogramaAgr[i] + histogramaProcessada[j];
    }

    //Procura maior valor no histograma agrupado
    int maior= histogramaAgr[0];
    // If every group is 0, both scale loops stop at i = 1 and escalay becomes 1, so the bar height
    // division never divides by zero.
    for (i=1;i<posicoesVetor;i++)
    if (histogramaAgr[i]>maior)
      maior= histogramaAgr[i];
    
    //Determina a ordem de grandeza do maior valor 
    for(i= 1;maior>Math.pow(10,i);i++);
    
    //Define a escala do eixo y
    //Se maior valor no histograma eh 3512 ==> i recebe 4 e j recebe 1000 (10^(4-1))
    j= (int) Math.pow(10,i-1);
    
    //Procura o multiplo de j que o acomode 
    //Se maior valor no histograma eh 2324 ==> j recebe 1000 e i recebe 3
    for (i= 1;maior > j*i;i++);
    
    //Valor maximo da escala do eixo y
    int escalay= j*i;

    //alturaHistograma - altura em pixel do grafico
    //maior- maior valor do histograma
    //escalay- maior valor usado para definicao da escala
    
    //Cria a imagem do histograma
    BufferedImage imagemGrafico=
    	  new BufferedImage(posicoesVetor*agrupamento+2*borda, 
    	                    alturaHistograma+2*borda, BufferedImage.TYPE_INT_ARGB);
    
    //Depois disso eh possivel utilizar o objeto Graphics ao inves de graficos diretos 
    //da imagem
    Graphics g=imagemGrafico.createGraphics();
    // Chart size is 17*15 + 20 = 275 by 220 pixels. Each bar is 6 pixels wide and sits at the
    // right end of its 15-pixel slot.
    g.setColor(Color.WHITE);//define cor de fundo
    g.fillRect(0,0,imagemGrafico.getWidth(),imagemGrafico.getHeight());//pinta o fundo de branco
    
    //Desenha os eixos x- y
    g.setColor(Color.RED);//cor dos eixos
    g.drawLine(borda,borda,borda,borda+alturaHistograma);//eixo dos y inicio caso tenha uma borda tb
    g.drawLine(borda,borda+alturaHistograma,borda+imagemGrafico.getWidth(),borda+alturaHistograma);//eixo x
    g.setColor(Color.BLACK);
    g.setFont(new Font("MS Sans Serif",Font.PLAIN,8)); //8- tamanho da fonte
    
    //Aqui varre o vetor histogramaAgr e monta o grafico de forma gradativa
    //j- variavel auxiliar para lembrar a altura da coluna atual
    for(i=0;i<posicoesVetor;i++)
    {
      //Calcula o numero de pixels da coluna atual de acordo com a escala de y calculada
      j= (alturaHistograma*histogramaAgr[i])/escalay;
      
      //Desenha a barra
      g.fillRect(borda+(i+1)*agrupamento-larguraBarra,borda+(alturaHistograma-j),larguraBarra,j);
      //Escreve alguns valores do eixo x (valor do titulo para as colunas)
      g.drawString(i*agrupamento+"-",borda+i*agrupamento,2*borda+alturaHistograma);//Titulo para x
    } //for
    
    //Retorna a imagem no formato ImageIcon (para ser colocada em um label)
    return new ImageIcon(imagemGrafico);
	}
}
