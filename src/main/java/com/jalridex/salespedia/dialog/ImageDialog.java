/*
 * Shows one image full screen, growing it out of a smaller box as the inherited dialog spring
 * moves from 0 to 1. showInstance stores the image URL and a start offset in the fragment
 * arguments, and onCreate reads them back. onCreateView binds the views and registers the listener
 * whose callbacks load the image and drive the animation. Tapping the photo or pressing back
 * dismisses the dialog.
 */
package com.jalridex.salespedia.dialog;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.R;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import tw.com.tp6gl4cj86.java_tool.Fragment.Dialog.OlisDialogFragment;
import tw.com.tp6gl4cj86.java_tool.Tool.DialogFragmentTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class ImageDialog extends OlisDialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.BG)
    View mBG;
    @BindView(R.id.Image)
    PhotoDraweeView mImage;

    private String mImgUrl;
    /**
     * Vertical offset in pixels used at progress 0; stays 0 if the fragment has no arguments.
     */
    private int mPreY;

    public static void showInstance(Activity activity, String imgUrl, int preY) {
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", imgUrl);
        bundle.putInt("preY", preY);
        ImageDialog dialog = new ImageDialog();
        dialog.setArguments(bundle);
        dialog.show(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogFragmentTool.setFullScreen(this);

        if (getArguments() != null) {
            mImgUrl = getArguments().getString("imgUrl");
            mPreY = getArguments().getInt("preY");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image, container, false);
        DialogFragmentTool.setBehindStatusBar(this);
        unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);
        // The listener is registered before the superclass onCreateView runs, and the spring
        // settings are applied only after it.
        setDialogListener();
        super.onCreateView(inflater, container, savedInstanceState);
        setSpringConfig(50.0, 8.0);
        // Overshoot clamping stops the spring at its end value instead of bouncing past it, which
        // keeps progress within the 0 to 1 range that the mappings below expect.
        mDialogSpring.setOvershootClampingEnabled(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets mBG and mImage to null, and a second call throws IllegalStateException.
        unbinder.unbind();
    }

    private void setDialogListener() {
        setDialogListener(new DialogListenerAdapter() {

            @Override
            public void initSpring() {
                super.initSpring();
                // The image is loaded and the tap handler set when the base class initialises the
                // spring, not when the view is inflated.
                mImage.setPhotoUri(Uri.parse(mImgUrl));
                mImage.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        onBack();
                    }
                });
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                double progress = spring.getCurrentValue();

                // Opacity follows progress directly, from transparent at 0 to opaque at 1. For
                // example, with mPreY 400 the image sits 300 px down at progress 0.25 and reaches
                // 0 at 1.
                mBG.setAlpha((float) progress);
                mImage.setAlpha((float) progress);

                // 移動
                mImage.setTranslationY((float) SpringUtil.mapValueFromRangeToRange(
                        progress, 0, 1, mPreY, 0));

                // Size moves linearly from the 325 by 230 box converted by getPX to the full
                // screen size. For example, a 975 px box width on a 1080 px wide screen gives a
                // width of 1027 at progress 0.5.
                mImage.getLayoutParams().width = (int) SpringUtil.mapValueFromRangeToRange(
                        progress, 0, 1, OlisNumber.getPX(325F), OlisNumber.getScreenWidth());
                mImage.getLayoutParams().height = (int) SpringUtil.mapValueFromRangeToRange(
                        progress, 0, 1, OlisNumber.getPX(230F), OlisNumber.getScreenHeight());
                // Editing the layout params does not resize the view until requestLayout runs.
                mImage.requestLayout();
            }

            @Override
            public void onKeyBack() {
                super.onKeyBack();
                onBack();
            }
        });
    }

    private void onBack() {
        // dismissAllowingStateLoss still dismisses after the activity state has been saved.
        dismissAllowingStateLoss();
    }
}
