// Stand-in for the Facebook Audience Network SDK (not served here): hears a full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDismissed(Ad ad);
}
