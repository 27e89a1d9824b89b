/*
 * Stand-in for the Facebook SDK's AccessToken. There is no Facebook server here: the token carries
 * the Graph "me" answer of the account it belongs to. Nobody is signed in until a caller (a test)
 * hands one to setCurrentAccessToken.
 */
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken current;
    final JSONObject me;

    public AccessToken(JSONObject me) {
        this.me = me;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only sets a static field here; the SDK also caches the token across launches and announces
     * the change.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
