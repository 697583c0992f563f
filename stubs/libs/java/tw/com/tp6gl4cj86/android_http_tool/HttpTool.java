// Stand-in for tw.com.tp6gl4cj86's android_http_tool (no registry serves it): HttpTool on Volley.
package tw.com.tp6gl4cj86.android_http_tool;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListener;
import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.android_http_tool.Request.DataPart;

/**
 * HTTP POST on one shared Volley queue. Answers reach the listeners on the main thread, and the
 * tag handed to every listener call is the request URL.
 */
public final class HttpTool {
    private static final String TAG = "HttpTool";

    private static RequestQueue sQueue;
    private static HttpListenerAdapter sStaticListener;
    private static int sTimeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    private static int sMaxRetries = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
    private static float sBackoffMultiplier = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;

    private HttpTool() {
    }

    /** Applies to requests sent from now on. */
    public static void setRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        sTimeoutMs = timeoutMs;
        sMaxRetries = maxRetries;
        sBackoffMultiplier = backoffMultiplier;
    }

    /** A listener that sees every answer too, right after each request's own listener. */
    public static void setStaticHttpListenerAdapter(HttpListenerAdapter adapter) {
        sStaticListener = adapter;
    }

    /** Form-encoded POST. */
    public static void post(Context context, String url, Map<String, String> params, HttpListener listener) {
        postWithFile(context, url, params, null, listener);
    }

    /** Multipart POST when {@code files} has entries, form-encoded otherwise. */
    public static void postWithFile(Context context, String url, Map<String, String> params,
                                    Map<String, DataPart> files, HttpListener listener) {
        PostRequest request = new PostRequest(url, params, files, listener);
        request.setRetryPolicy(new DefaultRetryPolicy(sTimeoutMs, sMaxRetries, sBackoffMultiplier));
        request.setShouldCache(false);
        queue(context).add(request);
    }

    public static DataPart getDataPart(File file, String mimeType) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new DataPart(file.getName(), out.toByteArray(), mimeType);
        }
    }

    private static synchronized RequestQueue queue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    /** Runs on the main thread: success for a JSON object body, failure otherwise, then onFinished. */
    private static void answer(HttpListener listener, String url, int statusCode, String text, boolean ok) {
        JSONObject json = null;
        if (ok) {
            try {
                json = new JSONObject(text);
            } catch (JSONException notJson) {
                // reported as a failure below
            }
        }
        HttpListenerAdapter global = sStaticListener;
        if (json != null) {
            if (listener != null) {
                try {
                    listener.onSuccess(json, url);
                } catch (JSONException e) {
                    Log.e(TAG, "listener failed on " + url, e);
                }
            }
            if (global != null) {
                global.onSuccess(text, url);
                global.onSuccess(json, url);
            }
        } else {
            if (listener instanceof HttpListenerAdapter) {
                ((HttpListenerAdapter) listener).onFailure(statusCode, text, url);
            }
            if (global != null) {
                global.onFailure(statusCode, text, url);
            }
        }
        if (listener != null) {
            listener.onFinished();
        }
    }

    private static final class PostRequest extends Request<String> {
        private final Map<String, String> mParams;
        private final Map<String, DataPart> mFiles;
        private final HttpListener mListener;
        private final String mBoundary = "HttpTool-" + UUID.randomUUID();
        private volatile int mStatusCode = -1;

        PostRequest(String url, Map<String, String> params, Map<String, DataPart> files, HttpListener listener) {
            super(Method.POST, url, null);
            mParams = params != null ? params : Collections.<String, String>emptyMap();
            mFiles = files != null ? files : Collections.<String, DataPart>emptyMap();
            mListener = listener;
        }

        @Override
        public String getBodyContentType() {
            return mFiles.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
                    : "multipart/form-data; boundary=" + mBoundary;
        }

        @Override
        public byte[] getBody() {
            try {
                return mFiles.isEmpty() ? formBody() : multipartBody();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private byte[] formBody() throws IOException {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            return body.toString().getBytes(StandardCharsets.UTF_8);
        }

        private byte[] multipartBody() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                write(out, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                        + (e.getValue() == null ? "" : e.getValue()) + "\r\n");
            }
            for (Map.Entry<String, DataPart> e : mFiles.entrySet()) {
                DataPart part = e.getValue();
                if (part == null) {
                    continue;
                }
                write(out, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + part.getFileName() + "\"\r\nContent-Type: " + part.getType() + "\r\n\r\n");
                out.write(part.getContent());
                write(out, "\r\n");
            }
            write(out, "--" + mBoundary + "--\r\n");
            return out.toByteArray();
        }

        private static void write(ByteArrayOutputStream out, String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            mStatusCode = response.statusCode;
            Charset charset;
            try {
                charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (RuntimeException unknownCharset) {
                charset = StandardCharsets.UTF_8;
            }
            return Response.success(new String(response.data, charset), null);
        }

        @Override
        protected void deliverResponse(String body) {
            answer(mListener, getUrl(), mStatusCode, body, true);
        }

        @Override
        public void deliverError(VolleyError error) {
            NetworkResponse response = error.networkResponse;
            String text = response != null && response.data != null && response.data.length > 0
                    ? new String(response.data, StandardCharsets.UTF_8)
                    : error.getMessage() != null ? error.getMessage() : error.toString();
            answer(mListener, getUrl(), response != null ? response.statusCode : -1, text, false);
        }
    }
}
