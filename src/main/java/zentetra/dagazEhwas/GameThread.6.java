package zentetra.dagazEhwas;
import android.media.SoundPool;
import java.util.HashMap;

//*******************************************************************************************************************************

class GameThread extends Thread {

	public static int state = 0;

	// ***variables
	private static int numBlocksToKill = 0;									// number of blocks to kill before player can go to next level
	private static boolean doSuperLevel = false;							// should we go to secret level?
	private static boolean superLevel = false;								// are we on a secret level?
	private static int saveLevel = 0;										// save level
	private static int scoreLevelStart = 0;									// the score at the beginning of the level
	private static int setRemove = 10 * 52;									// tell game when to remove small blocks below pad
	private static int totalGemsCol = 0;									// total number of gems collected
	private static boolean superGem = false;								// gem that they have to touch to go to a super level
	private static int numSecrets = 0;										// how many secret levels are unlocked?
	private static int gemsCollected = 0;									// how many gems collected this level?
	private final static int blockIdxOffset = 9000;							// add this so that index of moving block doesnt get confused with an actual index			
	private static int pageI = 0;											// page index

	private static int numBalls, mCanvasWidth, padX,
		padY, padWidth, padWidth2, levelSize[],
		blockWidth, blockHeight, numBlocks, topStripHeight,
		padSize, padFrI, fade, playerBalls, numGemsPerLevel,
		numGemsCol, numPowups, numExp,
		ballWidth, ballHeight, secretLevelSize[], numRevivers,
		disX[], disY[], disI[], numDis, score, numBullets;
	private static long bulTimer, padSprTimer;
	private static int[][] levelDataB;

	private static int[][] secretLevelData;

	private static boolean endAniDone, waitTouch, gemHold, wentThroughDoor,
				ballsTurned, ballsCaught,
				soundOnOff, openDoor = false, backGroundBlack, discolor = false,
				superLeveled = false, holdem = false, gunpadd = false,
				flashScreen = false, explodeScreen = false, fadeToBlack = false, fadeToBlack2 = false,
				flashScreen1 = false, explodeScreen1 = false,
				flashScreen2 = false, explodeScreen2 = false, paused = false, ani1 = false, ani2 = false,
				padDestroy = false, flyShip = false;

	private ball [] balls;
	private block [] blocks = null;
	private reviver [] revivers;
	private bullet [] bullets;
	private powup [] powups;
	private static long [] disTimer;
	class explo {public int expX, expY, expC; public boolean block;
		public explo (int x, int y, int c, boolean isBlock) { expX = x; expY = y; expC = c; block = isBlock; } }
	private explo [] explos;
	
	private static SoundPool sp;
	HashMap<Integer, Integer> hmap;

	private static int curLevel, width;
	private static boolean doRestartMusic = false, doChangeColor = false;
	private static long storyTimer;
	private static float musicVol;

