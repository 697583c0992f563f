/*
 * Finds the title TextView and the divider view of a rank-category item by id and stores them in a
 * RankCategoryRecyclerAdapter.ViewHolder. unbind() nulls both fields and the stored target, and
 * throws IllegalStateException if called again.
 */
package com.jalridex.salespedia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class RankCategoryRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RankCategoryRecyclerAdapter$ViewHolder_ViewBinding(RankCategoryRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'mTitle'", TextView.class);
        target.mLine = Utils.findRequiredView(source, R.id.Line, "field 'mLine'");
    }

    @Override
    public void unbind() {
        RankCategoryRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind finds null and throws.
        this.target = null;

        target.mTitle = null;
        target.mLine = null;
    }

    private RankCategoryRecyclerAdapter.ViewHolder target;
}
