/* Stand-in for Google+'s PlusOneButton, a real Button that counts nothing. */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /**
     * Ignored, unlike the library, which binds the button to the URL.
     */
    public void initialize(String url, int activityRequestCode) {
    }
}
