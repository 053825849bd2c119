/*
 * Sends blocking HTTP requests through HttpURLConnection and returns reply bodies as UTF-8 text
 * or, for downloads, as a raw stream. Callers take the shared instance from getInstance. Each
 * request method opens a connection through getHttpURLConnection, copies the optional header map
 * onto it, connects and checks the status code. A non-success status reads the error stream
 * through readStream and raises HttpException carrying the code and the error body. The connect
 * and read timeouts are static, so a setter call changes them for every connection opened
 * afterwards, whoever opens it.
 */
package br.com.evvedor.hub.service.http;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.evvedor.hub.service.GsonUtil;
import br.com.evvedor.hub.service.exception.HttpException;
import br.com.evvedor.hub.service.exception.ServiceException;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpMethods {

    private final static String TAG = "HttpMethods";
    private static HttpMethods instance;
    /**
     * Timeouts in milliseconds, handed to setConnectTimeout and setReadTimeout; 40000 means 40
     * seconds, and HttpURLConnection treats zero as no limit.
     */
    private static int CONNECT_TIMEOUT = 40000;
    private static int READ_TIMEOUT = 40000;

    /**
     * Creates the single instance on first use; synchronized so that two threads calling at once
     * cannot each construct one.
     */
    public synchronized static HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    /**
     * Reads the stream to its end and always closes it. If a read fails, the error is logged and
     * rethrown. A null stream (a reply without a body) reads as no bytes.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            // Copies at most 4096 bytes (1024 * 4) per read; for a 10000-byte body, reads that
            // fill the buffer give 4096, 4096 and then 1808 bytes before read returns -1.
            byte[] buffer = new byte[1024 * 4];

            int count;
            while ((count = in.read(buffer)) != -1) {
                // Only the first count bytes are written, because a read can fill the buffer only
                // partly.
                out.write(buffer, 0, count);
            }

        } catch (IOException e) {
            Log.e(TAG, null, e);
            // The finally block still closes the stream before the rethrown error reaches the
            // caller.
            throw e;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Log.w(null, "Não foi possível fechar o InputStream");
            }
        }
        return out.toByteArray();
    }

    /**
     * Returns the open response stream instead of reading it, so the caller owns that stream and
     * must close it. Unlike doGet, an IOException escapes unwrapped. A null headers map sends no
     * extra headers.
     */
    public InputStream download(URL url, Map<String, String> headers) throws IOException, HttpException {
        HttpURLConnection urlConnection = getHttpURLConnection(url, "GET");
        urlConnection.setDoOutput(false);

        if (headers != null) {
            for (String key : headers.keySet()) {
                urlConnection.setRequestProperty(key, headers.get(key));
            }
        }
        urlConnection.connect();

        int statusCode = urlConnection.getResponseCode();


        // Only 200 counts as success here; any other code, 201 or 204 included, ends in
        // HttpException with the error body decoded as UTF-8.
        if (statusCode != 200) {

            byte[] body = readStream(urlConnection.getErrorStream());
            String bodyAsString = new String(body, "UTF-8");

            throw new HttpException(statusCode, bodyAsString);
        }

        return urlConnection.getInputStream();
    }

    /**
     * Returns the whole reply body as a UTF-8 string when the status is 200.
     */
    public String doGet(URL url, Map<String, String> headers) throws HttpException {
        try {

            HttpURLConnection urlConnection = getHttpURLConnection(url, "GET");

            urlConnection.setDoOutput(false);

            if (headers != null) {
                for (String key : headers.keySet()) {
                    urlConnection.setRequestProperty(key, headers.get(key));
                }
            }

            urlConnection.connect();

            int statusCode = urlConnection.getResponseCode();

            if (statusCode != 200) {

                byte[] body = readStream(urlConnection.getErrorStream());

                String bodyAsString = new String(body, "UTF-8");

                throw new HttpException(statusCode, bodyAsString);
            }

            byte[] body = readStream(urlConnection.getInputStream());

            return new String(body, "UTF-8");

        } catch (Exception e) {
            // Every exception from the try block, including the status HttpException thrown just
            // above, is wrapped in a new HttpException through its one-argument constructor, so
            // callers receive that wrapper rather than the original exception.
            throw new HttpException(e);
        }
    }

    /**
     * Serializes body to JSON with GsonUtil and sends it as the UTF-8 request body; a null body
     * sends an empty body. Only status 200 returns the reply text.
     */
    public String doPost(URL url, Map<String, String> headers, Object body) throws HttpException, ServiceException {
        try {
            HttpURLConnection urlConnection = getHttpURLConnection(url, "POST");
            urlConnection.setDoOutput(true);

            if (headers != null) {
                for (String key : headers.keySet()) {
                    urlConnection.setRequestProperty(key, headers.get(key));
                }
            }

            String bodyAsJson = "";
            if (body != null) {
                bodyAsJson = GsonUtil.parseObjectToJson(body);
            }

            // The body is written before connect(): getOutputStream already opens the connection,
            // so the later connect() call has no further effect. Headers therefore have to be set
            // before this point.
            OutputStream request = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(request, "UTF-8"));
            writer.write(bodyAsJson);
            writer.flush();
            // Closing the writer ends the request body; getResponseCode then waits for the
            // server's reply.
            writer.close();
            request.close();

            urlConnection.connect();

            int statusCode = urlConnection.getResponseCode();

            if (statusCode != 200) {

                byte[] bodyResponse = readStream(urlConnection.getErrorStream());

                String bodyAsString = new String(bodyResponse, "UTF-8");
                throw new HttpException(statusCode, bodyAsString);
            }

            byte[] bodyResponse = readStream(urlConnection.getInputStream());

            return new String(bodyResponse, "UTF-8");
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    /**
     * Sends the same request as doPost, but both 200 and 201 count as success and return the reply
     * body. Every other status raises HttpException with the error body.
     */
    public String doPostExternalService(URL url, Map<String, String> headers, Object body) throws HttpException, ServiceException {
        try {
            HttpURLConnection urlConnection = getHttpURLConnection(url, "POST");
            urlConnection.setDoOutput(true);

            if (headers != null) {
                for (String key : headers.keySet()) {
                    urlConnection.setRequestProperty(key, headers.get(key));
                }
            }

            String bodyAsJson = "";
            if (body != null) {
                bodyAsJson = GsonUtil.parseObjectToJson(body);
            }

            OutputStream request = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(request, "UTF-8"));
            writer.write(bodyAsJson);
            writer.flush();
            writer.close();
            request.close();

            urlConnection.connect();

            int statusCode = urlConnection.getResponseCode();

            if (statusCode == 200) {

                byte[] bodyResponse = readStream(urlConnection.getInputStream());
                return new String(bodyResponse, "UTF-8");

            } else if (statusCode == 201) {

                byte[] bodyResponse = readStream(urlConnection.getInputStream());
                return new String(bodyResponse, "UTF-8");

            } else {

                byte[] bodyResponse = readStream(urlConnection.getErrorStream());
                String bodyAsString = new String(bodyResponse, "UTF-8");

                throw new HttpException(statusCode, bodyAsString);
            }

        } catch (Exception e) {
            // As in doGet, the status HttpException and any I/O or JSON failure all end up wrapped
            // in a new HttpException.
            throw new HttpException(e);
        }
    }

    /**
     * Opens the connection without connecting it, and applies the current static timeouts and the
     * method name. The caller can still add headers and output before connecting. The cast
     * requires a URL whose connection is an HttpURLConnection, such as http or https.
     */
    @NonNull
    private HttpURLConnection getHttpURLConnection(URL url, String requestMethod) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(READ_TIMEOUT);
        urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
        urlConnection.setRequestMethod(requestMethod);
        return urlConnection;
    }

    /**
     * Sets the shared static connect timeout in milliseconds. It applies to connections opened
     * after the call, not to ones already opened.
     */
    public void setConnectionTimeout(int timeout) {
        CONNECT_TIMEOUT = timeout;
    }

    /**
     * Sets the shared static read timeout in milliseconds, with the same reach as the connect
     * timeout setter.
     */
    public void setReadTimeout(int timeout) {
        READ_TIMEOUT = timeout;
    }
}
