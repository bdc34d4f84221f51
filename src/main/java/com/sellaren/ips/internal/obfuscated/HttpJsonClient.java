/*
 * Thin JSON-over-HTTP client built on HttpURLConnection. Each request appends a relative path to
 * baseUrl, opens a connection carrying the shared headers and timeouts, and checks the status
 * against acceptedCodes before any body is read. getJson and postJson then read the whole response
 * as text, map it to the requested class with a shared Jackson mapper, and close the connection's
 * streams. A status outside acceptedCodes raises HttpResponseException holding the code and the
 * server's error text.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.json.JsonMapper;

public class HttpJsonClient {

    /**
     * Copied onto each connection when it is opened, so a change here affects only requests
     * started afterwards.
     */
    protected final Map<String, String> headers = new HashMap<String, String>();
    private final int timeoutMs;
    private final String baseUrl;
    /**
     * Starts as just 200; any other status, including other 2xx codes, makes checkResponseCode
     * throw.
     */
    protected List<Integer> acceptedCodes = new ArrayList<Integer>();
    private final JsonMapper jsonMapper = JsonMapperHolder.getMapper();

    public HttpJsonClient(String baseUrl) {
        // Default connect timeout of 10,000 ms, which gives a 20,000 ms read timeout because reads
        // wait twice as long.
        this(baseUrl, 10_000);
    }

    public HttpJsonClient(String baseUrl, int timeoutMs) {
        this.baseUrl = baseUrl;
        this.timeoutMs = timeoutMs;
        acceptedCodes.add(HttpURLConnection.HTTP_OK);
        headers.put("X-SDK-Version", "Android " + SdkConfig.getVersion());
    }

    public <T> T getJson(String url, Class<T> c) throws Exception {
        HttpURLConnection connection = get(url);
        return parseResponse(connection, c);
    }

    public <T> T postJson(String url, String body, Class<T> c) throws Exception {
        HttpURLConnection connection = postBody(url, body, "application/json");
        return parseResponse(connection, c);
    }

    private <T> T parseResponse(HttpURLConnection connection, Class<T> c) throws Exception {
        InputStream in = connection.getInputStream();
        try {
            String response = StreamUtils.readToString(in);
            return jsonMapper.readValue(response, c);
        } finally {
            // Runs whether or not parsing succeeds, so a malformed body still releases the
            // streams.
            closeConnection(connection);
        }
    }

    /**
     * Performs a get request.
     */
    public HttpURLConnection get(String url) throws Exception {
        // The path is appended to baseUrl as is, so it must carry its own separator;
        // checkResponseCode then sends the request and may throw.
        HttpURLConnection connection = openConnection("GET", new URL(baseUrl + url));
        checkResponseCode(connection);
        return connection;
    }

    private HttpURLConnection postBody(String url, String body, String mimeType) throws Exception {
        return postBytes(url, body.getBytes(StandardCharsets.UTF_8), mimeType, "POST");
    }

    /**
     * 
     * @param method "GET" or "POST"
     */
    private HttpURLConnection openConnection(String method, URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs * 2);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            connection.setRequestProperty(e.getKey(), e.getValue());
        }

        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Output is enabled only for POST and PUT, so only those connections can have a body
        // written.
        if (method.equals("POST") || method.equals("PUT")) {
            connection.setDoOutput(true);
        }

        return connection;
    }

    private HttpURLConnection postBytes(String url, byte[] payload, String mimeType, String method) throws Exception {
        HttpURLConnection connection = openConnection(method, new URL(baseUrl + url));

        connection.setRequestProperty("Content-Type", mimeType);
        connection.setRequestProperty("Content-Length", Integer.toString(payload.length));
        connection.setRequestProperty("Content-Language", "en-US");

        // The body must be fully written here before checkResponseCode asks for the status.
        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
        try {
            wr.write(payload);
            wr.flush();
            wr.close();
        } catch (IOException e) {
            try {
                wr.close();
            } catch (IOException ignored) {
                // ignored
            }
            connection.disconnect();
            throw e;
        }

        checkResponseCode(connection);

        return connection;
    }

    public void post(String url, String postPayload) throws Exception {
        HttpURLConnection connection = postBody(url, postPayload, "application/json");
        // The response body is never read; only the status is checked before the streams are
        // closed.
        closeConnection(connection);
    }

    /**
     * Each stream is closed in its own try, so one failure does not skip the others;
     * getInputStream throws for error statuses and getOutputStream throws on connections without
     * output, and both are ignored.
     */
    public void closeConnection(HttpURLConnection connection) {
        try {
            InputStream in = connection.getInputStream();
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            // ignored
        }
        try {
            InputStream err = connection.getErrorStream();
            if (err != null) {
                err.close();
            }
        } catch (IOException e) {
            // ignored
        }
        try {
            OutputStream out = connection.getOutputStream();
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Prefers the error stream, falls back to the normal input stream, and returns an empty string
     * if neither yields text or any exception occurs.
     */
    private String readErrorBody(HttpURLConnection connection) {
        try {
            InputStream errorStream = connection.getErrorStream();

            if (errorStream == null) {
                errorStream = connection.getInputStream();
            }

            if (errorStream == null) {
                errorStream = new ByteArrayInputStream("".getBytes("UTF-8"));
            }

            return StreamUtils.readToString(errorStream);
        } catch (Exception ex) {
        }
        return "";
    }

    private void checkResponseCode(HttpURLConnection connection) throws Exception {
        // Calling getResponseCode sends the request if it has not been sent yet.
        int responseCode = connection.getResponseCode();
        if (!acceptedCodes.contains(responseCode)) {
            // The body is read before closing, because closing the streams would discard it.
            String errorMessage = readErrorBody(connection);
            closeConnection(connection);
            throw new HttpResponseException(responseCode, errorMessage);
        }
    }

}
