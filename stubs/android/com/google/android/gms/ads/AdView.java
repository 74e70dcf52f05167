// Stand-in for the Google Mobile Ads SDK's banner view (see MobileAds.java): an empty view whose
// ads never load.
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

    /** Takes the request; no ad comes back. */
    public void loadAd(AdRequest request) {
    }
}
