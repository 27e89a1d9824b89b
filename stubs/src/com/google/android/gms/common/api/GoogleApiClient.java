/* Stand-in for Google Play services' GoogleApiClient: it connects to nothing. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    final List<Object> apis;

    private GoogleApiClient(List<Object> apis) {
        this.apis = apis;
    }

    public static class Builder {
        private final List<Object> apis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        public Builder addApi(Object api, Object options) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
