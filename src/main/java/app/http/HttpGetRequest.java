/*
 * Sends an HTTPS GET request and returns its status code and body as an HttpResponse. The caller
 * passes a URL and a parameter map, adds headers with chained addHeader calls, then calls execute.
 * execute builds the query through appendQuery and buildQuery, logs the final URL, sends the
 * stored headers and reads the body with readBody. Headers are copied into the connection only
 * inside execute, so they must be added before it runs.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import q5.AppLogger;

public class HttpGetRequest {

    private final String url;
    /**
     * Header names mapped to values; calling addHeader again with the same name replaces the
     * earlier value, because this is a HashMap.
     */
    private final Map headers;
    private final Map params;

    public HttpGetRequest(final String url, final Map params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    public HttpGetRequest addHeader(final String headerName, final String headerValue) {
        this.headers.put(headerName, headerValue);
        return this;
    }

    public HttpResponse execute() throws IOException {
        InputStream is = null;
        HttpsURLConnection con = null;
        int respCode = -1;
        String response = null;

        try {
            final String fullUrl = appendQuery(url, params);
            AppLogger.getLogger().info("GET Request URL: " + fullUrl);

            // The cast requires an https URL; for another scheme openConnection returns a
            // connection that is not an HttpsURLConnection, and the cast throws
            // ClassCastException.
            con = (HttpsURLConnection) new URL(fullUrl).openConnection();
            // Both timeouts are 10 seconds; going over either throws out of execute once the
            // finally block has run.
            con.setReadTimeout(10000);
            con.setConnectTimeout(10000);
            con.setRequestMethod("GET");

            for (Map.Entry<String, String> entry : (Iterable<Map.Entry<String, String>>) headers.entrySet()) {
                con.addRequestProperty(entry.getKey(), entry.getValue());
            }

            con.connect();
            respCode = con.getResponseCode();
            // An error status keeps its body in the error stream; getInputStream would throw.
            is = respCode >= 400 ? con.getErrorStream() : con.getInputStream();
            // getErrorStream can return null when the server sent no body; response then stays
            // null in the HttpResponse.
            if (is != null) {
                response = readBody(is);
            }
        } finally {
            // The finally block runs on success and on exceptions, so the stream is closed and the
            // connection released in both cases.
            if (is != null) {
                is.close();
            }

            if (con != null) {
                con.disconnect();
            }
        }

        return new HttpResponse(respCode, response);
    }

    /**
     * Joins name=value pairs with '&' in the map's iteration order. Values are URL-encoded as
     * UTF-8, a null value gives "name=", and an empty map gives "". For example, {q: "a b", n:
     * null} gives "q=a+b&n=".
     */
    private String buildQuery(final Map params) throws UnsupportedEncodingException {
        final StringBuilder query = new StringBuilder();
        final Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        if (!iterator.hasNext()) {
            return "";
        }

        final Map.Entry<String, String> next1 = iterator.next();
        final Map.Entry<String, String> param1 = next1;
        final String name1 = param1.getKey();
        final String value1 = param1.getValue();
        query.append(name1);
        query.append("=");
        query.append((value1 != null ? URLEncoder.encode(value1, "UTF-8") : ""));

        while (iterator.hasNext()) {
            final Map.Entry<String, String> next11 = iterator.next();
            final Map.Entry<String, String> param11 = next11;
            final String name11 = param11.getKey();
            final String value11 = param11.getValue();
            query.append("&");
            query.append(name11);
            query.append("=");
            query.append((value11 != null ? URLEncoder.encode(value11, "UTF-8") : ""));
        }

        return query.toString();
    }

    private String appendQuery(final String url, final Map params) throws UnsupportedEncodingException {
        final String query = this.buildQuery(params);

        if (query.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return url + (url.endsWith("&") ? query : "&" + query);
        }

        return url + "?" + query;
    }

    /**
     * Decodes UTF-8 in 8192-char chunks; appending only the chars actually read keeps a short last
     * chunk from adding stale buffer content.
     */
    private String readBody(final InputStream is) throws IOException {
        final BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        final char[] buffer = new char[8192];
        final StringBuilder sb = new StringBuilder();
        int read;

        while ((read = rd.read(buffer)) != -1) {
            sb.append(buffer, 0, read);
        }

        return sb.toString();
    }
}
