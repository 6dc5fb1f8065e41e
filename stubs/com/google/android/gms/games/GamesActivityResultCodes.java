// Stand-in for the sign-in and games service: result codes of its screens, apart from Activity's own.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
    public static final int RESULT_SIGN_IN_FAILED = 10002;
    public static final int RESULT_LICENSE_FAILED = 10003;

    private GamesActivityResultCodes() {
    }
}
