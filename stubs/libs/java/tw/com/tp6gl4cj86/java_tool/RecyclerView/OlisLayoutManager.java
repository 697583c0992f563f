// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): OlisLayoutManager.
package tw.com.tp6gl4cj86.java_tool.RecyclerView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical, top-to-bottom LinearLayoutManager. */
public class OlisLayoutManager extends LinearLayoutManager {
    public OlisLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
