/*
 * Connects SetEmailFragment to its layout. The constructor assigns mEmail, mCheckLayout and
 * mCheckEmail and attaches click listeners that call Send and LintAt. unbind clears those fields
 * and detaches the listeners. The fragment creates this in onCreateView and releases it in
 * onDestroyView, after it has stopped its spring listeners.
 */
package com.jalridex.salespedia.fragment.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class SetEmailFragment_ViewBinding implements Unbinder {
    private SetEmailFragment target;

    private View view2131230906;
    private View view2131230833;

    public SetEmailFragment_ViewBinding(final SetEmailFragment target, View source) {
        this.target = target;

        View view;
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.Email, "field 'mEmail'", EditText.class);
        // mCheckLayout is looked up as a plain View with no type check, because the fragment only
        // changes its layout height and visibility.
        target.mCheckLayout = Utils.findRequiredView(source, R.id.CheckLayout, "field 'mCheckLayout'");
        target.mCheckEmail = Utils.findRequiredViewAsType(source, R.id.CheckEmail, "field 'mCheckEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.Send, "method 'Send'");
        view2131230906 = view;
        // Debouncing ignores a quick second tap, which stops the same step from sending twice
        // before the spring's end value changes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Send();
            }
        });
        view = Utils.findRequiredView(source, R.id.LintAt, "method 'LintAt'");
        view2131230833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.LintAt();
            }
        });
    }

    @Override
    public void unbind() {
        SetEmailFragment target = this.target;
        // unbind can run only once, and a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmail = null;
        target.mCheckLayout = null;
        target.mCheckEmail = null;

        // Both listeners are detached so the views stop referring to the fragment.
        view2131230906.setOnClickListener(null);
        view2131230906 = null;
        view2131230833.setOnClickListener(null);
        view2131230833 = null;
    }
}
