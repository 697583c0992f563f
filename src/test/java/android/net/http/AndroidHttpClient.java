package android.net.http;

import org.apache.http.client.HttpClient;

/**
 * Android's old HTTP client, which android-all no longer holds but Volley still names (for
 * releases before 2.3): it lets Volley's classes load under Robolectric; nothing calls it.
 */
public abstract class AndroidHttpClient implements HttpClient {
    public static AndroidHttpClient newInstance(String userAgent) {
        throw new UnsupportedOperationException();
    }
}