	// ***methods
	public void initializeBlocks() {
        for (int i = 0; i < numBlocks; i++) {
        	blocks[i].t1 = System.currentTimeMillis();
        }
    }
	private void newGame(int lvl) {
		waitTouch = false;
		totalGemsCol = 0;
		numSecrets = 0;
		gemsCollected = 0;
		curLevel = lvl + pageI * 30;
		padSize = 1;
		paused = false;
		score = 0;
		scoreLevelStart = 0;
		numBalls = 0;
		playerBalls = 3;
		holdem = false;
		gemHold = false;
		bulTimer = 0;
		numPowups = 0;
		numExp = 0;
		gunpadd = false;
		setRemove = 52 * 10;
		numDis = 0;
		padDestroy = false;
		level (curLevel);
		doChangeColor = true;
		if (curLevel - (pageI * 30) > 0) {
			nullEpisodeSelect();
			state = 0;
			doRestartMusic = true;
		}
		else {
			nullEpisodeSelect();
			storyTimer = System.currentTimeMillis();
			if(pageI != 2) {
				updateCards(0);
				state = 4;
			}
			else {
				if(pageI == 0 || pageI == 1 || pageI == 3)
					updateCards(1);
				if(pageI == 2)
					updateCards(0);
				state = 5;
			}
		}

	}
	private void level(int lvl) {

		scoreLevelStart = score;
		ballsTurned = false;
		superGem = true;
		ballsCaught = false;
		discolor = false;

		curLevel = lvl;
		numExp = 0;
		ani1 = false;
		ani2 = false;
		numDis = 0;
		numGemsPerLevel = 0;
		numGemsCol = 0;
		flashScreen = false;
		explodeScreen = false;
		flashScreen1 = false;
		explodeScreen1 = false;
		flashScreen2 = false;
		explodeScreen2 = false;
		wentThroughDoor = false;
		backGroundBlack = false;
		fadeToBlack = false;
		endAniDone = false;
		fadeToBlack2 = false;
		fade = 0;
		flyShip = false;
		openDoor = false;
		superLeveled = false;
		holdem = false;
		gemHold = false;
		numRevivers = 0;

		padSprTimer = System.currentTimeMillis ();
		padFrI = 0;

		for (int bu = 0; bu < 20; bu ++) bullets [bu] = null;
		numBullets = 0;

		for (int rev = 0; rev < 24; rev ++) revivers [rev] = null;
		numRevivers = 0;

		for (int pow = 0; pow < 20; pow ++) powups [pow] = null;
		numPowups = 0;

		padWidth = padWidth2;
		padSize = 1;

		holdem = false;
		gunpadd = false;

		numBalls = 1;

		padX = ( mCanvasWidth - padWidth ) / 2;
		for (int b = 0; b < 29; b++)
			balls[b] = null;


		int j = 0, indexOffset = 0;

		gunpadd = false;

		numBlocks = 0;		
		numBlocksToKill = 0;

		superLevel = false;
		if ( doSuperLevel == true ) superLevel = true;
		doSuperLevel = false;

		if ( superLevel )
		{
			// add a ball
			saveLevel = lvl - 1;
			balls[ 0 ] = new ball (padX + ( padWidth / 2 ) - ( ballWidth / 2 ), padY - ballHeight - 2, 3, true, ballWidth, ballHeight, 1 );

			int tempLvl = ( lvl / 5 ) - 1;
			if ( tempLvl < 0 ) tempLvl = 0;

			gemHold = true;
			superGem = false;

			int numSwitchBlocks = secretLevelData [ tempLvl ][ 0 ];
			int [] switchBlocks = { 0 };

			if ( numSwitchBlocks > 0 )
			{
				switchBlocks = new int [ numSwitchBlocks ];
				for (int f = 0; f < numSwitchBlocks; f ++)
					switchBlocks [ f ] = secretLevelData [ tempLvl ][ f + 1 ];
			}

			numBlocks = (( secretLevelSize [ tempLvl ] - ( numSwitchBlocks + 1 )) / 3 );

			for ( int i = numSwitchBlocks + 1; i < numSwitchBlocks + 1 + (( numBlocks ) * 3 ); i += 3)
			{
				if ((( secretLevelData [ tempLvl ][ i ] != 18 ) && ( secretLevelData [ tempLvl ][ i ] != 20 )))
				{
					addBlock( j, secretLevelData [ tempLvl ][ i ], secretLevelData [ tempLvl ][ i + 1 ], secretLevelData [ tempLvl ][ i + 2 ], blockIdxOffset, 1000, 0 );
				}
				else
				{
					addBlock( j, secretLevelData [ tempLvl ][ i ], secretLevelData [ tempLvl ][ i + 1 ], secretLevelData [ tempLvl ][ i + 2 ], j, 1000, 0 );
					int moveB;
					for ( moveB = 1; moveB <= switchBlocks [ indexOffset ]; moveB ++)
					{
						if ( secretLevelData [ tempLvl ][ i ] == 18 )						
							addBlock( j + moveB, secretLevelData [ tempLvl ][ i + ( moveB * 3 ) ], secretLevelData [ tempLvl ][ i + 1 + ( moveB * 3 ) ], secretLevelData [ tempLvl ][ i + 2 + ( moveB * 3 ) ], blockIdxOffset, j, 1 );						
						else
							addBlock( j + moveB, secretLevelData [ tempLvl ][ i + ( moveB * 3 ) ], secretLevelData [ tempLvl ][ i + 1 + ( moveB * 3 ) ], secretLevelData [ tempLvl ][ i + 2 + ( moveB * 3 ) ], blockIdxOffset, j, 0 );
					}

					j += ( moveB - 1 );
					i += (( moveB - 1 ) * 3 );				
					indexOffset ++;
				}
				j++;
			}
		}
		else // not a superLevel
		{
			// add a ball
			balls [ 0 ] = new ball (padX + ( padWidth / 2 ) - ( ballWidth / 2 ), padY - ballHeight - 2, 3, true, ballWidth, ballHeight, 0 );

			int numSwitchBlocks = levelDataB[ lvl ][ 0 ];
			int [] switchBlocks = { 0 };

			if ( numSwitchBlocks > 0 )
			{
				switchBlocks = new int [ numSwitchBlocks ];
				for (int f = 0; f < numSwitchBlocks; f ++)
					switchBlocks [ f ] = levelDataB [ lvl ][ f + 1 ];
			}

			numBlocks = (( levelSize [ lvl ] - ( numSwitchBlocks + 1 )) / 3 );

			for ( int i = numSwitchBlocks + 1; i < numSwitchBlocks + 1 + (( numBlocks ) * 3 ); i += 3)
			{
				if ((( levelDataB [ lvl ][ i ] != 18 ) && ( levelDataB [ lvl ][ i ] != 20 )))
				{
					addBlock( j, levelDataB [ lvl ][ i ], levelDataB [ lvl ][ i + 1 ], levelDataB [ lvl ][ i + 2 ], blockIdxOffset, 1000, 0 );
				}
				else
				{
					addBlock( j, levelDataB [ lvl ][ i ], levelDataB [ lvl ][ i + 1 ], levelDataB [ lvl ][ i + 2 ], j, 1000, 0 );
					int moveB;
					for ( moveB = 1; moveB <= switchBlocks [ indexOffset ]; moveB ++)
					{
						if ( levelDataB [ lvl ][ i ] == 18 )						
							addBlock( j + moveB, levelDataB [ lvl ][ i + ( moveB * 3 ) ], levelDataB [ lvl ][ i + 1 + ( moveB * 3 ) ], levelDataB [ lvl ][ i + 2 + ( moveB * 3 ) ], blockIdxOffset, j, 1 );						
						else
							addBlock( j + moveB, levelDataB [ lvl ][ i + ( moveB * 3 ) ], levelDataB [ lvl ][ i + 1 + ( moveB * 3 ) ], levelDataB [ lvl ][ i + 2 + ( moveB * 3 ) ], blockIdxOffset, j, 0 );
					}

					j += ( moveB - 1 );
					i += (( moveB - 1 ) * 3 );				
					indexOffset ++;
				}
				j++;
			}
		}
	}

