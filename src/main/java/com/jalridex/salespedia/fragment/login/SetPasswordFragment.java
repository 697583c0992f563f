/*
 * Lets the user change their password. Send reads the original, new and confirmation fields,
 * checks that all three are filled and that the new one matches the confirmation, and then calls
 * API.changePwd. After an accepted reply it saves the new password through RecordTool.setPSD and
 * moves MainActivity to the set-email stage. LoginFragment routes users that RecordTool marks as
 * new to this screen.
 */
package com.jalridex.salespedia.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalridex.salespedia.API;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.tool.RecordTool;
import com.jalridex.salespedia.view.textView.PasswordEditText;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class SetPasswordFragment extends Fragment {
    private Unbinder unbinder;
    @BindView(R.id.OriginalPassword)
    PasswordEditText mOriginalPassword;
    @BindView(R.id.NewPassword)
    PasswordEditText mNewPassword;
    @BindView(R.id.CheckPassword)
    PasswordEditText mCheckPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @OnClick(R.id.Send)
    public void Send() {
        String originalPassword = String.valueOf(this.mOriginalPassword.getText());
        String newPassword = String.valueOf(this.mNewPassword.getText());
        String checkPassword = String.valueOf(this.mCheckPassword.getText());

        // Any empty field shows the incomplete-data alert and sends nothing.
        if (JAVATool.isStringEmpty(originalPassword) || JAVATool.isStringEmpty(newPassword) || JAVATool.isStringEmpty(checkPassword)) {
            API.showAlert(getActivity(), "資料填寫不完全！");
            return;
        }

        // The comparison is exact and case-sensitive. For example, "abc1" and "ABC1" do not match,
        // so the confirm-password alert appears instead.
        if (!newPassword.equals(checkPassword)) {
            API.showAlert(getActivity(), "請再確認密碼！");
            return;
        }

        final WeakReference<MainActivity> weakActivity = new WeakReference<>((MainActivity) getActivity());

        API.changePwd(getActivity(), originalPassword, newPassword, new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject jsonObject, String tag) {
                super.onSuccess(jsonObject, tag);
                // The reply is dropped if the fragment has been detached or the activity
                // collected.
                if (isAdded() && weakActivity.get() != null) {
                    if (JsonTool.isJsonCode500(jsonObject)) {
                        // The password is stored before the stage changes. Its value is the one
                        // read when Send was called, not the field's content at reply time.
                        RecordTool.setPSD(weakActivity.get(), newPassword);
                        weakActivity.get().goSetEmailStage();
                    }
                }
            }
        });
    }
}
