// Stands in for the carrier one-key login SDK's page settings (com.mobile.auth.gatewayauth, a sign-in
// service): the setters the app calls, kept as plain state; the stand-in shows no page of its own.
package com.mobile.auth.gatewayauth;

import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public final class AuthUIConfig {
    /** Each setting by its setter's name (without "set"), e.g. "LogBtnText". */
    public final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setNavColor(int color) { return put("NavColor", color); }
        public Builder setLogoImgPath(String path) { return put("LogoImgPath", path); }
        public Builder setLogoScaleType(ImageView.ScaleType type) { return put("LogoScaleType", type); }
        public Builder setLogBtnText(String text) { return put("LogBtnText", text); }
        public Builder setLogBtnTextColor(int color) { return put("LogBtnTextColor", color); }
        public Builder setAppPrivacyOne(String name, String url) { return put("AppPrivacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("AppPrivacyTwo", new String[]{name, url}); }
        public Builder setAppPrivacyColor(int base, int link) { return put("AppPrivacyColor", new int[]{base, link}); }
        public Builder setProtocolLayoutGravity(int gravity) { return put("ProtocolLayoutGravity", gravity); }
        public Builder setStatusBarColor(int color) { return put("StatusBarColor", color); }
        public Builder setLightColor(boolean light) { return put("LightColor", light); }
        public Builder setPrivacyState(boolean checked) { return put("PrivacyState", checked); }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
