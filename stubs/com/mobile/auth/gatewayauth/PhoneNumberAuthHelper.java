// Stands in for the carrier one-key login SDK (com.mobile.auth.gatewayauth, a sign-in service). There is no
// carrier here: the SIM's number is the setting find.oneKeyPhone (system property, e.g. 13800138000), and
// the token handed back is what the stub backend's account/one_key_login maps to that number. No number
// set, or no SDK secret given, and the token request fails.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public final class PhoneNumberAuthHelper {
    private final String secret;
    private final AuthUIConfig config;

    private PhoneNumberAuthHelper(String secret, AuthUIConfig config) {
        this.secret = secret;
        this.config = config;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, String secret, AuthUIConfig config) {
        return new PhoneNumberAuthHelper(secret, config);
    }

    public AuthUIConfig getAuthUIConfig() {
        return config;
    }

    /** Answers at once, on the calling thread. */
    public void getLoginToken(Context context, int timeoutMillis, TokenResultListener listener) {
        String phone = System.getProperty("find.oneKeyPhone", "");
        if (secret == null || secret.isEmpty()) listener.onTokenFailed("no sdk secret");
        else if (phone.isEmpty()) listener.onTokenFailed("no SIM number");
        else listener.onTokenSuccess(phone);
    }
}
