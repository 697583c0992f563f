/*
 * Lets the user request a password reset by phone number. Send reads the number from mCell and
 * passes it to API.forget together with the stored country code, which starts as "886". The Cancel
 * button, the alert after a qualifying reply and the back press all go through Cancel, which
 * returns MainActivity to the login stage. Bound views exist only between onCreateView and
 * onDestroyView.
 */
package com.jalridex.salespedia.fragment.login;

import android.content.DialogInterface;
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

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.jalridex.salespedia.API;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.fragment.OlisFragment;
import com.jalridex.salespedia.model.CountryCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class ForgetPasswordFragment extends OlisFragment {
    private Unbinder unbinder;
    private PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private String mSelectedCountryCode = "886", mSelectedIso = "TW";
    @BindView(R.id.Cell)
    EditText mCell;

    /**
     * Puts the country-code list into the arguments under the key "countryCodeList", so the
     * fragment still has it when the system recreates it from its arguments.
     */
    public static Fragment newInstance(ArrayList<CountryCode> countryCodeList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("countryCodeList", countryCodeList);

        Fragment fragment = new ForgetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        // The returned Unbinder is kept so onDestroyView can release the same bindings.
        this.unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @OnClick(R.id.Cancel)
    public void Cancel() {
        ((MainActivity) getActivity()).goLoginStage();
    }

    @OnClick(R.id.Send)
    public void Send() {
        String cell = String.valueOf(mCell.getText());
        // An empty number stops here without a request or any message to the user.
        if ("".equals(cell)) {
            return;
        }

        // The callback holds the activity only through a weak reference, so a reply that comes
        // back late does not keep the activity in memory.
        final WeakReference<MainActivity> weakActivity = new WeakReference<>((MainActivity) getActivity());

        API.forget(getActivity(), mSelectedCountryCode, cell, new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject jsonObject, String tag) {
                super.onSuccess(jsonObject, tag);
                // The reply is dropped if the fragment has been detached or the activity has been
                // collected.
                if (isAdded() && weakActivity.get() != null) {
                    // Only when JsonTool.isJsonCode500 accepts the reply does the server's "msg"
                    // appear in an alert, and its button calls Cancel to go back to login. Any
                    // other reply is ignored.
                    if (JsonTool.isJsonCode500(jsonObject)) {
                        API.showAlert(weakActivity.get(), jsonObject.optString("msg"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Cancel();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public boolean isCanBack() {
        // A back press is turned into the same return to login as the Cancel button, and the
        // method reports false to its caller.
        Cancel();
        return false;
    }
}
