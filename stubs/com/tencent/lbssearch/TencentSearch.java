package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/*
 * Stand-in for the Tencent LBS search SDK's TencentSearch (a web service). It asks the app's own
 * backend (the stub server) instead of the vendor's. Base URL: the system property findme.host,
 * the setting com.syrezo.findme.BuildConfig.bootHosts reads (first entry if comma-separated),
 * default http://127.0.0.1:8080/.
 *
 * Reverse geocoding, which the backend serves:
 *   GET <base>ws/geocoder/v1/?location=<lat>,<lng>&get_poi=<0|1>&poi_options=<radius=<metres>;policy=<n>, URL-encoded>
 *   200 {"status":0,"message":"query ok","result":{"address":S,"pois":[
 *         {"id":S,"title":S,"address":S,"location":{"lat":D,"lng":D},"_distance":D}, ...]}}
 *   result.address: the held place nearest the point; pois: the held places within radius, nearest
 *   first ([] when get_poi=0). A status other than 0 is an error described by message.
 * Answers arrive on the main thread: onSuccess(0, result), onFailure(status, message, null), or
 * onFailure(-1, why, exception) when the call fails.
 */
public final class TencentSearch {
    public static final String HOSTS_SETTING = "findme.host";
    public static final String GEOCODER_PATH = "ws/geocoder/v1/";

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener<? super Geo2AddressResultObject> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Geo2AddressResultObject answer = parseGeo2Address(get(GEOCODER_PATH + "?" + param.toQuery()));
                main.post(() -> {
                    if (answer.status == 0) {
                        listener.onSuccess(answer.status, answer);
                    } else {
                        listener.onFailure(answer.status, answer.message, null);
                    }
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onFailure(-1, String.valueOf(e.getMessage()), e));
            }
        }, "TencentSearch").start();
    }

    /** The one network call: GET base URL + pathAndQuery, the body as text. */
    static String get(String pathAndQuery) throws IOException {
        String base = System.getProperty(HOSTS_SETTING, "http://127.0.0.1:8080/").split(",")[0].trim();
        URL url = new URL(base + (base.endsWith("/") ? "" : "/") + pathAndQuery);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Geo2AddressResultObject parseGeo2Address(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        Geo2AddressResultObject answer = new Geo2AddressResultObject();
        answer.status = json.get("status").getAsInt();
        answer.message = text(json, "message");
        if (json.has("result")) {
            JsonObject result = json.getAsJsonObject("result");
            answer.result = new Geo2AddressResultObject.ReverseAddressResult();
            answer.result.address = text(result, "address");
            answer.result.pois = new ArrayList<>();
            if (result.has("pois")) {
                for (JsonElement element : result.getAsJsonArray("pois")) {
                    JsonObject p = element.getAsJsonObject();
                    JsonObject location = p.getAsJsonObject("location");
                    Poi poi = new Poi();
                    poi.title = text(p, "title");
                    poi.address = text(p, "address");
                    poi.latLng = new LatLng(location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
                    answer.result.pois.add(poi);
                }
            }
        }
        return answer;
    }

    private static String text(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
