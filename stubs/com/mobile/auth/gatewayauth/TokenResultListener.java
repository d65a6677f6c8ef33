// Stands in for the carrier one-key login SDK's token callback (com.mobile.auth.gatewayauth, a sign-in service).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String reason);
}
