/*
 * Sets up the user's email in two steps on one screen. The first Send asks API.sendEmail to send
 * to the entered address. After an accepted reply, checkSpring moves from 0 to 1, which grows
 * mCheckLayout into view and locks the email field. The second Send calls API.checkEmail with the
 * address and the contents of mCheckEmail, and on acceptance opens the set-profile stage. The
 * spring's end value is the only state that tells the two steps apart.
 */
package com.jalridex.salespedia.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.API;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.Singleton;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.Tool.IntentTool;
import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class SetEmailFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * The spring's end value is 0 before a send has been accepted and 1 after, and Send uses it to
     * choose a step.
     */
    private Spring checkSpring;
    @BindView(R.id.CheckLayout)
    View mCheckLayout;
    @BindView(R.id.Email)
    EditText mEmail;
    @BindView(R.id.CheckEmail)
    EditText mCheckEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_email, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);

        initSpring();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before unbind sets the views to null, so a spring update still
        // running cannot reach the cleared mCheckLayout.
        if (this.checkSpring != null) {
            this.checkSpring.removeAllListeners();
        }
        super.onDestroyView();
        this.unbinder.unbind();
    }

    private void initSpring() {
        // A tension of 40 with friction 6 is an underdamped setting, so the panel can overshoot
        // past full height before it settles.
        this.checkSpring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 6))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        // Updates can arrive after the fragment has left its activity, and the
                        // guard skips layout work then.
                        if (isAdded()) {
                            double value = spring.getCurrentValue();
                            // The spring value is mapped linearly from 0–1 onto 0 to
                            // OlisNumber.getPX(107). For example, a value of 0.5 gives half of
                            // that height, and an overshoot above 1 gives a height above it.
                            mCheckLayout.getLayoutParams().height = (int) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, OlisNumber.getPX(107));
                            mCheckLayout.requestLayout();
                        }
                    }

                    @Override
                    public void onSpringEndStateChange(Spring spring) {
                        super.onSpringEndStateChange(spring);
                        // When the target becomes 1, the first address is frozen and the check
                        // panel is made visible, so the address cannot change between the two
                        // requests.
                        if (spring.getEndValue() == 1) {
                            mEmail.setEnabled(false);
                            mCheckLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick(R.id.Send)
    public void Send() {
        String email = String.valueOf(this.mEmail.getText());
        String checkEmail = String.valueOf(this.mCheckEmail.getText());

        // An empty address shows the incomplete-data alert in both steps.
        if (JAVATool.isStringEmpty(email)) {
            API.showAlert(getActivity(), "資料填寫不完全！");
            return;
        }

        // An end value of 0 means the first email has not yet been accepted, so this press sends
        // it.
        if (this.checkSpring.getEndValue() == 0) {
            final WeakReference<MainActivity> weakActivity = new WeakReference<>((MainActivity) getActivity());
            API.sendEmail(getActivity(), email, new HttpListenerAdapter() {
                @Override
                public void onSuccess(JSONObject jsonObject, String tag) {
                    super.onSuccess(jsonObject, tag);
                    if (isAdded()) {
                        if (JsonTool.isJsonCode500(jsonObject)) {
                            if (weakActivity.get() != null) {
                                // Only an accepted reply starts the animation, so a rejected send
                                // leaves the screen on step one.
                                checkSpring.setEndValue(1);
                            }
                        }
                    }
                }
            });
        } else {
            // In the second step the check field must also be filled in before API.checkEmail is
            // called.
            if (JAVATool.isStringEmpty(checkEmail)) {
                API.showAlert(getActivity(), "資料填寫不完全！");
                return;
            }

            final WeakReference<MainActivity> weakActivity = new WeakReference<>((MainActivity) getActivity());
            API.checkEmail(getActivity(), email, checkEmail, new HttpListenerAdapter() {
                @Override
                public void onSuccess(JSONObject jsonObject, String tag) {
                    super.onSuccess(jsonObject, tag);
                    if (isAdded()) {
                        if (JsonTool.isJsonCode500(jsonObject)) {
                            if (weakActivity.get() != null) {
                                // The activity is checked first because it may have been collected
                                // before the reply arrived.
                                weakActivity.get().goSetProfileStage();
                            }
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.LintAt)
    public void LintAt() {
        // Opens the URL held by Singleton, the same one LoginFragment.Join uses.
        IntentTool.intentToWeb(getActivity(), Singleton.getInstance().getLineUrl());
    }
}
