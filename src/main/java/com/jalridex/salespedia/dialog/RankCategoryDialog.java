/*
 * Shows a full-screen dialog that lists ranking categories and reports the one the user picks back
 * to a RankFragment. showInstance packs the title and a copy of the category list into the
 * fragment arguments, which onCreate reads back. In onCreateView the layout is bound and a dialog
 * listener is registered. When that listener's initSpring runs, it fills the list and sets up a
 * second spring. That spring follows the dialog's main spring to rotate the nav arrow and grow the
 * list height, while the main spring drives the mask's opacity. Picking a category, tapping the
 * mask, title or back control, or pressing the back key dismisses the dialog.
 */
package com.jalridex.salespedia.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.adapter.RankCategoryRecyclerAdapter;
import com.jalridex.salespedia.fragment.RankFragment;
import com.jalridex.salespedia.model.ClippingType;
import com.jalridex.salespedia.view.textView.NotoSerifCJKtcBoldTextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.tp6gl4cj86.java_tool.Fragment.Dialog.OlisDialogFragment;
import tw.com.tp6gl4cj86.java_tool.RecyclerView.OlisLayoutManager;
import tw.com.tp6gl4cj86.java_tool.Tool.DialogFragmentTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class RankCategoryDialog extends OlisDialogFragment {
    /**
     * The list is copied into a new ArrayList so it can go into the Bundle as a parcelable list; a
     * null clippingTypeList throws NullPointerException here.
     */
    public static void showInstance(Activity activity, String title, List<ClippingType> clippingTypeList, RankFragment rankFragment) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putParcelableArrayList("clippingTypeList", new ArrayList<>(clippingTypeList));

        RankCategoryDialog fragment = new RankCategoryDialog();
        // rankFragment is set as a plain field rather than placed in the arguments, so any
        // instance not created through this method has it null; OnItemClick checks for that.
        fragment.rankFragment = rankFragment;
        fragment.setArguments(args);

        fragment.show(activity);
    }

    private Unbinder unbinder;

    private String title;

    private Spring arrowSpring;

    private ArrayList<ClippingType> mClippingTypeList;

    @BindView(R.id.Mask)
    View mMask;
    @BindView(R.id.NavTitle)
    NotoSerifCJKtcBoldTextView mNavTitle;
    @BindView(R.id.NavArrow)
    View mNavArrow;
    @BindView(R.id.RankCategoryRecyclerView)
    RecyclerView mRankCategoryRecyclerView;

    private RankFragment rankFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogFragmentTool.setFullScreen(this);

        // With no arguments, title and mClippingTypeList stay null and are passed to the adapter
        // as they are.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            mClippingTypeList = getArguments().getParcelableArrayList("clippingTypeList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rank_category, container, false);

        DialogFragmentTool.setBehindStatusBar(this);

        // Binding must come before setDialogListener, because the listener's callbacks read the
        // bound views.
        unbinder = ButterKnife.bind(this, view);

        OlisNumber.initViewGroupFromXML(view);

        setDialogListener();

        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // arrowSpring is created only once initSpring runs, so it may be null here. Removing its
        // listeners stops updates from touching views that unbind() is about to null.
        if (arrowSpring != null)
            arrowSpring.removeAllListeners();
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initArrowSpring() {
        // Measure the full list height so the spring can expand the list from 0 to it
        int parentViewSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // View.MEASURED_SIZE_MASK (16777215) fills MeasureSpec's size bits, which share the int
        // with the mode, while still acting as "no practical limit".
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
        // The list is measured after the adapter is set in initSpring, so the measured height
        // covers every row. That height is captured once as the fully expanded size.
        mRankCategoryRecyclerView.measure(parentViewSpec, childHeightSpec);
        final int recyclerViewHeight = mRankCategoryRecyclerView.getMeasuredHeight();

        SpringSystem springSystem = SpringSystem.create();
        // A tension of 50 and friction of 8 give a springy motion, and overshoot clamping stops it
        // at the end value, so the current value stays between its start and end.
        arrowSpring = springSystem.createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        double value = spring.getCurrentValue();
                        // Both mappings are linear in value. For example, at 0.5 the arrow turns
                        // 90 degrees, and a list measured at 600 px is laid out at 300 px;
                        // requestLayout applies the new height.
                        mNavArrow.setRotationX((float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, 180));
                        mRankCategoryRecyclerView.getLayoutParams().height = (int) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, recyclerViewHeight);
                        mRankCategoryRecyclerView.requestLayout();
                    }
                })
                .setOvershootClampingEnabled(true);
    }

    private void setDialogListener() {
        setDialogListener(new DialogListenerAdapter() {
            @Override
            public void initSpring() {
                super.initSpring();

                // The layout manager and adapter must be in place before initArrowSpring measures
                // the list, otherwise the measured height would not include the items.
                mRankCategoryRecyclerView.setLayoutManager(new OlisLayoutManager(getActivity()));
                mRankCategoryRecyclerView.setAdapter(new RankCategoryRecyclerAdapter(getActivity(),
                        mClippingTypeList,
                        title,
                        new RankCategoryRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(ClippingType clippingType) {
                                // The chosen category's mainType becomes the fragment's nav title,
                                // and then the dialog closes whether or not a fragment was
                                // supplied.
                                if (rankFragment != null) rankFragment.setNavTitle(clippingType.mainType);
                                dismissAllowingStateLoss();
                            }
                        }));

                initArrowSpring();

                mNavTitle.setMaxWidth(OlisNumber.getPX(293f));
                // The title width is capped at OlisNumber.getPX(293f) before the fixed suffix is
                // appended to the title.
                mNavTitle.setText(title + "排行榜");
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);

                double value = spring.getCurrentValue();
                // Mask opacity follows the main spring directly, so it fades in with the dialog
                // and back out as it closes.
                mMask.setAlpha((float) value);
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);
                // Giving arrowSpring the main spring's end value opens the arrow and list as the
                // dialog opens and closes them as it closes.
                arrowSpring.setEndValue(spring.getEndValue());
            }

            @Override
            public void onKeyBack() {
                super.onKeyBack();
                // The back key takes the same path as the back controls, so it always ends in
                // dismissAllowingStateLoss.
                NavBack();
            }
        });
    }

    /**
     * dismissAllowingStateLoss lets the dismiss go ahead even after the host's state has been
     * saved, where a plain dismiss would throw.
     */
    @OnClick({R.id.Mask, R.id.NavTitle, R.id.NavBack})
    public void NavBack() {
        dismissAllowingStateLoss();
    }
}
