package zentetra.dagazEhwas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

class GameThread extends Thread {
	private static final String[] levelText= {"THE PIRATE'S VAULT","ALIEN TOMBS","ORB X","BASE ESCAPE"};
	
	private static Bitmap background,bf,cards,debugLogo;
	private static Bitmap[] gfx;
	private static Paint paint;
	private static Matrix scaler;
	private static Rect tempBounder;
	private static int mCanvasWidth, mCanvasHeight;
	private static float aspRatWidth,aspRatHeight,aspRatLess;
	private static int fntSizeTitle,fntSizeLarge,fntSizeMedium;
	private static String code,text;
	private static Bitmap[][] sprFrames;
	private static Bitmap[] blockImage;
	private static Bitmap[] powupImage;
	public boolean signedIn;
	private static int[] disI,disX,disY;
	private static int[] levels; // per-level status: 0 not attempted, 1 attempted, 2 or 3 finished
	private static int[] gemTallyX;
	private static int[] gemTallyY;
	private static int[] gemTallyType;
	
	private static int score,padX,padY,ballPlaceX,padWidth,padHeight,bulWidth,slideButtonY;
	private static int numBullets,playerBalls,fade,yZ=0,gemTallyI,numGemsPerLevel,sliderY;
	private static int movingLeftRightStill,curLevel,sliderWidth,stripWordsY,sATF,sAI,padSize,numGemsCol;
	private static int totalGemsCol,padFrI,pow8FrI,gemFrI,numBalls,numSecrets,numBlocks,numPowups,numExp,
				 pageI,numDis,pdI,shipY;
	private static float sAZoom;
	private static boolean discolor,initialized,vibOnOff,optTouch,superLeveled,menuPause;
	private static boolean flashScreen,explodeScreen,flashScreen1,explodeScreen1;
	private static boolean flashScreen2,explodeScreen2;
	private static boolean doOptTouch;
	private static int optTouched;
	private static boolean optTouchFlip;
	private static boolean soundOnOff;
	private static boolean backGroundBlack;
	private static boolean fadeToBlack,fadeToBlack2,flyShip,openDoor,padDestroy,sAFlip,secretAni,gemHold;
	private static boolean gunpadd;
	private static boolean[] episodeAvail = {true,false,false,false,false};
	
	public static int state; //game state, 0 is playing
		 
