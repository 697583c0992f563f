/*
 * Connects SetPasswordFragment to its layout. The constructor assigns the three PasswordEditText
 * fields and attaches a click listener that calls Send. unbind clears the fields and the listener.
 * The fragment binds in onCreateView and unbinds in onDestroyView.
 */
package com.jalridex.salespedia.fragment.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;
import com.jalridex.salespedia.view.textView.PasswordEditText;

public class SetPasswordFragment_ViewBinding implements Unbinder {
    private SetPasswordFragment target;

    private View view2131230906;

    public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not a PasswordEditText.
        target.mOriginalPassword = Utils.findRequiredViewAsType(source, R.id.OriginalPassword, "field 'mOriginalPassword'", PasswordEditText.class);
        target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.NewPassword, "field 'mNewPassword'", PasswordEditText.class);
        target.mCheckPassword = Utils.findRequiredViewAsType(source, R.id.CheckPassword, "field 'mCheckPassword'", PasswordEditText.class);
        view = Utils.findRequiredView(source, R.id.Send, "method 'Send'");
        view2131230906 = view;
        // Debouncing ignores a quick second tap, so one tap makes one changePwd request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Send();
            }
        });
    }

    @Override
    public void unbind() {
        SetPasswordFragment target = this.target;
        // A repeated unbind throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOriginalPassword = null;
        target.mNewPassword = null;
        target.mCheckPassword = null;

        // The listener is removed so the Send view stops referring to the fragment.
        view2131230906.setOnClickListener(null);
        view2131230906 = null;
    }
}
