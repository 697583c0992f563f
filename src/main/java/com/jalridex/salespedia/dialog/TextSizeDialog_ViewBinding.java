/*
 * Connects the views of the text size dialog's layout to a TextSizeDialog and sends their clicks
 * to its handlers. The constructor looks up each required view, stores the mask, dialog, CT and ST
 * views in the target's fields, and attaches click listeners. All five size buttons share
 * TextSizeClick, which receives the clicked view. It then builds mTextSizeList from the same five
 * views in size order. unbind() runs only once: it clears the target's fields and removes every
 * listener, and any later call throws.
 */
package com.jalridex.salespedia.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class TextSizeDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is how a repeated unbind() is detected.
     */
    private TextSizeDialog target;

    /**
     * One field per view that gets a listener (mask, CT, ST and the five size buttons), kept so
     * that unbind() can detach each listener.
     */
    private View view7f080075;
    private View view7f080008;
    private View view7f0800b4;
    private View view7f0800cd;
    private View view7f0800ce;
    private View view7f0800cf;
    private View view7f0800d0;
    private View view7f0800d1;

    public TextSizeDialog_ViewBinding(final TextSizeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the quoted field and method if
        // the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.Mask, "field 'mMask' and method 'Mask'");
        target.mMask = view;
        view7f080075 = view;
        // The debouncing listener drops a repeat click that follows an earlier one too closely, so
        // a double tap dismisses only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Mask();
            }
        });
        target.mDialog = Utils.findRequiredView(source, R.id.Dialog, "field 'mDialog'");
        view = Utils.findRequiredView(source, R.id.CT, "field 'mCT' and method 'CT'");
        target.mCT = view;
        view7f080008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CT();
            }
        });
        view = Utils.findRequiredView(source, R.id.ST, "field 'mST' and method 'ST'");
        target.mST = view;
        view7f0800b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ST();
            }
        });
        // Each size listener passes p0, the clicked view, to TextSizeClick, which reads the view's
        // tag to find out which size was picked.
        view = Utils.findRequiredView(source, R.id.TextSize12, "method 'TextSizeClick'");
        view7f0800cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.TextSizeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.TextSize16, "method 'TextSizeClick'");
        view7f0800ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.TextSizeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.TextSize20, "method 'TextSizeClick'");
        view7f0800cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.TextSizeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.TextSize24, "method 'TextSizeClick'");
        view7f0800d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.TextSizeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.TextSize28, "method 'TextSizeClick'");
        view7f0800d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.TextSizeClick(p0);
            }
        });
        // The five views are found again in size order 12 to 28, because TextSizeDialog treats
        // their list positions 0 to 4 as sizes 12 + 4 * i.
        target.mTextSizeList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.TextSize12, "field 'mTextSizeList'"),
                Utils.findRequiredView(source, R.id.TextSize16, "field 'mTextSizeList'"),
                Utils.findRequiredView(source, R.id.TextSize20, "field 'mTextSizeList'"),
                Utils.findRequiredView(source, R.id.TextSize24, "field 'mTextSizeList'"),
                Utils.findRequiredView(source, R.id.TextSize28, "field 'mTextSizeList'"));
    }

    @Override
    public void unbind() {
        TextSizeDialog target = this.target;
        // A second call finds the target already cleared and throws instead of nulling the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMask = null;
        target.mDialog = null;
        target.mCT = null;
        target.mST = null;
        // Clearing the list as well keeps the fragment from holding its destroyed views through
        // it.
        target.mTextSizeList = null;

        // Each listener captures target, so it is removed from its view and the view field is
        // nulled to break that reference.
        view7f080075.setOnClickListener(null);
        view7f080075 = null;
        view7f080008.setOnClickListener(null);
        view7f080008 = null;
        view7f0800b4.setOnClickListener(null);
        view7f0800b4 = null;
        view7f0800cd.setOnClickListener(null);
        view7f0800cd = null;
        view7f0800ce.setOnClickListener(null);
        view7f0800ce = null;
        view7f0800cf.setOnClickListener(null);
        view7f0800cf = null;
        view7f0800d0.setOnClickListener(null);
        view7f0800d0 = null;
        view7f0800d1.setOnClickListener(null);
        view7f0800d1 = null;
    }
}
