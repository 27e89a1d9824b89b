/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no ad is ever served here. */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
