/*
 * Makes a blocking HTTP GET with a 10-second connect timeout and a 10-second read timeout. It
 * returns the status and the whole body, decoded as UTF-8 text, in a ResponseResult.
 */
package com.telsalor.Core.Utils.Network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {

    /**
     * The body is read as UTF-8; an error status gives the error body, or "" when there is none.
     */
    public static ResponseResult sendGet(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            // Statuses of 400 or more are read from the error stream, so a 404 returns its body
            // instead of throwing from getInputStream.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // getErrorStream can be null when the server sent no body; the empty buffer then turns
            // into "".
            if (in != null) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
            }
            return new ResponseResult(code, new String(out.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            // Runs even when reading throws, so the connection is disconnected on every path.
            conn.disconnect();
        }
    }
}
