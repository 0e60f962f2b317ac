// Stand-in for Facebook Audience Network's AdView: an empty FrameLayout a container can hold; no banner is
// ever loaded or shown, and with no listener there is no one to tell.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
