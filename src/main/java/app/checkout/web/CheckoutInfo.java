/*
 * Value type for a checkout URL and its referer. Gson maps each field from the JSON key of the
 * same name, and equality and hashing use both fields, null-safely.
 */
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
                CheckoutInfo that = (CheckoutInfo) other;
                if (Intrinsics.areEqual(this.url, that.url) && Intrinsics.areEqual(this.referer, that.referer)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String url = this.url;
        // Example: url null and referer "r" give 0 * 31 + "r".hashCode() = 114, so a null field
        // adds 0.
        int hashCode = (url != null ? url.hashCode() : 0) * 31;
        String referer = this.referer;
        return hashCode + (referer != null ? referer.hashCode() : 0);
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
