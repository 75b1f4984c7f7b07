package zentetra.dagazEhwas;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class GameThread extends Thread {
	
	private static int pageI;	
	private static float aspRatLess;
/** all the things to be loaded are declared here */
    private static Resources res;              
    private static Bitmap background;          
    private static Bitmap[][] sprFrames;       
    private static Bitmap[] blockImage;        
    private static int gemWidth, gemHeight;	
    private static int mCanvasWidth, mCanvasHeight;

/** ldGfxEpisode() assigns appropriate sprites and pic according to 1st,2nd,3rd ... page */
	 private static void ldGfxEpisode() 
	{
		Bitmap original = null;
		boolean scaled = false;  
  
        if (background != null) background.recycle();
        background = null;

/** deallocate all bitmaps of the previous level! */
        for (int i = 0; i < 25; i++)
        {
                if (blockImage[i] != null) blockImage[i].recycle();
                blockImage[i] = null;
        }
        
        for (int j = 19; j < 25; j++)
            for (int i = 0; i < 18; i++)
            {
                    if (sprFrames[j][i] != null) sprFrames[j][i].recycle();
                    sprFrames[j][i] = null;
            }
        
        
        if (pageI == 0) 
        {
               	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gamebackground","drawable", "zentetra.dagazEhwas"));
           	  background = Bitmap.createScaledBitmap(original,mCanvasWidth,mCanvasHeight, true);
           	  background = background.copy(Bitmap.Config.RGB_565, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem1","drawable", "zentetra.dagazEhwas"));
           	  createSprite(19,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem2","drawable", "zentetra.dagazEhwas"));
           	  createSprite(20,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem3","drawable", "zentetra.dagazEhwas"));
           	  createSprite(21,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem4","drawable", "zentetra.dagazEhwas"));
           	  createSprite(22,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block0","drawable", "zentetra.dagazEhwas"));
          	  createSprite(23,original,4,2,100,0,0,0,0,2); 
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
         			   res.getIdentifier("blockdis","drawable", "zentetra.dagazEhwas"));
              createSprite(24,original,4,4,75,0,0,0,0,4); 
              original.recycle();
              original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("block4","drawable", "zentetra.dagazEhwas"));
              blockImage[4] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[4] = blockImage[4].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block5","drawable", "zentetra.dagazEhwas"));
              blockImage[5] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[5] = blockImage[5].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block6","drawable", "zentetra.dagazEhwas"));
              blockImage[6] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[6] = blockImage[6].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block7","drawable", "zentetra.dagazEhwas"));
              blockImage[7] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[7] = blockImage[7].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block8","drawable", "zentetra.dagazEhwas"));
              blockImage[8] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[8] = blockImage[8].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
              			   res.getIdentifier("block9","drawable", "zentetra.dagazEhwas"));
              blockImage[9] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
              blockImage[9] = blockImage[9].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block11","drawable", "zentetra.dagazEhwas"));
             blockImage[11] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             blockImage[11] = blockImage[11].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block12","drawable", "zentetra.dagazEhwas"));
             blockImage[13] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             blockImage[13] = blockImage[13].copy(Bitmap.Config.ARGB_8888, false);
            original.recycle();
            original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("block13","drawable", "zentetra.dagazEhwas"));
           blockImage[14] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[14] = blockImage[14].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           blockImage[16] = blockImage[4];
           blockImage[10] = blockImage[4];
           blockImage[16] = blockImage[16].copy(Bitmap.Config.ARGB_8888, false);
           blockImage[10] = blockImage[10].copy(Bitmap.Config.ARGB_8888, false);
           original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("block14","drawable", "zentetra.dagazEhwas"));
           blockImage[18] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[18] = blockImage[18].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("block15","drawable", "zentetra.dagazEhwas"));
           blockImage[19] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[19] = blockImage[19].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           blockImage[20] = blockImage[19];
           blockImage[21] = blockImage[18];
           blockImage[20] = blockImage[20].copy(Bitmap.Config.ARGB_8888, false);
           blockImage[21] = blockImage[21].copy(Bitmap.Config.ARGB_8888, false);
           original = BitmapFactory.decodeResource(res, 
     			   res.getIdentifier("block22","drawable", "zentetra.dagazEhwas"));
           blockImage[22] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[22] = blockImage[22].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("block23","drawable", "zentetra.dagazEhwas"));
           blockImage[23] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[23] = blockImage[23].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block24","drawable", "zentetra.dagazEhwas"));
           blockImage[24] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           blockImage[24] = blockImage[24].copy(Bitmap.Config.ARGB_8888, false);
           original.recycle();
           scaled = false;
           original = null;
        }
        
        if (pageI == 1) 
        {
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gamebackground2","drawable", "zentetra.dagazEhwas"));
           	  background = Bitmap.createScaledBitmap(original,mCanvasWidth,mCanvasHeight, true);
           	  background = background.copy(Bitmap.Config.RGB_565, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem1at","drawable", "zentetra.dagazEhwas"));
           	  createSprite(19,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem2at","drawable", "zentetra.dagazEhwas"));
           	  createSprite(20,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem3at","drawable", "zentetra.dagazEhwas"));
           	  createSprite(21,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem4at","drawable", "zentetra.dagazEhwas"));
           	  createSprite(22,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block0at","drawable", "zentetra.dagazEhwas"));
          	  createSprite(23,original,4,2,100,0,0,0,0,2); 
              original.recycle();
              original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("blockdisat","drawable", "zentetra.dagazEhwas"));
              createSprite(24,original,4,4,75,0,0,0,0,4); 
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block4at","drawable", "zentetra.dagazEhwas"));
          	  blockImage[4] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	  blockImage[4] = blockImage[4].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block5at","drawable", "zentetra.dagazEhwas"));
             	 blockImage[5] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	 blockImage[5] = blockImage[5].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block6at","drawable", "zentetra.dagazEhwas"));
             	  blockImage[6] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	  blockImage[6] = blockImage[6].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block7at","drawable", "zentetra.dagazEhwas"));
             	 blockImage[7] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	 blockImage[7] = blockImage[7].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block8at","drawable", "zentetra.dagazEhwas"));
             	  blockImage[8] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	  blockImage[8] = blockImage[8].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block9","drawable", "zentetra.dagazEhwas"));
             	 blockImage[9] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
            	 blockImage[9] = blockImage[9].copy(Bitmap.Config.ARGB_8888, false);
            	  original.recycle();
            	  original = BitmapFactory.decodeResource(res, 
            			   res.getIdentifier("block11at","drawable", "zentetra.dagazEhwas"));
            	 blockImage[11] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
            	 blockImage[11] = blockImage[11].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("block12at","drawable", "zentetra.dagazEhwas"));
           	 blockImage[13] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           	 blockImage[13] = blockImage[13].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
         			   res.getIdentifier("block13at","drawable", "zentetra.dagazEhwas"));
          blockImage[14] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[14] = blockImage[14].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          blockImage[16] = blockImage[4];
          blockImage[10] = blockImage[4];
          blockImage[16] = blockImage[16].copy(Bitmap.Config.ARGB_8888, false);
          blockImage[10] = blockImage[10].copy(Bitmap.Config.ARGB_8888, false);
          
          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block14","drawable", "zentetra.dagazEhwas"));
          blockImage[18] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[18] = blockImage[18].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();

          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block15","drawable", "zentetra.dagazEhwas"));
          blockImage[19] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[19] = blockImage[19].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          blockImage[20] = blockImage[19];
          blockImage[21] = blockImage[18];
          blockImage[20] = blockImage[20].copy(Bitmap.Config.ARGB_8888, false);
          blockImage[21] = blockImage[21].copy(Bitmap.Config.ARGB_8888, false);
          original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block22at","drawable", "zentetra.dagazEhwas"));
          blockImage[22] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[22] = blockImage[22].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block23at","drawable", "zentetra.dagazEhwas"));
          blockImage[23] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[23] = blockImage[23].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
      			   res.getIdentifier("block24at","drawable", "zentetra.dagazEhwas"));
          blockImage[24] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[24] = blockImage[24].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          scaled = false;
          original = null;
        }

        if (pageI == 2) 
        {
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gamebackground3","drawable", "zentetra.dagazEhwas"));
           	  background = Bitmap.createScaledBitmap(original,mCanvasWidth,mCanvasHeight, true);
           	  background = background.copy(Bitmap.Config.RGB_565, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem1ao","drawable", "zentetra.dagazEhwas"));
           	  createSprite(19,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem2ao","drawable", "zentetra.dagazEhwas"));
           	  createSprite(20,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem3ao","drawable", "zentetra.dagazEhwas"));
           	  createSprite(21,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("gem4ao","drawable", "zentetra.dagazEhwas"));
           	  createSprite(22,original,3,2,150,0,0,0,0,2);  
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block0ao","drawable", "zentetra.dagazEhwas"));
          	  createSprite(23,original,4,2,100,0,0,0,0,2); 
              original.recycle();
              original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("blockdisao","drawable", "zentetra.dagazEhwas"));
              createSprite(24,original,4,4,75,0,0,0,0,4); 
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block4ao","drawable", "zentetra.dagazEhwas"));
          	  blockImage[4] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	  blockImage[4] = blockImage[4].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block5ao","drawable", "zentetra.dagazEhwas"));
             	 blockImage[5] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	 blockImage[5] = blockImage[5].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block6ao","drawable", "zentetra.dagazEhwas"));
             	  blockImage[6] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	  blockImage[6] = blockImage[6].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block7ao","drawable", "zentetra.dagazEhwas"));
             	 blockImage[7] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	 blockImage[7] = blockImage[7].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	  original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block8ao","drawable", "zentetra.dagazEhwas"));
             	  blockImage[8] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
             	  blockImage[8] = blockImage[8].copy(Bitmap.Config.ARGB_8888, false);
             	  original.recycle();
             	 original = BitmapFactory.decodeResource(res, 
             			   res.getIdentifier("block9","drawable", "zentetra.dagazEhwas"));
             	 blockImage[9] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
            	 blockImage[9] = blockImage[9].copy(Bitmap.Config.ARGB_8888, false);
            	  original.recycle();
            	  original = BitmapFactory.decodeResource(res, 
            			   res.getIdentifier("block11ao","drawable", "zentetra.dagazEhwas"));
            	 blockImage[11] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
            	 blockImage[11] = blockImage[11].copy(Bitmap.Config.ARGB_8888, false);
           	  original.recycle();
           	  original = BitmapFactory.decodeResource(res, 
           			   res.getIdentifier("block12ao","drawable", "zentetra.dagazEhwas"));
           	 blockImage[13] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
           	 blockImage[13] = blockImage[13].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
         			   res.getIdentifier("block13ao","drawable", "zentetra.dagazEhwas"));
          blockImage[14] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[14] = blockImage[14].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          blockImage[16] = blockImage[4];
          blockImage[10] = blockImage[4];
          blockImage[16] = blockImage[16].copy(Bitmap.Config.ARGB_8888, false);
          blockImage[10] = blockImage[10].copy(Bitmap.Config.ARGB_8888, false);
          
          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block14","drawable", "zentetra.dagazEhwas"));
          blockImage[18] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[18] = blockImage[18].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();

          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block15","drawable", "zentetra.dagazEhwas"));
          blockImage[19] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[19] = blockImage[19].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          blockImage[20] = blockImage[19];
          blockImage[21] = blockImage[18];
          blockImage[20] = blockImage[20].copy(Bitmap.Config.ARGB_8888, false);
          blockImage[21] = blockImage[21].copy(Bitmap.Config.ARGB_8888, false);
          original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block22ao","drawable", "zentetra.dagazEhwas"));
          blockImage[22] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[22] = blockImage[22].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block23ao","drawable", "zentetra.dagazEhwas"));
          blockImage[23] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[23] = blockImage[23].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          original = BitmapFactory.decodeResource(res, 
      			   res.getIdentifier("block24ao","drawable", "zentetra.dagazEhwas"));
          blockImage[24] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          blockImage[24] = blockImage[24].copy(Bitmap.Config.ARGB_8888, false);
          original.recycle();
          scaled = false;
          original = null;
        }
        
        if (pageI == 3) 
        {
        	   	  original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("gamebackground4","drawable", "zentetra.dagazEhwas"));
        	  background = Bitmap.createScaledBitmap(original,mCanvasWidth,mCanvasHeight, true);
        	  background = background.copy(Bitmap.Config.RGB_565, false);
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("gem1be","drawable", "zentetra.dagazEhwas"));
        	  createSprite(19,original,3,2,150,0,0,0,0,2);  
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("gem2be","drawable", "zentetra.dagazEhwas"));
        	  createSprite(20,original,3,2,150,0,0,0,0,2);  
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("gem3be","drawable", "zentetra.dagazEhwas"));
        	  createSprite(21,original,3,2,150,0,0,0,0,2);  
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("gem4be","drawable", "zentetra.dagazEhwas"));
        	  createSprite(22,original,3,2,150,0,0,0,0,2);  
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block0be","drawable", "zentetra.dagazEhwas"));
       	  createSprite(23,original,4,2,100,0,0,0,0,2); 
           original.recycle();
           original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("blockdisbe","drawable", "zentetra.dagazEhwas"));
           createSprite(24,original,4,4,75,0,0,0,0,4); 
       	  original.recycle();
       	  original = BitmapFactory.decodeResource(res, 
       			   res.getIdentifier("block4be","drawable", "zentetra.dagazEhwas"));
       	  blockImage[4] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       	  blockImage[4] = blockImage[4].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	 original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block5be","drawable", "zentetra.dagazEhwas"));
          	 blockImage[5] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	 blockImage[5] = blockImage[5].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block6be","drawable", "zentetra.dagazEhwas"));
          	  blockImage[6] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	  blockImage[6] = blockImage[6].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	 original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block7be","drawable", "zentetra.dagazEhwas"));
          	 blockImage[7] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	 blockImage[7] = blockImage[7].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	  original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block8be","drawable", "zentetra.dagazEhwas"));
          	  blockImage[8] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
          	  blockImage[8] = blockImage[8].copy(Bitmap.Config.ARGB_8888, false);
          	  original.recycle();
          	 original = BitmapFactory.decodeResource(res, 
          			   res.getIdentifier("block9","drawable", "zentetra.dagazEhwas"));
          	 blockImage[9] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
         	 blockImage[9] = blockImage[9].copy(Bitmap.Config.ARGB_8888, false);
         	  original.recycle();
         	  original = BitmapFactory.decodeResource(res, 
         			   res.getIdentifier("block11be","drawable", "zentetra.dagazEhwas"));
         	 blockImage[11] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
         	 blockImage[11] = blockImage[11].copy(Bitmap.Config.ARGB_8888, false);
        	  original.recycle();
        	  original = BitmapFactory.decodeResource(res, 
        			   res.getIdentifier("block12be","drawable", "zentetra.dagazEhwas"));
        	 blockImage[13] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
        	 blockImage[13] = blockImage[13].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       original = BitmapFactory.decodeResource(res, 
      			   res.getIdentifier("block13be","drawable", "zentetra.dagazEhwas"));
       blockImage[14] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[14] = blockImage[14].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       blockImage[16] = blockImage[4];
       blockImage[10] = blockImage[4];
       blockImage[16] = blockImage[16].copy(Bitmap.Config.ARGB_8888, false);
       blockImage[10] = blockImage[10].copy(Bitmap.Config.ARGB_8888, false);
       
       original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block14","drawable", "zentetra.dagazEhwas"));
       blockImage[18] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[18] = blockImage[18].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();

       original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block15","drawable", "zentetra.dagazEhwas"));
       blockImage[19] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[19] = blockImage[19].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       blockImage[20] = blockImage[19];
       blockImage[21] = blockImage[18];
       blockImage[20] = blockImage[20].copy(Bitmap.Config.ARGB_8888, false);
       blockImage[21] = blockImage[21].copy(Bitmap.Config.ARGB_8888, false);
       original = BitmapFactory.decodeResource(res, 
 			   res.getIdentifier("block22be","drawable", "zentetra.dagazEhwas"));
       blockImage[22] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[22] = blockImage[22].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       original = BitmapFactory.decodeResource(res, 
    			   res.getIdentifier("block23be","drawable", "zentetra.dagazEhwas"));
       blockImage[23] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[23] = blockImage[23].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       original = BitmapFactory.decodeResource(res, 
   			   res.getIdentifier("block24be","drawable", "zentetra.dagazEhwas"));
       blockImage[24] = Bitmap.createScaledBitmap(original,(int)(original.getWidth()*aspRatLess),(int)(original.getHeight()*aspRatLess), true);
       blockImage[24] = blockImage[24].copy(Bitmap.Config.ARGB_8888, false);
       original.recycle();
       scaled = false;
       original = null;
     }

        gemWidth = sprFrames[19][0].getWidth();
        gemHeight = sprFrames[19][0].getHeight();
        
        if (scaled) {
               original.recycle();
        }
        
        System.gc();
	}

}
