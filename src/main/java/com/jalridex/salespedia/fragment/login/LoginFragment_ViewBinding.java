/*
 * Connects LoginFragment to its layout. The constructor assigns mCell and mPassword and attaches
 * click listeners that call Login, ForgetPW and Join. unbind clears those fields and listeners.
 * The fragment binds in onCreateView and unbinds in onDestroyView.
 */
package com.jalridex.salespedia.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    private View view2131230834;
    private View view2131230817;
    private View view2131230830;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type.
        // mPassword only needs to be a TextView.
        target.mCell = Utils.findRequiredViewAsType(source, R.id.Cell, "field 'mCell'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.Password, "field 'mPassword'", TextView.class);
        view = Utils.findRequiredView(source, R.id.Login, "method 'Login'");
        view2131230834 = view;
        // Debouncing drops a quick repeat tap, so one tap sends one login request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Login();
            }
        });
        view = Utils.findRequiredView(source, R.id.ForgetPW, "method 'ForgetPW'");
        view2131230817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ForgetPW();
            }
        });
        view = Utils.findRequiredView(source, R.id.Join, "method 'Join'");
        view2131230830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Join();
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // Calling unbind twice throws instead of clearing the bindings a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCell = null;
        target.mPassword = null;

        // Each listener is set to null before its reference is dropped, so the views no longer
        // reach the fragment.
        view2131230834.setOnClickListener(null);
        view2131230834 = null;
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131230830.setOnClickListener(null);
        view2131230830 = null;
    }
}
