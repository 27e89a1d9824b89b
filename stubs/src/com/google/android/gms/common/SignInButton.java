/* Stand-in for Google Sign-In's SignInButton, a real Button. */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.gms.common.api.Scope;

public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Masuk dengan Google");
    }

    /**
     * Ignored here, unlike the library, which resizes the button.
     */
    public void setSize(int size) {
    }

    public void setScopes(Scope[] scopes) {
    }
}
