/*
 * Stand-in for Google Sign-In's GoogleSignInAccount. There are no Google accounts here: only a
 * caller (a test, acting as the sign-in screen) makes one and puts it in the sign-in result.
 */
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {
    private final String id, email, displayName, photoUrl;

    public GoogleSignInAccount(String id, String email, String displayName, String photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns a String here, unlike the library, which returns a Uri.
     */
    public String getPhotoUrl() {
        return photoUrl;
    }
}
