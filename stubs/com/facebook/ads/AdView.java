// Stand-in for the Facebook Audience Network SDK (not served here): a banner that never has an ad and stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener mAdListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // No ad ever fills it, so it takes no room.
        setVisibility(GONE);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        if (mAdListener != null) {
            mAdListener.onError(this, AdError.NO_FILL);
        }
    }
}
