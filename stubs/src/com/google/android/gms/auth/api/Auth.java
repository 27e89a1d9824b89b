/*
 * Stand-in for Google Sign-In (Auth.GoogleSignInApi). The sign-in screen is not rebuilt: the result
 * intent carries the account under "googleSignInAccount" when a caller (a test) puts one there;
 * otherwise the answer is "not signed in". The account signed in last is kept until signOut.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {
    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        private GoogleSignInAccount signedIn;

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            GoogleSignInAccount account = data == null ? null
                    : (GoogleSignInAccount) data.getSerializableExtra("googleSignInAccount");
            if (account != null) {
                signedIn = account;
            }
            return new GoogleSignInResult(account);
        }

        public GoogleSignInAccount getSignedInAccount() {
            return signedIn;
        }

        /**
         * Returns nothing and only forgets the kept account, unlike the library, whose signOut
         * gives a PendingResult of a Status.
         */
        public void signOut(GoogleApiClient client) {
            signedIn = null;
        }
    }
}
