/*
 * Surface view that forwards touch events and surface size changes to an attached game thread, and
 * pauses that thread when the surface is destroyed. The thread is attached later through
 * setThread. Before that, touches are reported unhandled and size changes are only stored. The
 * last canvas size is kept in static fields, shared by all instances.
 */
package zentetra.dagazEhwas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class GameView extends SurfaceView implements SurfaceHolder.Callback {

  private static int canvasHeight;
  private static int canvasWidth;
  private static boolean handled;
  public GameThread mGameThread;
  public Context mContext;
  public SurfaceHolder mHolder;


  // constructor
  public GameView(Context context, AttributeSet attrs) {
    
    super(context, attrs);
    // The application context is kept rather than the activity's.
    mContext = context.getApplicationContext();
    mHolder = getHolder();
    // Registers this view for the surface created, changed and destroyed callbacks below.
    mHolder.addCallback(this);
    setFocusable(true);
    setFocusableInTouchMode(true);

  }


  public void setThread(GameThread gt) {

    // A null argument is ignored, so any thread set earlier stays attached.
    if (gt != null) mGameThread = gt;
    
  }


  // on touch event
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    handled = false; 
    if (mGameThread != null) {

      try {

        // Any exception thrown by the thread's touch handling is swallowed, and the event then
        // counts as unhandled.
        handled = mGameThread.doTouchEvent(event);

      } catch (Exception e) {}

    }

    return handled;
    
  }


  // on changed
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    canvasHeight = height;
    canvasWidth = width;
    // Gives the thread the holder and the new size so it draws at the current dimensions.
    if (mGameThread != null) mGameThread.setView(holder, mContext, canvasWidth, canvasHeight);  

  }


  // on surface created
  @Override
  public void surfaceCreated(SurfaceHolder holder) {

    setFocusableInTouchMode(true);

  }


  // on surface destroyed
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {

    if (mGameThread != null) mGameThread.pause();

  }

}
