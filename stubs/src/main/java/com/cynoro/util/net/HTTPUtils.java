/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Plain HTTP requests (GET, POST, PUT, DELETE) with the JDK's HttpURLConnection: the body of the
 * answer comes back as text (UTF-8); an answer other than 2xx, or a timeout, throws IOException.
 * Timeouts are in milliseconds.
 */
package com.cynoro.util.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HTTPUtils {

    private HTTPUtils() {
    }

    /**
     * GET of url with the parameters (may be null) added to its query and the headers (may be
     * null) sent.
     */
    public static String doGet(String url, Map<String, String> parameters,
        Map<String, String> headers, int connectTimeout, int readTimeout) throws IOException {

        StringBuilder fullUrl = new StringBuilder(url);
        if (parameters != null && !parameters.isEmpty()) {
            char separator = url.indexOf('?') < 0 ? '?' : '&';
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                fullUrl.append(separator)
                    .append(URLEncoder.encode(parameter.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(parameter.getValue(), StandardCharsets.UTF_8));
                separator = '&';
            }
        }
        return request("GET", fullUrl.toString(), null, null, headers, connectTimeout, readTimeout);
    }

    /**
     * POST of body (of the given content type) to url, with the headers (may be null).
     */
    public static String doPost(String url, String body, Map<String, String> headers,
        String contentType, int connectTimeout, int readTimeout) throws IOException {
        return request("POST", url, contentType, body, headers, connectTimeout, readTimeout);
    }

    /**
     * PUT of body (of the given content type) to url, with the headers (may be null).
     */
    public static String put(String url, String contentType, String body,
        Map<String, String> headers, int connectTimeout, int readTimeout) throws IOException {
        return request("PUT", url, contentType, body, headers, connectTimeout, readTimeout);
    }

    /**
     * DELETE of url, with the headers (may be null).
     */
    public static String delete(String url, Map<String, String> headers, int connectTimeout,
        int readTimeout) throws IOException {
        return request("DELETE", url, null, null, headers, connectTimeout, readTimeout);
    }

    private static String request(String method, String url, String contentType, String body,
        Map<String, String> headers, int connectTimeout, int readTimeout) throws IOException {

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type",
                        contentType + "; charset=UTF-8");
                }
                connection.setDoOutput(true);
                try (OutputStream outputStream = connection.getOutputStream()) {
                    outputStream.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException(method + " " + url + " answered HTTP " + status);
            }
            try (InputStream inputStream = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                inputStream.transferTo(answer);
                return answer.toString(StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
