/*
 * Shows a full-screen dialog where the user picks between two text variants (CT and ST) and one of
 * five text sizes from 12 to 28 in steps of 4. onCreateView inflates the layout, binds the views,
 * and marks the stored choices as selected. It also registers a spring listener that fades the
 * mask and slides the dialog panel in. Each tap saves the new choice through RecordTool and posts
 * an EventBus event so other screens can react, and tapping the mask or pressing back dismisses
 * the dialog.
 */
package com.jalridex.salespedia.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.event.TextSizeEvent;
import com.jalridex.salespedia.event.TextTWEvent;
import com.jalridex.salespedia.tool.RecordTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tw.com.tp6gl4cj86.java_tool.Fragment.Dialog.OlisDialogFragment;
import tw.com.tp6gl4cj86.java_tool.Tool.DialogFragmentTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class TextSizeDialog
        extends OlisDialogFragment {

    @BindView(R.id.Mask) View mMask;
    @BindView(R.id.Dialog) View mDialog;
    @BindView(R.id.CT) View mCT;
    @BindView(R.id.ST) View mST;

    /**
     * The list order 12, 16, 20, 24, 28 is relied on: position i stands for size 12 + 4 * i, both
     * when reading the saved size and when writing it.
     */
    @BindViews(
            {
                    R.id.TextSize12,
                    R.id.TextSize16,
                    R.id.TextSize20,
                    R.id.TextSize24,
                    R.id.TextSize28
            }
    )
    List<View> mTextSizeList;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the two must
     * stay paired.
     */
    private Unbinder unbinder;

    public static void showInstance(Activity activity) {

        TextSizeDialog dialog = new TextSizeDialog();
        dialog.show(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is set here in onCreate, before any view is created.
        DialogFragmentTool.setFullScreen(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_text_size, container, false);
        DialogFragmentTool.setBehindStatusBar(this);
        // Binding must come right after inflation, because every field used below is null until
        // this call fills it.
        unbinder = ButterKnife.bind(this, view);

        OlisNumber.initViewGroupFromXML(view);

        // Exactly one of CT and ST starts selected, chosen by the saved flag.
        if (RecordTool.getTextTw(getActivity())) {
            mCT.setSelected(true);
        } else {
            mST.setSelected(true);
        }
        // Turns the saved size back into a list position: 20 gives (20 - 12) / 4 = 2, the
        // TextSize20 view. This assumes the saved value is one that TextSizeClick writes, 12 to 28
        // in steps of 4.
        int index = (RecordTool.getTextSize(getActivity()) - 12) / 4;
        mTextSizeList.get(index).setSelected(true);

        setDialogListener();

        super.onCreateView(inflater, container, savedInstanceState);
        // Overshoot clamping makes the spring stop at its end value instead of bouncing past it,
        // so alpha and translation do not overshoot.
        mDialogSpring.setOvershootClampingEnabled(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setDialogListener() {
        setDialogListener(new DialogListenerAdapter() {

            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);

                // As the spring value moves from 0 to 1, alpha goes from 0 to 1 and the panel
                // rises from OlisNumber.getPX(203) pixels below to its resting place; at 0.5 it is
                // half transparent and halfway up.
                double value = spring.getCurrentValue();
                mMask.setAlpha((float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, 1));
                mDialog.setTranslationY((float) SpringUtil.mapValueFromRangeToRange(value, 0, 1,
                        OlisNumber.getPX(203), 0));
            }

            @Override
            public void onKeyBack() {
                super.onKeyBack();
                Mask();
            }
        });
    }

    @OnClick(R.id.Mask)
    public void Mask() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.CT)
    public void CT() {
        RecordTool.setTextTw(getActivity(), true);
        mCT.setSelected(true);
        mST.setSelected(false);
        EventBus.getDefault().post(new TextTWEvent());
    }

    @OnClick(R.id.ST)
    public void ST() {
        RecordTool.setTextTw(getActivity(), false);
        mCT.setSelected(false);
        mST.setSelected(true);
        EventBus.getDefault().post(new TextTWEvent());
    }

    @OnClick({
            R.id.TextSize12,
            R.id.TextSize16,
            R.id.TextSize20,
            R.id.TextSize24,
            R.id.TextSize28
    })
    public void TextSizeClick(View view) {
        int newIndex = Integer.valueOf(String.valueOf(view.getTag()));

        int size = mTextSizeList.size();
        // Every entry is set, so only the tapped size stays selected and the earlier one is
        // cleared.
        for (int i = 0;i < size;i++) {
            mTextSizeList.get(i).setSelected(i == newIndex);
        }
        RecordTool.setTextSize(getActivity(), newIndex * 4 + 12);
        EventBus.getDefault().post(new TextSizeEvent());
    }
}
