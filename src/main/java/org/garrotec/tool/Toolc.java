package org.garrotec.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small static helpers shared by the library.
 */
public class Toolc {

    /**
     * Only static helpers live here, so no instances are made.
     */
    private Toolc() {
    }

    /**
     * Fetches the url with a plain GET and returns the body decoded as UTF-8, or null when the
     * request fails or the server answers with a status other than 2xx.
     */
    public static String httpGet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading are each limited to 20 s. A stalled server ends in an
            // IOException, which gives null.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            // A status outside 200..299 gives null before the body is read, e.g. 304 or 404.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The whole body is collected before decoding, so a UTF-8 character split across
                // two 4096-byte reads still decodes whole.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            // This runs on every path, including the early null return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Clamps value to [min, max]. The upper bound is applied last, so when max is below min the
     * result is max, e.g. minMax(0, 0, -1) gives -1.
     */
    public static int minMax(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
