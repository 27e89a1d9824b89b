/* Stand-in for Google Mobile Ads' NativeExpressAdView, a real view that stays empty. */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
