// Stand-in for Facebook Audience Network's AdError: the error an ad listener is told; NO_FILL is what every load reports.
package com.facebook.ads;

public final class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
