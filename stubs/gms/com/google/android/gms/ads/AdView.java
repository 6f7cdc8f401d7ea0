// Stand-in for the Google Mobile Ads banner view, which no registry here serves: it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad service is reached, so no ad is ever loaded. */
	public void loadAd(AdRequest request) {
	}
}
