// Stand-in for the Facebook Audience Network SDK (not served here): hears a banner's load result.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);
}
