// Stand-in for tw.com.tp6gl4cj86's android_http_tool (no registry serves it): the request listener.
package tw.com.tp6gl4cj86.android_http_tool.Listener;

import org.json.JSONException;
import org.json.JSONObject;

/** Called on the main thread; the tag is the request URL. */
public interface HttpListener {
    /** A 2xx answer whose body is a JSON object. */
    void onSuccess(JSONObject json, String tag) throws JSONException;

    /** After every answer, success or failure. */
    void onFinished();
}
