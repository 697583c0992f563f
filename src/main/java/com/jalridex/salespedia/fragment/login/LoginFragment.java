/*
 * Runs the login screen. When the view is created it asks API.getBasic for country codes and
 * limits what can be typed into mCell. Login checks the input and calls API.login. An accepted
 * reply opens the set-password stage if RecordTool marks the user as new, and the home stage
 * otherwise. ForgetPW passes the loaded country codes on to the forgot-password stage, and Join
 * opens the URL held by Singleton.
 */
package com.jalridex.salespedia.fragment.login;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalridex.salespedia.API;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.model.CountryCode;
import com.jalridex.salespedia.tool.RecordTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.Tool.IntentTool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class LoginFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * This list fills in asynchronously from the getBasic reply, so it can still be empty when
     * ForgetPW is pressed. New entries are appended and the list is never cleared.
     */
    private final ArrayList<CountryCode> mCountryCodeList = new ArrayList<>();
    private String mSelectedCountryCode = "886", mSelectedIso = "TW";
    @BindView(R.id.Cell)
    EditText mCell;
    @BindView(R.id.Password)
    TextView mPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);

        API.getBasic(getActivity(), new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject jsonObject, String tag) {
                super.onSuccess(jsonObject, tag);
                if (isAdded()) {
                    if (JsonTool.isJsonCode500(jsonObject)) {
                        JSONArray countryCodes = jsonObject.optJSONArray("countryCode");
                        if (countryCodes != null) {
                            for (int i = 0, len = countryCodes.length(); i < len; i++) {
                                // Each JSON element is turned back into text and parsed by the
                                // shared Gson instance into a CountryCode.
                                mCountryCodeList.add(Singleton.getInstance().getGson().fromJson(String.valueOf(countryCodes.optJSONObject(i)), CountryCode.class));
                            }
                        }
                    }
                }
            }
        });

        // The filter checks each edit against the text it would produce, not against the typed
        // characters alone, so a pasted value is checked as a whole.
        mCell.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source is a deletion. Returning "" lets it through, so the user can
                // always erase text.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }

                // The three alternatives are a lone "0", a prefix of up to ten characters that
                // starts with "09", or up to six letters and digits. For example, "0912345" is
                // accepted, but typing "a" after it gives eight mixed characters, which matches
                // none of them, so the filter returns "" and the "a" is refused.
                Pattern pattern = Pattern.compile("^0$|^09[0-9]{0,8}$|^[A-Za-z0-9]{0,6}$");
                return pattern.matcher(""+dest.subSequence(0, dstart) + source + dest.subSequence(dend, dest.length())).matches()?source:"";
            }
        }});

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @OnClick(R.id.Login)
    public void Login() {
        String cell = String.valueOf(mCell.getText());
        String password = String.valueOf(mPassword.getText());

        if ("".equals(cell) || "".equals(password)) {
            return;
        }

        // Login needs the complete form: "09" followed by exactly eight digits, such as
        // "0912345678", or exactly six letters and digits, such as "abc123". A partial value such
        // as "09123" passes the input filter but stops here without a message.
        Pattern pattern = Pattern.compile("^09[0-9]{8}$|^[A-Za-z0-9]{6}$");
        if (!pattern.matcher(cell).matches()) {
            return;
        }

        final WeakReference<MainActivity> weakActivity = new WeakReference<>((MainActivity) getActivity());

        API.login(getActivity(), mSelectedCountryCode, cell, password, new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject jsonObject, String tag) {
                super.onSuccess(jsonObject, tag);
                if (isAdded()) {
                    // The activity is checked before it is used, because it may have been
                    // collected while the request was running.
                    if (JsonTool.isJsonCode500(jsonObject)) {
                        if (weakActivity.get() != null) {
                            if (RecordTool.getIsNew(weakActivity.get())) {
                                weakActivity.get().goSetPasswordStage();
                            } else {
                                weakActivity.get().goHomeStage();
                            }
                        }
                    } else {
                        // Of the rejected replies, only code 495 shows the server's message. All
                        // other codes are ignored without feedback.
                        if (jsonObject.optInt("code") == 495) {
                            API.showAlert(getActivity(), jsonObject.optString("msg"));
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.ForgetPW)
    public void ForgetPW() {
        ((MainActivity) requireActivity()).goForgetPasswordStage(mCountryCodeList);
    }

    @OnClick(R.id.Join)
    public void Join() {
        IntentTool.intentToWeb(getActivity(), Singleton.getInstance().getLineUrl());
    }
}
