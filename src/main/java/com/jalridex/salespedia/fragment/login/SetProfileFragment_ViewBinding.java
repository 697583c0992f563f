/*
 * Wires SetProfileFragment's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that wiring later. The constructor looks up each view by id and assigns it to
 * the matching field. For clickable views it installs a debouncing listener that forwards to
 * Birth, Check, Camera or Send, and it keeps those views in fields so unbind can detach them.
 * unbind nulls the fragment's fields and these listeners, and it can succeed only once.
 */
package com.jalridex.salespedia.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalridex.salespedia.R;

public class SetProfileFragment_ViewBinding implements Unbinder {
    private SetProfileFragment target;

    private View birthView;
    private View checkNewsLetterView;
    private View checkTermView;
    private View cameraView;
    private View sendView;

    /**
     * Each findRequired lookup fails with an exception naming the field or method when its id is
     * missing. The layout must therefore contain Head, Nickname, Birth, LineID, CheckNewsLetter,
     * CheckTerm, CheckTermText, Camera and Send.
     */
    public SetProfileFragment_ViewBinding(final SetProfileFragment target, View source) {
        this.target = target;

        target.mHead = Utils.findRequiredViewAsType(source, R.id.Head, "field 'mHead'", SimpleDraweeView.class);
        target.mNickname = Utils.findRequiredViewAsType(source, R.id.Nickname, "field 'mNickname'", EditText.class);

        View birth = Utils.findRequiredView(source, R.id.Birth, "field 'mBirth' and method 'Birth'");
        target.mBirth = Utils.castView(birth, R.id.Birth, "field 'mBirth'", TextView.class);
        birthView = birth;
        // DebouncingOnClickListener drops a click that follows too closely on another, so a quick
        // double tap does not run a handler twice.
        birth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Birth();
            }
        });

        target.mLineID = Utils.findRequiredViewAsType(source, R.id.LineID, "field 'mLineID'", EditText.class);

        View checkNewsLetter = Utils.findRequiredView(source, R.id.CheckNewsLetter, "field 'mCheckNewsLetter' and method 'Check'");
        target.mCheckNewsLetter = Utils.castView(checkNewsLetter, R.id.CheckNewsLetter, "field 'mCheckNewsLetter'", LinearLayout.class);
        checkNewsLetterView = checkNewsLetter;
        // Both check rows share Check and pass in the tapped view, which is how one method toggles
        // either row.
        checkNewsLetter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Check(view);
            }
        });

        View checkTerm = Utils.findRequiredView(source, R.id.CheckTerm, "field 'mCheckTerm' and method 'Check'");
        target.mCheckTerm = Utils.castView(checkTerm, R.id.CheckTerm, "field 'mCheckTerm'", LinearLayout.class);
        checkTermView = checkTerm;
        checkTerm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Check(view);
            }
        });

        target.mCheckTermText = Utils.findRequiredViewAsType(source, R.id.CheckTermText, "field 'mCheckTermText'", TextView.class);

        View camera = Utils.findRequiredView(source, R.id.Camera, "method 'Camera'");
        cameraView = camera;
        camera.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Camera();
            }
        });

        View send = Utils.findRequiredView(source, R.id.Send, "method 'Send'");
        sendView = send;
        send.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Send();
            }
        });
    }

    @Override
    public void unbind() {
        SetProfileFragment target = this.target;
        // target doubles as the bound flag. Clearing it first makes a repeated unbind fail at once
        // instead of nulling the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHead = null;
        target.mNickname = null;
        target.mBirth = null;
        target.mLineID = null;
        target.mCheckNewsLetter = null;
        target.mCheckTerm = null;
        target.mCheckTermText = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener, which captured target.
        birthView.setOnClickListener(null);
        birthView = null;

        checkNewsLetterView.setOnClickListener(null);
        checkNewsLetterView = null;

        checkTermView.setOnClickListener(null);
        checkTermView = null;

        cameraView.setOnClickListener(null);
        cameraView = null;

        sendView.setOnClickListener(null);
        sendView = null;
    }
}
