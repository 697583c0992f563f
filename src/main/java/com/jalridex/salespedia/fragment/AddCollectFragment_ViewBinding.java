/*
 * Connects AddCollectFragment's annotated fields and click methods to the inflated view: the
 * constructor looks up RecyclerView and Collect by id and wires the Collect and Cancel clicks, and
 * unbind undoes all of it.
 */
package com.jalridex.salespedia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class AddCollectFragment_ViewBinding implements Unbinder {
    private AddCollectFragment target;

    private View cancelView;
    private View collectView;

    public AddCollectFragment_ViewBinding(final AddCollectFragment target, View source) {
        this.target = target;

        // Fails at once if the id is missing from the layout or is not a RecyclerView, instead of
        // leaving a null field.
        target.mAddCollectRecyclerView = Utils.findRequiredViewAsType(source, R.id.AddCollectRecyclerView, "field 'mAddCollectRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.Collect, "field 'mCollect' and method 'Collect'");
        target.mCollect = Utils.castView(view, R.id.Collect, "field 'mCollect'", TextView.class);
        collectView = view;
        // The debouncing listener drops a repeat tap that arrives before the first one is handled,
        // so one burst of taps calls Collect once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Collect();
            }
        });
        view = Utils.findRequiredView(source, R.id.Cancel, "method 'Cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Cancel();
            }
        });
    }

    @Override
    public void unbind() {
        AddCollectFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddCollectRecyclerView = null;
        target.mCollect = null;

        // Detaching the click listeners stops the views from keeping this binding and the fragment
        // reachable.
        collectView.setOnClickListener(null);
        collectView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
