package zentetra.dagazEhwas;

import android.view.View;

import com.google.android.gms.ads.AdView;

public class ReflectClass {

  // switch the ad view to software rendering, ignoring any failure
  public static void setLayerType(AdView mAd) {

    try {

      // A software layer turns off hardware acceleration for this view only.
      mAd.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }
    catch (Exception e) {

    }
    
  }
  
}
