/* Stand-in for the Facebook Audience Network's AdChoicesView, a real view. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    /**
     * Both arguments are ignored and nothing is shown, where the SDK's view shows the AdChoices
     * icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
