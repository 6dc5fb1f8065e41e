// Stand-in for the sign-in service's profile API: its name and scope, asked for when the client is built.
package com.google.android.gms.plus;

public final class Plus {
    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_LOGIN = "plus.login";

    private Plus() {
    }
}
