/* Stand-in for the Supersonic mediation SDK, which no registry serves: no ad is ever served here. */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
    private final String message;

    public SupersonicError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
