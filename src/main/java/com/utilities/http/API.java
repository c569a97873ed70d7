/*
 * Static helpers that each send one HTTP GET, POST or DELETE request through HttpURLConnection and
 * return the response body as text. Each one opens a connection and copies the header map into
 * request properties. Where a body applies it writes it as UTF-8, then it reads the response line
 * by line. Any I/O failure, including an error status that makes getInputStream throw, reaches the
 * caller as an IOException.
 */
package com.utilities.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class API {

    private static final String DEFAULT_STRING_PARAMS = "?";

    public static String GET(String url, Map<String, String> header, Map<String, String> params) throws IOException {
        StringBuilder ret = new StringBuilder();
        StringBuilder parameters = new StringBuilder();
        parameters.append(DEFAULT_STRING_PARAMS);
        if (params != null) {
            for (Map.Entry<String, String> index : params.entrySet()) {
                // Pairs are joined as key=value, with & only before the second and later pairs,
                // and are appended as given. For {a=1, b=2} the suffix is ?a=1&b=2, in the map's
                // iteration order.
                parameters.append(parameters.toString().equals(DEFAULT_STRING_PARAMS) ? "" : "&");
                parameters.append(index.getKey());
                parameters.append("=");
                parameters.append(index.getValue());
            }
        }
        // With null or empty params the URL still ends with a bare ?.
        URL urlObject = new URL(url + parameters);
        HttpURLConnection connection;
        // The prefix check is case-sensitive. Both branches yield an HttpURLConnection, and the
        // https cast only narrows its type.
        if (url.startsWith("https")) {
            connection = (HttpsURLConnection) urlObject.openConnection();
        } else {
            connection = (HttpURLConnection) urlObject.openConnection();
        }

        connection.setDoInput(true);
        connection.setRequestMethod("GET");

        if (header != null) {
            for (Map.Entry<String, String> index : header.entrySet()) {
                connection.setRequestProperty(index.getKey(), index.getValue());
            }
        }

        // getInputStream sends the request, so headers must be set before it. The reader decodes
        // with the platform default charset.
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            ret.append(inputLine);
            // Every line ends with CRLF, whatever line breaks the server sent, so a non-empty
            // result always ends with CRLF.
            ret.append("\r\n");
        }
        in.close();
        return ret.toString();

    }

    public static String POST(String url, Map<String, String> header, String body) throws IOException {
        StringBuilder ret = new StringBuilder();
        URL urlObject = new URL(url);
        HttpURLConnection connection;
        if (url.startsWith("https")) {
            connection = (HttpsURLConnection) urlObject.openConnection();
        } else {
            connection = (HttpURLConnection) urlObject.openConnection();
        }

        if (header != null) {
            for (Map.Entry<String, String> index : header.entrySet()) {
                connection.setRequestProperty(index.getKey(), index.getValue());
            }
        }

        // setDoOutput must come before getOutputStream. body must not be null, because its bytes
        // are written unconditionally.
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");

        OutputStream os = connection.getOutputStream();
        os.write(body.getBytes("UTF-8"));
        os.close();
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            ret.append(inputLine);
            ret.append("\r\n");
        }
        in.close();
        connection.disconnect();
        return ret.toString();

    }

    /**
     * Same flow as POST, except the body is optional. With a null body no output stream is opened,
     * and the request is sent when the response is read.
     */
    public static String DELETE(String url, Map<String, String> header, String body) throws IOException {
        StringBuilder ret = new StringBuilder();
        URL urlObject = new URL(url);
        HttpURLConnection connection;
        if (url.startsWith("https")) {
            connection = (HttpsURLConnection) urlObject.openConnection();
        } else {
            connection = (HttpURLConnection) urlObject.openConnection();
        }

        if (header != null) {
            for (Map.Entry<String, String> index : header.entrySet()) {
                connection.setRequestProperty(index.getKey(), index.getValue());
            }
        }

        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("DELETE");

        if (body != null) {
            OutputStream os = connection.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            ret.append(inputLine);
            ret.append("\r\n");
        }
        in.close();
        connection.disconnect();
        return ret.toString();

    }

}
