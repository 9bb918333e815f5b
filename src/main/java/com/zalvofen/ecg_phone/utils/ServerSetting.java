package com.zalvofen.ecg_phone.utils;

import java.io.IOException;
import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server address setting. When the system property ecg.server holds an address (for example
 * http://127.0.0.1:8080), every request for the code's own hosts (the *.example hosts) goes to that
 * address, keeping its path and query; unset, the given addresses stand. The sockets go to the
 * next port of that address (see socketUrl).
 */
public class ServerSetting {
    public static final String PROPERTY = "ecg.server";

    /** The set address, or null when the property is unset or empty. */
    public static HttpUrl server() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().equals("")) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    public static boolean isOwnHost(String host) {
        return host != null && host.toLowerCase().endsWith(".example");
    }

    /** An http(s) address of the code's own hosts, moved to the set address. */
    public static HttpUrl map(HttpUrl url) {
        HttpUrl server = server();
        if (server == null || !isOwnHost(url.host())) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** An address as text, moved to the set address; any other address stays as it was given. */
    public static String map(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl mapped = parsed == null ? null : map(parsed);
        return mapped == parsed ? url : mapped.toString();
    }

    /**
     * A ws/wss socket address of the code's own hosts, moved to the set address's host on the next
     * port (the set port + 1), with ws or wss after http or https.
     */
    public static String socketUrl(String url) {
        HttpUrl server = server();
        URI uri = URI.create(url);
        if (server == null || !isOwnHost(uri.getHost())) {
            return url;
        }
        String scheme = server.isHttps() ? "wss" : "ws";
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return scheme + "://" + server.host() + ":" + (server.port() + 1) + path + query;
    }

    /** The OkHttp interceptor that sends each request of the code's own hosts to the set address. */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = map(request.url());
                if (url != request.url()) {
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        };
    }
}
