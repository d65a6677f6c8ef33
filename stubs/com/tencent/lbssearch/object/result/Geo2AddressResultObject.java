package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

/** Stand-in for the Tencent LBS search SDK's Geo2AddressResultObject: a reverse-geocode answer. */
public final class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static final class ReverseAddressResult {
        public String address;
        /** Nearest first; empty when no POIs were asked for. */
        public List<Poi> pois;
    }

    @Override
    public String toString() {
        return "Geo2AddressResultObject{status=" + status + ", message=" + message
                + (result != null ? ", address=" + result.address + ", pois=" + result.pois : "") + "}";
    }
}
