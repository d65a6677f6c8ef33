package app.checkout.web;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutInfo {

    @SerializedName("referer")
    public String referer;
    @SerializedName("url")
    public String url;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CheckoutInfo) {
                CheckoutInfo other2 = (CheckoutInfo) other;
                if (Intrinsics.areEqual(this.url, other2.url) && Intrinsics.areEqual(this.referer, other2.referer)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.url;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.referer;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BeifubaoCheckoutInfo(url=");
        sb.append(this.url);
        sb.append(", referer=");
        sb.append(this.referer);
        sb.append(")");
        return sb.toString();
    }
}
