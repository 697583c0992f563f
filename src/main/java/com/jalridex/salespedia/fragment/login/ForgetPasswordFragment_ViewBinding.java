/*
 * Connects ForgetPasswordFragment to its inflated layout. The constructor fills mCell and gives
 * the Cancel and Send views click listeners that call the fragment methods of the same names.
 * unbind reverses all of this. ButterKnife.bind in onCreateView creates this object, and
 * onDestroyView releases it.
 */
package com.jalridex.salespedia.fragment.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalridex.salespedia.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
    private ForgetPasswordFragment target;

    private View view2131230731;
    private View view2131230906;

    public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookup throws if the layout has no view with this id or the view
        // is not an EditText, so a layout change shows up as a bind failure.
        target.mCell = Utils.findRequiredViewAsType(source, R.id.Cell, "field 'mCell'", EditText.class);
        view = Utils.findRequiredView(source, R.id.Cancel, "method 'Cancel'");
        view2131230731 = view;
        // The debouncing listener drops a second click that arrives right after the first, so a
        // double tap does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.Send, "method 'Send'");
        view2131230906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Send();
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordFragment target = this.target;
        // A second call to unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCell = null;

        // The listeners are removed so that the views, which can outlive this binding, stop
        // referring to the fragment.
        view2131230731.setOnClickListener(null);
        view2131230731 = null;
        view2131230906.setOnClickListener(null);
        view2131230906 = null;
    }
}
