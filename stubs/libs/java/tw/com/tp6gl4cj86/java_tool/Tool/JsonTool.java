// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): JsonTool.
package tw.com.tp6gl4cj86.java_tool.Tool;

import org.json.JSONObject;

public final class JsonTool {
    private JsonTool() {
    }

    /** True when the answer's "code" is 500, the API's success code. */
    public static boolean isJsonCode500(JSONObject json) {
        return json != null && json.optInt("code", -1) == 500;
    }
}