	private void addBlock( int index, int blockType, int x, int y, int dontMove, int swd, int spy) {
		int blockWidthTemp = blockWidth, blockHeightTemp = blockHeight;

		blocks[index] = new block ( blockType, blockWidthTemp, blockHeightTemp, ( width / 2 ) - (((( blockWidthTemp + 2 ) * 10 ) / 2 )) + ( x * ( blockWidthTemp + 2 )), topStripHeight + ( y * ( blockHeightTemp + 2 )), 0, dontMove, swd, spy );
		if (( blockType != 4 ) && ( blockType != 10 ) && ( blockType != 16 ) && ( blockType != 18 ) && ( blockType != 20 ) && ( blockType != 24 ) && ( blockType != 23 ) && ( blockType != 22 ) && ( blockType != 7 )) numBlocksToKill ++;
	}

	private void checkBlockHit( int ball ) {

		int rand = 0; 
		boolean removed = false, blockDestroyed = false;

		for (int b = 0; b < numBlocks; b++ ) {

			float leftCol = 2, rightCol = 2, topCol = 2, bottomCol = 2;
			boolean isLeft = false, isRight = false, isTop = false, isBottom = false;

			if ( blocks[ b ].onOff == 0 && !removed && ( !(( blocks [ b ].whatKind == 16 ) && ( blocks [ b ].blockColor == 1 )))
					&& !(( blocks [ b ].whatKind == 11 && blocks [ b ].blockColor == 1 ))) {


				if (( balls[ ball ].ballX + balls[ ball ].ballWidth + leftCol > blocks[ b ].blockX ) &&
						( balls[ ball ].ballX - rightCol < blocks[ b ].blockX + blocks[ b ].blockWidth ) &&
						( balls[ ball ].ballY + balls[ ball ].ballHeight + topCol > blocks[ b ].blockY ) &&
						( balls[ ball ].ballY - bottomCol < blocks[ b ].blockY + blocks[ b ].blockHeight ) ) {


					if ((balls [ ball ].ballKind == 0) || (balls [ ball ].ballKind == 6 )) {

						int oldbdx = balls[ ball ].ballDX, oldbdy = balls[ ball ].ballDY;

						// the ball either hit the top or bottom of the block

						if ( balls[ ball ].ballY + balls[ ball ].ballHeight < blocks[ b ].blockY + ( blockHeight / 2 )) {
							balls[ ball ].ballDY = 1;
							isTop = true;
						}

						if ( balls[ ball ].ballY > blocks[ b ].blockY + ( blocks[ b ].blockHeight / 2 )) {
							balls[ ball ].ballDY = 0;
							isBottom = true;
						}

						// the ball either hit the left or right side of the block

						if ( balls[ ball ].ballX + balls[ ball ].ballWidth < blocks[ b ].blockX + ( blockWidth / 2 )) {
							blocks[ b ].whatDir = true;
							balls[ ball ].ballDX = 1;
							isLeft = true;
						}
						if ( balls[ ball ].ballX > blocks[ b ].blockX + ( blocks[ b ].blockWidth / 2 )) {
							blocks[ b ].whatDir = false;
							balls[ ball ].ballDX = 0;
							isRight = true;
						}

						// top left
						if ( isTop && isLeft ) {
							if ( blocks[ b ].blockY - ( balls[ ball ].ballY + balls[ ball ].ballHeight - bottomCol ) > blocks[ b ].blockX - ( balls[ ball ].ballX + balls[ ball ].ballWidth - rightCol ))
								balls[ ball ].ballDX = oldbdx;
							if ( blocks[ b ].blockY - ( balls[ ball ].ballY + balls[ ball ].ballHeight - bottomCol ) < blocks[ b ].blockX - ( balls[ ball ].ballX + balls[ ball ].ballWidth - rightCol ))							
								balls[ ball ].ballDY = oldbdy;
						}

						// top right
						if ( isTop && isRight ) {
							if ( blocks[ b ].blockY - ( balls[ ball ].ballY + balls[ ball ].ballHeight - bottomCol ) > ( balls[ ball ].ballX + leftCol - ( blocks[ b ].blockX + blocks[ b ].blockWidth )))
								balls[ ball ].ballDX = oldbdx;
							if ( blocks[ b ].blockY - ( balls[ ball ].ballY + balls[ ball ].ballHeight - bottomCol ) < ( balls[ ball ].ballX + leftCol - ( blocks[ b ].blockX + blocks[ b ].blockWidth )))							
								balls[ ball ].ballDY = oldbdy;
						}

						// bottom left
						if ( isBottom && isLeft ) {
							if (( balls[ ball ].ballY + topCol - ( blocks[ b ].blockY + blocks[ b ].blockHeight )) > blocks[ b ].blockX - ( balls[ ball ].ballX + balls[ ball ].ballWidth - rightCol ))
								balls[ ball ].ballDX = oldbdx;
							if (( balls[ ball ].ballY + topCol - ( blocks[ b ].blockY + blocks[ b ].blockHeight )) < blocks[ b ].blockX - ( balls[ ball ].ballX + balls[ ball ].ballWidth - rightCol ))							
								balls[ ball ].ballDY = oldbdy;
						}

						// bottom right
						if ( isBottom && isRight ) {
							if (( balls[ ball ].ballY + topCol - ( blocks[ b ].blockY + blocks[ b ].blockHeight )) > ( balls[ ball ].ballX + leftCol - ( blocks[ b ].blockX + blocks[ b ].blockWidth )))
								balls[ ball ].ballDX = oldbdx;
							if (( balls[ ball ].ballY + topCol - ( blocks[ b ].blockY + blocks[ b ].blockHeight )) < ( balls[ ball ].ballX + leftCol - ( blocks[ b ].blockX + blocks[ b ].blockWidth )))							
								balls[ ball ].ballDY = oldbdy;
						}
					}

					if ( blocks[ b ].whatKind == 24 )
					{
						rand = getRandomInt( 0, 1 );

						if ( rand == 0 )
						{
							rand = getRandomInt ( 1500, 2000 ); 
							balls[ ball ].ballRX = (float) rand / 1000.0f;
							rand = getRandomInt ( 0, 1000 ); 
							balls[ ball ].ballRY = (float) rand / 1000.0f;
						}
						else
						{
							rand = getRandomInt ( 1500, 2000 ); 
							balls[ ball ].ballRY = (float) rand / 1000.0f;
							rand = getRandomInt ( 0, 1000 ); 
							balls[ ball ].ballRX = (float) rand / 1000.0f;
						}

						if ( !ani1 && !ani2 && soundOnOff && ( numBlocksToKill > 0 ))  
							sp.play(hmap.get(20), musicVol, musicVol, 1, 0, 1f );
						
					}

					if ((( !removed )) && (( blocks[ b ].whatKind == 0 ))) {						
						disX[ numDis ] = blocks[ b ].blockX;
						disY[ numDis ] = blocks[ b ].blockY;
						disI[ numDis ] = 0;
						disTimer[ numDis ] = System.currentTimeMillis ();
						numDis ++;
						removed = true;
						removeBlock( b, ball );
						
						blockDestroyed = true;
						if ( soundOnOff && !ani1 && !ani2 && ( numBlocksToKill > 0 ))  
							sp.play(hmap.get(2), musicVol, musicVol, 1, 0, 1f );
					}

					if (( !removed ) && ( blocks[ b ].whatKind != 16 ) && ( blocks[ b ].whatKind != 4 ) && ( blocks[ b ].whatKind != 5 ) && ( blocks[ b ].whatKind != 7 ) && ( blocks[ b ].whatKind != 10 ) && ( blocks[ b ].whatKind != 24 )) {
						int bx2 = blocks[ b ].blockX, by2 = blocks[ b ].blockY;
						if ( removeBlock( b, ball )) {
							blockDestroyed = true;
							disX[ numDis ] = bx2;
							disY[ numDis ] = by2;
							disI[ numDis ] = 0;
							disTimer[ numDis ] = System.currentTimeMillis ();
							numDis ++;
							if ( soundOnOff && !ani1 && !ani2 && ( numBlocksToKill > 0 ))  
								sp.play(hmap.get(2), musicVol, musicVol, 1, 0, 1f );
						}
						removed = true;
					}

					if (( !removed ) && ( blocks[ b ].whatKind == 5 ) && (( balls[ ball ].ballY + bottomCol > blocks[ b ].blockY + blocks[ b ].blockHeight ) || ( balls[ ball ].ballKind == 1 ))) {
						int bx2 = blocks[ b ].blockX, by2 = blocks[ b ].blockY;
						if ( removeBlock( b, ball )) {
							disX[ numDis ] = bx2;
							disY[ numDis ] = by2;
							disI[ numDis ] = 0;
							disTimer[ numDis ] = System.currentTimeMillis ();
							numDis ++;
							if ( soundOnOff && !ani1 && !ani2 && ( numBlocksToKill > 0 ))  
								sp.play(hmap.get(2), musicVol, musicVol, 1, 0, 1f );
							 
							blockDestroyed = true;
						}
						removed = true;
					}

					if (( !removed ) && ( blocks[ b ].whatKind == 7 )) {

						numExp ++;
						explodeScreen = true;
						explos [ numExp - 1 ]  = new explo ( blocks[ b ].blockX + ( blockWidth / 2 ), blocks[ b ].blockY + ( blockHeight / 2 ), 0, false );

						int blX = blocks[ b ].blockX, blY = blocks[ b ].blockY;
						removeBlock ( b, ball );
						explodeBlock( blX, blY );

						blockDestroyed = true;
						removed = true;
					}

					if (( !removed ) && (( blocks[ b ].whatKind == 24 ) || ( blocks[ b ].whatKind == 4 ) || ( blocks[ b ].whatKind == 10 ) || (( blocks[ b ].whatKind == 16 ) && ( blocks[ b ].blockColor == 0 ))) && ( balls[ ball ].ballKind == 1 )) {						
						disX[ numDis ] = blocks[ b ].blockX;
						disY[ numDis ] = blocks[ b ].blockY;
						disI[ numDis ] = 0;
						disTimer[ numDis ] = System.currentTimeMillis ();
						numDis ++;
						removeBlock( b, ball );
						blockDestroyed = true;
						removed = true;
						if ( soundOnOff && !ani1 && !ani2 && ( numBlocksToKill > 0 ))  
							sp.play(hmap.get(2), musicVol, musicVol, 1, 0, 1f ); 
					}

					// no block broke: play the bounce sound
					if ( !blockDestroyed && ( blocks [ b ].whatKind != 18 ) && ( blocks [ b ].whatKind != 20 ) && !ani1 && !ani2 && ( numBlocksToKill > 0 ) && soundOnOff )
						 sp.play(hmap.get(5), musicVol, musicVol, 1, 0, 1f ); 
											
				}}}}

}
