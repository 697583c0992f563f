/*
 * Collects a new member's profile (avatar, nickname, birth date, mLineID text, newsletter opt-in
 * and terms consent) and submits it. The bound views feed the click handlers: Camera opens an
 * image chooser, onActivityResult passes the picked file to an oval crop and stores the cropped
 * URI, Birth fills the date field from a picker, and Check toggles the two selectable rows. Send
 * reads all of this back, validates it and calls API.modify. On an accepted response it marks the
 * user as no longer new and moves the host activity to its home stage. Views exist only between
 * onCreateView and onDestroyView, so the handlers rely on that window.
 */
package com.jalridex.salespedia.fragment.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.jalridex.salespedia.API;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.tool.RecordTool;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.java_tool.Fragment.Dialog.DatePickerDialog;
import tw.com.tp6gl4cj86.java_tool.Tool.GlobalTimeTool;
import tw.com.tp6gl4cj86.java_tool.Tool.IntentTool;
import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class SetProfileFragment extends Fragment {
    private Unbinder unbinder;
    @BindView(R.id.Head)
    SimpleDraweeView mHead;
    @BindView(R.id.Nickname)
    EditText mNickname;
    @BindView(R.id.Birth)
    TextView mBirth;
    @BindView(R.id.LineID)
    EditText mLineID;
    @BindView(R.id.CheckNewsLetter)
    LinearLayout mCheckNewsLetter;
    @BindView(R.id.CheckTerm)
    LinearLayout mCheckTerm;
    @BindView(R.id.CheckTermText)
    TextView mCheckTermText;
    /**
     * Built in onCreateView for both camera and gallery, copying images into a public gallery
     * folder named after the app. It is used both to open the chooser and to decode the chooser's
     * result.
     */
    private EasyImage easyImage;
    /**
     * Stays null until a crop succeeds. Send passes it to API.modify as it is, so a profile can be
     * submitted without an avatar.
     */
    private Uri mHeadUri;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_profile, container, false);
        // Binding must come before initLayout, which uses mCheckTermText and mCheckTerm. The
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);

        easyImage = new EasyImage.Builder(requireActivity())
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setCopyImagesToPublicGalleryFolder(true)
                .setFolderName(getString(R.string.app_name))
                .build();

        initLayout();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields and their click listeners. A second unbind would throw, so
        // this relies on onCreateView binding exactly once per view.
        unbinder.unbind();
    }

    /**
     * Turns the consent text into two tap zones. The text is 26 characters long, counting the
     * newline as one, so the first span covers indices 0 to 16 and the second covers 16 to 26.
     */
    private void initLayout() {
        String terms = "我已詳細閱讀，暸解並同意\n示範 超業智庫會員服務條款";
        SpannableString spannableString = new SpannableString(terms);

        // Everything but the last 10 characters toggles the checkbox; the last 10 (the terms title) open the privacy page
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Going through performClick lets the row's own handler, Check, toggle its
                        // selected state, so tapping the text and tapping the row behave the same.
                        mCheckTerm.performClick();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setUnderlineText(false);
                        textPaint.setColor(Color.WHITE);
                    }
                },
                0,
                spannableString.length() - 10,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        IntentTool.intentToWeb(getActivity(), Singleton.getInstance().getPrivacyUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setUnderlineText(true);
                        textPaint.setColor(Color.WHITE);
                    }
                },
                spannableString.length() - 10,
                spannableString.length(),
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        mCheckTermText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mCheckTermText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.Camera)
    public void Camera() {
        // Below API 30, storage write permission is requested first, and the chooser opens only
        // once it is granted; a denial opens nothing. From API 30 on, the chooser opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            TedPermission.with(requireActivity())
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            easyImage.openChooser(SetProfileFragment.this);
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) { }
                    })
                    .setRationaleTitle("提醒")
                    .setRationaleMessage("需要開啟「儲存空間」權限，以選取相簿照片！")
                    .setRationaleConfirmText("確認")
                    .setDeniedTitle("授權失敗")
                    .setDeniedMessage("若無開啟「儲存空間」權限，將無法選取相簿照片！")
                    .setDeniedCloseButtonText("關閉")
                    .setGotoSettingButtonText("前往設定")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        } else {
            easyImage.openChooser(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed to EasyImage first. For a picked file it starts the crop
        // screen, and the crop's own result returns through this same method on a later call.
        easyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(@NonNull MediaFile[] imageFiles, @NonNull MediaSource source) {
                // Only the first picked file is used. The crop has a fixed aspect ratio and an
                // oval shape, with flipping disabled.
                if (imageFiles.length > 0) {
                    Uri uri = Uri.fromFile(imageFiles[0].getFile());
                    CropImage.activity(uri)
                            .setFixAspectRatio(true)
                            .setCropShape(CropImageView.CropShape.OVAL)
                            .setAllowFlipping(false)
                            .start(requireContext(), SetProfileFragment.this);
                }
            }
        });

        // The crop result is recognised by its request code. A cancelled crop leaves the previous
        // mHeadUri and avatar unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            mHeadUri = result.getUri();
            mHead.setImageURI(mHeadUri);
        }
    }

    @OnClick(R.id.Birth)
    public void Birth() {
        // An empty field falls back to GlobalTimeTool's current time as the picker's start date.
        // Otherwise the date string chosen earlier is passed in again, so the picker reopens on
        // it.
        String birthday = String.valueOf(mBirth.getText());
        if ("".equals(birthday))
            birthday = GlobalTimeTool.getGlobalTime();

        DatePickerDialog.showInstance(getActivity(), birthday, (view, year, month, day, dateString) -> {
            mBirth.setText(dateString);
        }, true);
    }

    @OnClick({R.id.CheckNewsLetter, R.id.CheckTerm})
    public void Check(View view) {
        // The selected flag is the only state either row keeps, and Send reads it back through
        // isSelected.
        view.setSelected(!view.isSelected());
    }

    @OnClick(R.id.Send)
    public void Send() {
        String nickname = String.valueOf(mNickname.getText());
        String birth = String.valueOf(mBirth.getText());
        String lineid = String.valueOf(mLineID.getText());

        // Nickname and birth are required, lineid may be empty, and the terms row must be
        // selected. The checks run in this order, so only the first failure is shown.
        if (JAVATool.isStringEmpty(nickname) || JAVATool.isStringEmpty(birth)) {
            API.showAlert(getActivity(), "資料填寫不完全！");
        } else if (!mCheckTerm.isSelected()) {
            API.showAlert(getActivity(), "您尚未同意示範 超業智庫會員服務條款！");
        } else {
            // getActivity() is cast to MainActivity, so any other host throws ClassCastException
            // here. The weak reference keeps the pending request from holding on to the activity.
            WeakReference<MainActivity> weakActivity = new WeakReference<>((MainActivity) getActivity());
            API.modify(getActivity(), nickname, birth, lineid, mHeadUri, mCheckNewsLetter.isSelected(), new String[0], new HttpListenerAdapter() {
                @Override
                public void onSuccess(JSONObject jsonObject, String tag) {
                    super.onSuccess(jsonObject, tag);
                    // The callback can arrive after the fragment is detached or the activity is
                    // gone, so all three conditions are checked before navigating. A response that
                    // JsonTool.isJsonCode500 rejects does nothing.
                    if (isAdded() && JsonTool.isJsonCode500(jsonObject) && weakActivity.get() != null) {
                        RecordTool.setIsNew(weakActivity.get(), false);
                        weakActivity.get().goHomeStage();
                    }
                }
            });
        }
    }
}