	private ball[] balls;
	private block[] blocks;
	private bullet[] bullets;
	private powup[] powups;
	private explo[] explos;
	
	
	private void doDraw(Canvas canvas) { //Draw the graphics
		canvas.drawRGB(0, 0, 0);
		
		if(!initialized){
			canvas.drawRGB(0,0,0);
			canvas.drawBitmap(debugLogo,(mCanvasWidth-debugLogo.getWidth())/2,(mCanvasHeight-debugLogo.getHeight())/2,paint);
		}else{
		if(state==0){ //playing
			
			if(!backGroundBlack){
				if(!flyShip){
				canvas.drawBitmap(background, 0, 0+ yZ, paint);
		
				canvas.drawBitmap(gfx[3], 0, 0 + yZ, paint);
				canvas.drawText("Score "+score,0,stripWordsY + yZ,paint);
				canvas.drawText("Lives "+playerBalls,ballPlaceX,stripWordsY + yZ,paint);
				
				
				if(gemHold){
					canvas.drawBitmap(gfx[19],0,padY+yZ+(padHeight/2)-(gfx[19].getHeight()/2),paint);
				}
				
				if(!padDestroy){
					if(!gunpadd){
					if(padSize==0){
					if(movingLeftRightStill==2){
						canvas.drawBitmap(sprFrames[1][padFrI],padX,padY+yZ,paint);
						
					}
					if(movingLeftRightStill==0){
						canvas.drawBitmap(sprFrames[4][padFrI],padX,padY+yZ,paint);
						
					}
					if(movingLeftRightStill==1){
						canvas.drawBitmap(sprFrames[7][padFrI],padX,padY+yZ,paint);
						
					}
					}
					if(padSize==1){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[0][padFrI],padX,padY+yZ,paint);
							
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[3][padFrI],padX,padY+yZ,paint);
							
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[6][padFrI],padX,padY+yZ,paint);
							
						}
						}
					if(padSize==2){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[2][padFrI],padX,padY+yZ,paint);
							
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[5][padFrI],padX,padY+yZ,paint);
							
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[8][padFrI],padX,padY+yZ,paint);
							
						}
						}
					}else{
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[10][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[11][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[12][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
						}
						}
				}
				else{
					canvas.drawBitmap(sprFrames[17][pdI],padX,padY+yZ,paint);
				}
				
				for(int i=0; i<numBlocks; i++){
					
					if(blocks[i].onOff==0){ 
						if(blocks[i].whatKind==0) canvas.drawBitmap(sprFrames[23][blocks[i].blockColor], blocks[i].blockX,blocks[i].blockY+yZ, paint);
						else{
							if((blocks[i].whatKind+blocks[i].blockColor)==9)canvas.drawBitmap(blockImage[8], blocks[i].blockX,blocks[i].blockY+yZ, paint);
							if((blocks[i].whatKind+blocks[i].blockColor) !=12) if((blocks[i].whatKind+blocks[i].blockColor) !=17) canvas.drawBitmap(blockImage[blocks[i].whatKind+blocks[i].blockColor], blocks[i].blockX,blocks[i].blockY+yZ, paint);
						}				
					}
				}
				
				for(int i = 0; i < numPowups; i++){
					
					if(powups[i].kind<11){
					
					if(powups[i].kind!=8) canvas.drawBitmap(powupImage[powups[i].kind],powups[i].X,powups[i].Y+yZ,paint);
					else if(powups[i].kind==8){
						canvas.drawBitmap(sprFrames[18][pow8FrI],powups[i].X,powups[i].Y+yZ,paint);
					}
					}
					else {
						if(powups[i].kind!=15)canvas.drawBitmap(sprFrames[powups[i].kind-11+19][gemFrI],powups[i].X,powups[i].Y+yZ,paint);
						else canvas.drawBitmap(sprFrames[15][gemFrI],powups[i].X,powups[i].Y+yZ,paint);
					}
				}
				
				for(int i = 0; i<numExp;i++) {
					if(!explos[i].block) canvas.drawBitmap(sprFrames[13][explos[i].expC], explos[i].expX-sprFrames[13][0].getWidth()/2, explos[i].expY+yZ-sprFrames[13][0].getHeight()/2, paint);
					else canvas.drawBitmap(sprFrames[14][explos[i].expC], explos[i].expX-sprFrames[14][0].getWidth()/2, explos[i].expY+yZ-sprFrames[14][0].getHeight()/2, paint);
				}
				
				for(int i = 0; i<numBullets;i++) canvas.drawBitmap(gfx[10], bullets[i].X-bulWidth/3, bullets[i].Y+yZ, paint);
				
				if(!padDestroy) for(int i = 0; i < numBalls; i++){
					if(balls[i].ballKind==0) canvas.drawBitmap(sprFrames[9][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);				
					if(balls[i].ballKind==1) canvas.drawBitmap(sprFrames[16][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);
					if(balls[i].ballKind==6) {
						canvas.drawBitmap(sprFrames[18][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);
					}
				}
				
				for(int i = 0; i < numDis; i++) canvas.drawBitmap(sprFrames[24][disI[i]], disX[i], disY[i]+yZ, paint);
					
				canvas.drawBitmap(gfx[1], 0, sliderY+yZ, paint);
				canvas.drawBitmap(gfx[0],(padX+(padWidth/2))-sliderWidth, slideButtonY+yZ, paint);
				
				if(explodeScreen2){
					canvas.drawARGB(50, 255, 0, 0);
					explodeScreen2=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
				}
				else if(flashScreen2){
					canvas.drawARGB(50,255,255,255);
					flashScreen2=false;
				}
				if(explodeScreen1){
					canvas.drawARGB(150, 255, 0, 0);
					explodeScreen1=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
					explodeScreen2=true;
				}
				else if(flashScreen1){
					canvas.drawARGB(150,255,255,255);
					flashScreen1=false;
					flashScreen2=true;
				}
				if(explodeScreen){
					canvas.drawARGB(100, 255, 0, 0);
					explodeScreen=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
					explodeScreen1=true;
				}
				else if(flashScreen){
					canvas.drawARGB(100,255,255,255);
					flashScreen=false;
					flashScreen1=true;
				}
				
				if(curLevel==29||curLevel==59||curLevel==89||curLevel==119)canvas.drawARGB(100, 200, 50, 100);
				
				if(secretAni){ // zooming animation, grows then shrinks back
					canvas.drawBitmap(sprFrames[15][sAI], new Rect(0,0,sprFrames[15][sAI].getWidth(),sprFrames[15][sAI].getHeight()),
							new Rect((int)(mCanvasWidth-sprFrames[15][sAI].getWidth()*sAZoom)/2,
							yZ + (int)(mCanvasHeight-sprFrames[15][sAI].getHeight()*sAZoom)/2,
							(int)(mCanvasWidth+sprFrames[15][sAI].getWidth()*sAZoom)/2,
							yZ + (int)(mCanvasHeight+sprFrames[15][sAI].getHeight()*sAZoom)/2), paint);
					sAI++;
					sATF++;
					if(sAI>7) sAI=0;
					if(!sAFlip) sAZoom+=0.3f;
					else sAZoom-=0.3f;
					if(sATF>60) sAFlip=true;
					if(sATF>121) secretAni=false;
				}
				
				}else{
					canvas.drawBitmap(background, 0, 0+ yZ, paint);
					if(padSize==0){
					if(movingLeftRightStill==2){
						canvas.drawBitmap(sprFrames[1][padFrI],padX,shipY+yZ,paint);
					}
					if(movingLeftRightStill==0){
						canvas.drawBitmap(sprFrames[4][padFrI],padX,shipY+yZ,paint);
					}
					if(movingLeftRightStill==1){
						canvas.drawBitmap(sprFrames[7][padFrI],padX,shipY+yZ,paint);
					}
					}
					if(padSize==1){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[0][padFrI],padX,shipY+yZ,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[3][padFrI],padX,shipY+yZ,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[6][padFrI],padX,shipY+yZ,paint);
						}
						}
					if(padSize==2){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[2][padFrI],padX,shipY+yZ,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[5][padFrI],padX,shipY+yZ,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[8][padFrI],padX,shipY+yZ,paint);
						}
						}
					for(int i = 0; i < numBalls; i++){
						if(balls[i].ballKind==0) canvas.drawBitmap(sprFrames[9][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);				
						if(balls[i].ballKind==1) canvas.drawBitmap(sprFrames[16][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);
						if(balls[i].ballKind==6) {
							canvas.drawBitmap(sprFrames[18][balls[i].ballFrI],balls[i].ballX, balls[i].ballY + yZ, paint);
						}
					}
					if(fadeToBlack2) canvas.drawARGB(fade, 0, 0, 0);
					if(discolor) canvas.drawARGB(50,0, 0, 0);
				}
			}else{
				canvas.drawRGB(0, 0, 0);
				if(explodeScreen2){
					canvas.drawARGB(50, 255, 0, 0);
					explodeScreen2=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
				}
				else if(flashScreen2){
					canvas.drawARGB(50,255,255,255);
					flashScreen2=false;
				}
				if(explodeScreen1){
					canvas.drawARGB(150, 255, 0, 0);
					explodeScreen1=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
					explodeScreen2=true;
				}
				else if(flashScreen1){
					canvas.drawARGB(150,255,255,255);
					flashScreen1=false;
					flashScreen2=true;
				}
				if(explodeScreen){
					canvas.drawARGB(100, 255, 0, 0);
					explodeScreen=false;
					flashScreen=false;flashScreen1=false;flashScreen2=false;
					explodeScreen1=true;
				}
				else if(flashScreen){
					canvas.drawARGB(100,255,255,255);
					flashScreen=false;
					flashScreen1=true;
				}
				if(gemHold){
					canvas.drawBitmap(gfx[19],0,padY+yZ+(padHeight/2)-(gfx[19].getHeight()/2),paint);
				}
				
				for(int i = 0; i < numPowups; i++){
					
					if(powups[i].kind<11){
					
					if(powups[i].kind!=8) canvas.drawBitmap(powupImage[powups[i].kind],powups[i].X,powups[i].Y+yZ,paint);
					else if(powups[i].kind==8){
						canvas.drawBitmap(sprFrames[18][pow8FrI],powups[i].X,powups[i].Y+yZ,paint);
					}
					
					}else {
						if(powups[i].kind!=15)canvas.drawBitmap(sprFrames[powups[i].kind-11+19][gemFrI],powups[i].X,powups[i].Y+yZ,paint);
						else canvas.drawBitmap(sprFrames[15][gemFrI],powups[i].X,powups[i].Y+yZ,paint);
					}
					
				}

				if(!padDestroy){
					if(!gunpadd){
					if(padSize==0){
					if(movingLeftRightStill==2){
						canvas.drawBitmap(sprFrames[1][padFrI],padX,padY+yZ,paint);
					}
					if(movingLeftRightStill==0){
						canvas.drawBitmap(sprFrames[4][padFrI],padX,padY+yZ,paint);
					}
					if(movingLeftRightStill==1){
						canvas.drawBitmap(sprFrames[7][padFrI],padX,padY+yZ,paint);
					}
					}
					if(padSize==1){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[0][padFrI],padX,padY+yZ,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[3][padFrI],padX,padY+yZ,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[6][padFrI],padX,padY+yZ,paint);
						}
						}
					if(padSize==2){
						if(movingLeftRightStill==2){
							canvas.drawBitmap(sprFrames[2][padFrI],padX,padY+yZ,paint);
						}
						if(movingLeftRightStill==0){
							canvas.drawBitmap(sprFrames[5][padFrI],padX,padY+yZ,paint);
						}
						if(movingLeftRightStill==1){
							canvas.drawBitmap(sprFrames[8][padFrI],padX,padY+yZ,paint);
						}
						}
					}else{
					if(movingLeftRightStill==2){
						canvas.drawBitmap(sprFrames[10][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
					}
					if(movingLeftRightStill==0){
						canvas.drawBitmap(sprFrames[11][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
					}
					if(movingLeftRightStill==1){
						canvas.drawBitmap(sprFrames[12][padFrI],padX,padY+yZ-4.0f*aspRatLess,paint);
					}
					}
				}
				else canvas.drawBitmap(sprFrames[17][pdI],padX,padY+yZ,paint);
				
				if(openDoor){
					canvas.drawBitmap(gfx[29],mCanvasWidth-gfx[29].getWidth(),padY+yZ-(gfx[29].getHeight()-padHeight)/2,paint);
				}
				
				text="You've found a key to a secret level";
				paint.setTextSize(fntSizeLarge);
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(86.0f*aspRatHeight),paint);
				
			}
			
			if(fadeToBlack) canvas.drawARGB(fade, 0, 0, 0);
			
			if(menuPause){
				canvas.drawBitmap(gfx[23],(mCanvasWidth-gfx[23].getWidth())/2,yZ+(mCanvasHeight-gfx[23].getHeight())/2,paint);
			}
	
		}else if(state==18){
			try{
			if(bf!=null) canvas.drawBitmap(bf, scaler, paint);
			}catch(Exception e){Log.i("bf exception", ""+e);}
		} else if(state==19){
			paint.setARGB(255, 255, 255, 255); paint.setTextSize(fntSizeLarge);
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			text=code;
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(318.0f*aspRatHeight),paint);
		}else if(state==1){ //main menu
			canvas.drawBitmap(gfx[4], 0, yZ + 0, paint);
			if(!optTouch){
				for(int i=0; i<5; i++){ //options panes
					canvas.drawBitmap(gfx[7], (mCanvasWidth-gfx[7].getWidth())/2, yZ + (int)(202.0f*aspRatHeight+i*44*aspRatLess), paint);
				}
			}
			else {
				if (optTouchFlip) canvas.drawBitmap(gfx[7], (mCanvasWidth-gfx[7].getWidth())/2, yZ + (int)(202.0f*aspRatHeight+optTouched*44*aspRatLess), paint);
				doOptTouch=true;
			}
			canvas.drawBitmap(gfx[5], (mCanvasWidth-gfx[5].getWidth())/2, yZ + (int)(211.0f*aspRatHeight), paint);
			canvas.drawBitmap(gfx[6], (mCanvasWidth-gfx[6].getWidth())/2, yZ + (int)(80.0f*aspRatHeight), paint); //title
			
			if(signedIn) {
				canvas.drawBitmap(gfx[31], (mCanvasWidth-gfx[31].getWidth())/2, yZ + (int)(10.0f*aspRatHeight), paint); //signed in
			}else{
				
				canvas.drawBitmap(gfx[30], (mCanvasWidth-gfx[30].getWidth())/2, yZ + (int)(10.0f*aspRatHeight), paint); //not signed in
			}
			
			if(!soundOnOff)canvas.drawBitmap(gfx[22], (int)((mCanvasWidth-gfx[5].getWidth())/2+9.0f*aspRatLess), yZ + (int)(211.0f*aspRatHeight+220.0f*aspRatLess), paint); //sound off mark
			
			if(!vibOnOff)canvas.drawBitmap(gfx[22], (int)((mCanvasWidth-gfx[5].getWidth())/2+214.0f*aspRatLess), yZ + (int)(211.0f*aspRatHeight+220.0f*aspRatLess), paint); //vibration off mark
					
		}else if(state==2){ //level select
			if(gfx[14]!=null) canvas.drawBitmap(gfx[14], 0, yZ + 0, paint); //background
			
			paint.setTextSize(fntSizeTitle);
			int xSpacer= (mCanvasWidth/20);
			int ySpacer= (int)((mCanvasHeight-(40.0f*aspRatHeight))/18.0f);
			int xwidth=(mCanvasWidth - xSpacer*6)/5;
			int ywidth=(int)((mCanvasHeight-(40.0f*aspRatHeight)-ySpacer*7)/6.0f);
			
			paint.setARGB(255, 255, 255, 255);
			text=levelText[pageI];
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth/2)-tempBounder.width()/2, yZ + 40.0f*aspRatHeight+ tempBounder.height()/2,paint);
			paint.setTextSize(fntSizeMedium);
			// 5 x 6 grid of levels for the current episode page
			for(int i = 0; i<5; i++){
				for(int j = 0; j<6; j++){
					if(levels[(j*5)+i+(pageI*30)]==1) canvas.drawBitmap(gfx[11], (i+1)*xSpacer+i*xwidth, yZ + 60.0f*aspRatHeight + ySpacer*j + j*ywidth, paint); //attempted
					if(levels[(j*5)+i+(pageI*30)]==0)canvas.drawBitmap(gfx[13], (i+1)*xSpacer+i*xwidth, yZ + 60.0f*aspRatHeight + ySpacer*j + j*ywidth, paint); //not attempted
					if(levels[(j*5)+i+(pageI*30)]==2||levels[(j*5)+i+(pageI*30)]==3) canvas.drawBitmap(gfx[12], (i+1)*xSpacer+i*xwidth, yZ + 60.0f*aspRatHeight + ySpacer*j + j*ywidth, paint);
					paint.setARGB(255, 255, 255, 255);
					text=""+(i+1+j*5);
					paint.getTextBounds(text,0,text.length(), tempBounder);
					canvas.drawText(text, (i+1)*xSpacer+i*xwidth+xwidth/2 - tempBounder.width()/2, yZ + 60.0f*aspRatHeight + ySpacer*j + j*ywidth + ywidth/2 + tempBounder.height()/2,paint);
				}
			}
			
			if(flashScreen2){
				canvas.drawARGB(50,255,255,255);
				flashScreen2=false;
			}
			if(flashScreen1){
				canvas.drawARGB(150,255,255,255);
				flashScreen1=false;
				flashScreen2=true;
			}						
			if(flashScreen){
				canvas.drawARGB(100,255,255,255);
				flashScreen=false;
				flashScreen1=true;
			}
		

		}else if(state==3){ //level complete
			canvas.drawBitmap(gfx[8], 0, yZ + 0, paint);
			for(int i = 0; i<gemTallyI; i++){
				canvas.drawBitmap(sprFrames[gemTallyType[i]][gemFrI], gemTallyX[i], gemTallyY[i]+yZ, paint);				
			}
			
			paint.setARGB(255, 255, 255, 255);
			paint.setTextSize(fntSizeMedium);
			text="EPISODE "+((curLevel/30)+1); 
			canvas.drawText(text,(int)(20.0f*aspRatWidth),yZ + (int)(20.0f*aspRatHeight), paint);
			if(superLeveled)text="SECRET LEVEL "+((curLevel-(pageI*30))/5+1);
			else text="LEVEL "+(curLevel-(pageI*30)+1);
			paint.getTextBounds(text, 0, text.length(), tempBounder);
			canvas.drawText(text,(int)(mCanvasWidth-(20.0f*aspRatWidth)-tempBounder.width()),yZ + (int)(20.0f*aspRatHeight),paint);
		
			paint.setTextSize(fntSizeTitle);
			text="LEVEL COMPLETE";
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(86.0f*aspRatHeight),paint);
			if(numGemsPerLevel==numGemsCol){
				paint.setTextSize(fntSizeLarge);
				text="TREASURE COLLECTED";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(130.0f*aspRatHeight),paint);
				paint.setARGB(255, 178, 255, 0);
				text=""+gemTallyI+" OF "+numGemsPerLevel+" GEMS";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(180.0f*aspRatHeight),paint);
				paint.setARGB(255, 255, 255, 255);
				text="PERFECT ROUND BONUS";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(210.0f*aspRatHeight),paint);
				if(gemTallyI==numGemsCol){
					canvas.drawBitmap(gfx[9],(mCanvasWidth-gfx[9].getWidth())/2 ,yZ + (int)(237.0f*aspRatHeight), paint);
				}
				text="TOTAL SCORE";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(365.0f*aspRatHeight),paint);
				paint.setARGB(255, 178, 255, 0);
				text=""+score;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(402.0f*aspRatHeight),paint);
			}else{
				paint.setTextSize(fntSizeLarge);
				text="TREASURE COLLECTED";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(195.0f*aspRatHeight),paint);
				paint.setARGB(255, 178, 255, 0);
				text=""+gemTallyI+" OF "+numGemsPerLevel+" GEMS";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(224.0f*aspRatHeight),paint);
				text="TOTAL SCORE";
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(280.0f*aspRatHeight),paint);
				paint.setARGB(255, 178, 255, 0);
				text=""+score;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(320.0f*aspRatHeight),paint);
			}
			
		}else if(state==4){
			canvas.drawRGB(0, 0, 0);
			try{
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
			
		}else if(state==5){
			canvas.drawRGB(0, 0, 0);
			try{
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
			
		}else if(state==6){
			canvas.drawRGB(0, 0, 0);
			try{			
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
			
		}else if(state==10){
			canvas.drawRGB(0, 0, 0);
			try{
			if(gfx[20]!=null && gfx[20]!=null) canvas.drawBitmap(gfx[20], scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
		
		}else if(state==11){
			canvas.drawRGB(0, 0, 0);
			try{
			if(gfx[20]!=null) canvas.drawBitmap(gfx[20], scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
			
		}else if(state==13){ 
			canvas.drawRGB(0, 0, 0);
			try{
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
		}else if(state==14){ 
			canvas.drawRGB(0, 0, 0);
			try{
			if(cards!=null) canvas.drawBitmap(cards, scaler, paint);
			}catch(Exception e){Log.i("card exception", ""+e);}
		}else if(state==7){ //episode select
			if(gfx[14]!=null) canvas.drawBitmap(gfx[14], 0, yZ + 0, paint); //background
			paint.setARGB(255, 255, 255, 255);
			paint.setTextSize(fntSizeTitle);
			text="SELECT AN EPISODE TO PLAY";
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(66.0f*aspRatHeight),paint);
			canvas.drawBitmap(gfx[15], (mCanvasWidth-gfx[15].getWidth())/2, yZ + (int)(90.0f*aspRatHeight), paint); //1
			if(gfx[16]!=null)canvas.drawBitmap(gfx[16], (mCanvasWidth-gfx[16].getWidth())/2, yZ + (int)(177.0f*aspRatHeight), paint); //2
			canvas.drawBitmap(gfx[17], (mCanvasWidth-gfx[17].getWidth())/2, yZ + (int)(264.0f*aspRatHeight), paint); //3
			canvas.drawBitmap(gfx[18], (mCanvasWidth-gfx[18].getWidth())/2, yZ + (int)(351.0f*aspRatHeight), paint); //4
			if(!episodeAvail[2])canvas.drawBitmap(gfx[27], (mCanvasWidth-gfx[15].getWidth())/2+(3.0f*aspRatLess), yZ + (int)(264.0f*aspRatHeight)+(3.0f*aspRatLess), paint); //locked cover
			if(!episodeAvail[3])canvas.drawBitmap(gfx[27], (mCanvasWidth-gfx[15].getWidth())/2+(3.0f*aspRatLess), yZ + (int)(351.0f*aspRatHeight)+(3.0f*aspRatLess), paint); //locked cover
			if(flashScreen2){
				canvas.drawARGB(50,255,255,255);
				flashScreen2=false;
			}
			if(flashScreen1){
				canvas.drawARGB(150,255,255,255);
				flashScreen1=false;
				flashScreen2=true;
			}						
			if(flashScreen){
				canvas.drawARGB(100,255,255,255);
				flashScreen=false;
				flashScreen1=true;
			}
		}else if(state==16){
			canvas.drawBitmap(gfx[26], 0, yZ + 0, paint);
			
			paint.setARGB(255, 255, 255, 255);
			paint.setTextSize(fntSizeMedium);
			text=""+score;
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(340.0f*aspRatHeight)+tempBounder.height(),paint);
			text="TOTAL GEMS COLLECTED: "+totalGemsCol;
			paint.getTextBounds(text,0,text.length(), tempBounder);
			canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(380.0f*aspRatHeight)+tempBounder.height(),paint);
			
			}else if(state==17){ //end game totals
				canvas.drawBitmap(gfx[8], 0, yZ + 0, paint); //background
				paint.setARGB(255, 255, 255, 255);
				paint.setTextSize(fntSizeTitle);
				text="TOTAL SCORE:    "+score;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(140.0f*aspRatHeight)+tempBounder.height(),paint);
				text="TOTAL GEMS COLLECTED:    "+totalGemsCol;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(200.0f*aspRatHeight)+tempBounder.height(),paint);
				text="SECRET ROOMS UNLOCKED:    "+numSecrets;
				paint.getTextBounds(text,0,text.length(), tempBounder);
				canvas.drawText(text,(mCanvasWidth-tempBounder.width())/2,yZ + (int)(260.0f*aspRatHeight)+tempBounder.height(),paint);
			}		 
			
		}
	}
	
	
}
