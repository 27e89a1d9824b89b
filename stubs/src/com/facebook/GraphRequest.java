/*
 * Stand-in for the Facebook SDK's GraphRequest: a "me" request answers, on the main thread, with
 * the requested fields of the account that the access token belongs to.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing, where the SDK returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        final JSONObject answer = new JSONObject();
        String fields = parameters.getString("fields", "id");
        for (String field : fields.split(",")) {
            // "picture.width(150).height(150)" asks for the field "picture"
            String name = field.split("\\.")[0].trim();
            try {
                if (token != null && token.me.has(name)) {
                    answer.put(name, token.me.get(name));
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(answer, new GraphResponse());
            }
        });
    }
}
