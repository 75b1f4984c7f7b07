package zentetra.dagazEhwas;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;

class GameThread extends Thread {
	
	private static int levelSize[]; //this is the length of each level
	private static int secretLevelSize[]; //this is the length of each secret level
	private static int levelsCompleted[];
	private static boolean menuPause;
	private static long menuPauseTime;
	public static int state;
	private static int levelDataB[][]; //array containing all of the level data
	private static int secretLevelData[][];
	private static int yZ;
	public static boolean oneMoreClick;
	private static Resources res;
	private static boolean doRestartMusic;
	private static RectF adRect;
	private static Bitmap background; //holds the background graphic
	private static Bitmap sprFrames[][]; //holds the sprite frames
	private static Bitmap blockImage[]; //holds the block graphics
	private static Bitmap gfx[]; //holds the generic game graphics, basically anything that isn't in the parts above
	private static Bitmap cards;
	private static int pageI;
	private static Matrix scaler;
	private static MediaPlayer mp1Unused_placeholder_never_declared;
	private MediaPlayer mp1;
  
	private static void readFile() { //gets the level data
		try {
			FileInputStream fIn = null;
			InputStreamReader br1 = null;
			int rsPW = 47600;
			String rs1 = null;
	    
			try {
				 char charR[] = new char[rsPW];
				 InputStream is = res.openRawResource(R.raw.leveldata);
				 br1 = new InputStreamReader(is);
				 br1.read(charR);
				 rsPW--;
				 while(charR[rsPW] != '~') {
				 	rsPW--;
				 }//everything from the last '~' on is dropped
				 rs1 = new String(charR, 0, rsPW);
			} catch (Exception e) {
		      e.printStackTrace();
			} finally {
					try {
						 if (br1 != null)
					      br1.close();
						 if (fIn != null)
					      fIn.close();
					} catch (IOException e) {
					     e.printStackTrace();
					} //end catch
			} //end finally
			String rs2P[] = rs1.split(";");
			String rs3P[];
			int nSize = Array.getLength(rs2P);
			for(int i = 0; i < nSize; i++) { //the data is split into levels by ';', this splits each level into its values
				rs3P = rs2P[i].split(",");
				int a = Array.getLength(rs3P);
				int k = 0;
				for(int j = 0; j < a; j++) { //parsing into a 2 dimensional int array from there
					levelDataB[i][j] = Integer.parseInt(rs3P[j]);
					k ++;
				}
				levelSize[i] = k;
			}
	    
			//once again, with the secret levels
			rs1 = null;
			rsPW = 10300;
			try {
				 char charR[] = new char[rsPW];
				 InputStream is = res.openRawResource(R.raw.secretleveldata);
				 br1 = new InputStreamReader(is);
				 br1.read(charR);
				 rsPW--;
				 while(charR[rsPW] != '~') {
				 	rsPW--;
				 }
				 rs1 = new String(charR, 0, rsPW);
				 
			} catch (Exception e) {
		      e.printStackTrace();
			} finally {
					try {
						 if (br1 != null)
					      br1.close();
						 if (fIn != null)
					      fIn.close();
					} catch (IOException e) {
					     e.printStackTrace();
					} //end catch
			} //end finally
			rs2P = rs1.split(";");
			nSize = Array.getLength(rs2P);
			for(int i = 0; i < nSize; i++) {
				rs3P = rs2P[i].split(",");
				int a = Array.getLength(rs3P);
				int k = 0;
				for(int j = 0; j < a; j++) {
					secretLevelData[i][j] = Integer.parseInt(rs3P[j]);
					k ++;
				}
				secretLevelSize[i] = k;
			}
			System.gc();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	} //end readFile
	
	private void checkStarredLevel(int lev, boolean starred) {
		if (starred)
			levelsCompleted[lev] = 2;
		else
			levelsCompleted[lev] = 1;
		updateProfile();
	} //end checkStarredLevel
	
	private void updateProfile() {
	} //end updateProfile
  
	public void doBack() {
		if (state == 2 || state == 7 || state == 4 || state == 5 || state == 6 || state == 10 || state == 11 || state == 19) {
			if (state == 19) {
				unldGfxEpisode();
				if (cards != null)
		       cards.recycle();
				cards = null;
				System.gc();
			}
			state = 1;
			doRestartMusic = true;
		}
    
		if (state == 0) {
			if (menuPause) {
				menuUnpause();
			} else {
				if (mp1 != null) {
		       mp1.release();
		       mp1 = null;
				}
				menuPause = true; //pause the menu and remember when it was paused
				menuPauseTime = System.currentTimeMillis();
			}
		}
		if (state == 16) {
			oneMoreClick = false;
			state = 1;
			doRestartMusic = true;
		}
  } //end doBack
	
	private void nullCard() {
		if (cards != null) {
			cards.recycle();
			cards = null;
		}
		if (gfx[20] != null) {
			gfx[20].recycle();
			gfx[20] = null;
		}
	}
  
	private void updateCards(int c) {
		Bitmap card = null;
		state = 100;
		if (cards != null)
			cards.recycle();
		cards = null;
		
		if(pageI == 0) {
			if(c == 0)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card01", "drawable", "zentetra.dagazEhwas"));
			if(c == 1)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card02", "drawable", "zentetra.dagazEhwas"));
			if(c == 2)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card03", "drawable", "zentetra.dagazEhwas"));
			if(c == 3)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card04", "drawable", "zentetra.dagazEhwas"));
		}
		if(pageI == 1) {
			if(c == 0)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card05", "drawable", "zentetra.dagazEhwas"));
			if(c == 1)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card06", "drawable", "zentetra.dagazEhwas"));
			if(c == 2)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card07", "drawable", "zentetra.dagazEhwas"));
			if(c == 3)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card08", "drawable", "zentetra.dagazEhwas"));
			if(c == 4)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card09", "drawable", "zentetra.dagazEhwas"));
		}
		if(pageI == 2) {
			if(c == 0)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card10", "drawable", "zentetra.dagazEhwas"));
			if(c == 1)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card11", "drawable", "zentetra.dagazEhwas"));
			if(c == 2)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card12", "drawable", "zentetra.dagazEhwas"));
			if(c == 3)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card13", "drawable", "zentetra.dagazEhwas"));
		}
		if(pageI == 3) {
			if(c == 0)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card14", "drawable", "zentetra.dagazEhwas"));
			if(c == 1)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card15", "drawable", "zentetra.dagazEhwas"));
			if(c == 2)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card16", "drawable", "zentetra.dagazEhwas"));
			if(c == 3)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card17", "drawable", "zentetra.dagazEhwas"));
			if(c == 4)
				card = BitmapFactory.decodeResource(res, res.getIdentifier("card18", "drawable", "zentetra.dagazEhwas"));
		}

		cards = card.copy(Bitmap.Config.RGB_565, false);
		scaler.reset();
		RectF rec = new RectF(0, 0, cards.getWidth(), cards.getHeight());
		scaler.setRectToRect(rec, adRect, Matrix.ScaleToFit.FILL);
		scaler.postTranslate(0, yZ);
		card.recycle();
	}
  
	private static void unldGfxEpisode() {
		if (background != null)
	     background.recycle();
		background = null;
		int p, t;
		for(p = 0; p < 25; p++){
			if (blockImage[p] != null)
				blockImage[p].recycle();
			blockImage[p] = null;
		}
		for(p=19; p<25; p++){
			for(t=0; t<18; t++){
				if(sprFrames[p][t] != null)
					sprFrames[p][t].recycle();
				sprFrames[p][t] = null;
			}
		}
		System.gc();
	} //end unldGfxEpisode

} //end GameThread class
