// Stand-in for tw.com.tp6gl4cj86's android_http_tool (no registry serves it): the listener adapter.
package tw.com.tp6gl4cj86.android_http_tool.Listener;

import org.json.JSONObject;

/** Empty callbacks to override; the tag is the request URL. */
public class HttpListenerAdapter implements HttpListener {
    @Override
    public void onSuccess(JSONObject json, String tag) {
    }

    /** The raw body of a JSON answer (only the static adapter of HttpTool gets this). */
    public void onSuccess(String response, String tag) {
    }

    /** A non-JSON answer or an error: HTTP status (-1 without one) and the body or error text. */
    public void onFailure(int statusCode, String response, String tag) {
    }

    @Override
    public void onFinished() {
    }
}
