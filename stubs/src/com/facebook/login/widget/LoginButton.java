/*
 * Stand-in for the Facebook SDK's LoginButton, a real Button. A tap logs in with the current access
 * token: with none (nobody signed in on this device) the callback gets an error.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label is fixed here; the SDK's button sets its own label and switches it to log out
        // once signed in.
        setText("Masuk dengan Facebook");
    }

    /**
     * Ignored: no permission is asked for or checked, unlike the SDK.
     */
    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessToken token = AccessToken.getCurrentAccessToken();
                if (token == null) {
                    callback.onError(new FacebookException("not signed in"));
                } else {
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}
