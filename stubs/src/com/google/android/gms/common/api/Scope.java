/* Stand-in for Google Play services' Scope. */
package com.google.android.gms.common.api;

public class Scope {
    /**
     * Drops the URI; the library keeps it.
     */
    public Scope(String uri) {
    }
}
