/* Stand-in for Google Analytics' Tracker: there is no analytics service here, so hits go nowhere. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void setScreenName(String name) {
    }

    /**
     * Empty, so nothing is recorded or sent, unlike the library's tracker.
     */
    public void send(Map<String, String> hit) {
    }
}
