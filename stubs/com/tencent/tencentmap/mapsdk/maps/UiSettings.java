package com.tencent.tencentmap.mapsdk.maps;

/** Stand-in for the Tencent map SDK's UiSettings: which map controls show, kept as plain state. */
public final class UiSettings {
    private float logoScale = 1f;
    private boolean scaleViewEnabled;
    private boolean compassEnabled;

    public void setLogoScale(float logoScale) {
        this.logoScale = logoScale;
    }

    public void setScaleViewEnabled(boolean enabled) {
        this.scaleViewEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public float getLogoScale() {
        return logoScale;
    }

    public boolean isScaleViewEnabled() {
        return scaleViewEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
