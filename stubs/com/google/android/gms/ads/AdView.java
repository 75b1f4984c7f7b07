/*
 * Stand-in for Google Mobile Ads' AdView, which is not served here: a plain View that sits in
 * the layout where the banner goes, a plain light grey strip. It loads and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here; Google's AdView is a ViewGroup that loads and shows ads.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

}
