// Stand-in for the Facebook Audience Network SDK (not served here): the "no ad" error every load reports.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
