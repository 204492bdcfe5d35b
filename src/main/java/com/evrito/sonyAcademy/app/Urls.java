/*
 * A single shared instance that joins names onto Config's server address and builds query strings.
 */
package com.evrito.sonyAcademy.app;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the REST GET URLs of the school's server from the server address in Config.
 */
public class Urls {
    private static Urls ourInstance = new Urls();

    public static Urls getInstance() {
        return ourInstance;
    }

    private Urls() {
    }

    public String getPath(String name) {
        // Plain concatenation adds no slash, so either the address must end with one or the name
        // must begin with one.
        return Config.getInstance().getServerAddress().concat(name);
    }

    /**
     * The path with each param URL-encoded into the query string.
     */
    public String getUrl(String path, HashMap<String, String> params) {
        Uri.Builder builder = Uri.parse(path).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Each key and value is percent-encoded, so a b becomes a%20b. HashMap gives no fixed
            // order, so the order of parameters in the query may vary.
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
