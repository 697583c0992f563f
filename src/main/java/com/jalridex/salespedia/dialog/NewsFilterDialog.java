/*
 * Full-screen news filter dialog with four headers (type, date, media, order), each of which
 * expands its own panel. initLayout adds spring listeners to each header that turn its progress
 * into the panel's height and, for three headers, an arrow's rotation. When a header's spring ends
 * at 1, its panel is brought to the front and refreshed from the shared NewsFilter. clickFilter
 * marks at most one header as chosen, and clicking the chosen header again, the mask or the nav
 * bar closes the dialog. Every confirming action edits mNewsFilter and then calls
 * updateNewsFilter, which posts it on EventBus and dismisses.
 */
package com.jalridex.salespedia.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.adapter.NewsFilterMediaRecyclerAdapter;
import com.jalridex.salespedia.adapter.NewsFilterOrderRecyclerAdapter;
import com.jalridex.salespedia.adapter.NewsFilterTypeRecyclerAdapter;
import com.jalridex.salespedia.event.NewsFilterEvent;
import com.jalridex.salespedia.model.NewsFilter;
import com.jalridex.salespedia.model.NewsOrderFilter;
import com.jalridex.salespedia.tool._1999DatePickerDialog;
import com.jalridex.salespedia.view.NewsFilterRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import tw.com.tp6gl4cj86.java_tool.Fragment.Dialog.OlisDialogFragment;
import tw.com.tp6gl4cj86.java_tool.RecyclerView.OlisLayoutManager;
import tw.com.tp6gl4cj86.java_tool.Tool.DialogFragmentTool;
import tw.com.tp6gl4cj86.java_tool.Tool.GlobalTimeTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class NewsFilterDialog extends OlisDialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.FilterLayoutBG)
    View mFilterLayoutBG;
    @BindView(R.id.Mask)
    View mMask;
    @BindView(R.id.FilterType)
    NewsFilterRelativeLayout mFilterType;
    @BindView(R.id.FilterTypeArrow)
    View mFilterTypeArrow;
    @BindView(R.id.FilterDate)
    NewsFilterRelativeLayout mFilterDate;
    @BindView(R.id.FilterDateArrow)
    View mFilterDateArrow;
    @BindView(R.id.FilterMedia)
    NewsFilterRelativeLayout mFilterMedia;
    @BindView(R.id.FilterMediaArrow)
    View mFilterMediaArrow;
    @BindView(R.id.FilterOrder)
    NewsFilterRelativeLayout mFilterOrder;
    @BindView(R.id.TypeLayout)
    View mTypeLayout;
    @BindView(R.id.TypeRecyclerView)
    RecyclerView mTypeRecyclerView;
    @BindView(R.id.DateLayout)
    View mDateLayout;
    @BindView(R.id.MediaLayout)
    View mMediaLayout;
    @BindView(R.id.MediaRecyclerView)
    RecyclerView mMediaRecyclerView;
    @BindView(R.id.ChooseDate)
    TextView mChooseDate;
    @BindView(R.id.StartDate)
    TextView mStartDate;
    @BindView(R.id.EndDate)
    TextView mEndDate;
    @BindView(R.id.OrderRecyclerView)
    RecyclerView mOrderRecyclerView;

    /**
     * The filter read from the arguments; every panel reads from and writes to this one object,
     * and each posted event carries it.
     */
    private NewsFilter mNewsFilter;
    /**
     * Which panel to open when the layout is first built, as one of the NewsFilterType values;
     * AllClose or any other value opens none.
     */
    private int type;

    /**
     * Constants shared by clickFilter and the initial panel choice; AllClose matches no header, so
     * passing it unchooses all four.
     */
    public interface NewsFilterType {
        int AllClose = 0, Type = 1, Date = 2, Media = 3, Order = 4;
    }

    public static void showInstance(Activity activity, int type, NewsFilter newsFilter) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("newsFilter", newsFilter);
        NewsFilterDialog dialog = new NewsFilterDialog();
        dialog.setArguments(bundle);
        dialog.show(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogFragmentTool.setFullScreen(this);

        if (getArguments() != null) {
            type = getArguments().getInt("type");
            mNewsFilter = getArguments().getParcelable("newsFilter");
            if (mNewsFilter != null) {
                // resetTypeMainSelected runs here before any panel is built, and again in
                // onDestroyView on the same object.
                mNewsFilter.resetTypeMainSelected();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_news_filter, container, false);
        DialogFragmentTool.setBehindStatusBar(this);
        unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);
        setDialogListener();
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // This runs on every view teardown, whether or not an update was posted.
        if (mNewsFilter != null) {
            mNewsFilter.resetTypeMainSelected();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setDialogListener() {
        setDialogListener(new DialogListenerAdapter() {
            @Override
            public void initSpring() {
                super.initSpring();
                // The panels are built only when the base class initialises the spring, so
                // typeAdapter and mediaAdapter stay null until then; that is why the reset
                // handlers check them.
                initLayout();
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                double progress = spring.getCurrentValue();
                // The background and mask fade in and out together with the dialog spring's
                // progress.
                mFilterLayoutBG.setAlpha((float) progress);
                mMask.setAlpha((float) progress);
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);
                // When the dialog spring heads back to 0, every header is unchosen, so no panel
                // stays marked as open while the dialog closes.
                if (spring.getEndValue() == 0) {
                    clickFilter(NewsFilterType.AllClose);
                }
            }

            @Override
            public void onKeyBack() {
                super.onKeyBack();
                dismissAllowingStateLoss();
            }
        });
    }

    private NewsFilterTypeRecyclerAdapter typeAdapter;
    private NewsFilterMediaRecyclerAdapter mediaAdapter;

    /**
     * Each block below dereferences mNewsFilter without a check, so it must already have been read
     * in onCreate. The arrow listeners are added first, so on each header they run before that
     * header's panel listener.
     */
    private void initLayout() {
        initFilterArrow();
        // Width is unspecified. The height limit View.MEASURED_SIZE_MASK (16777215) is the largest
        // size a MeasureSpec can carry, so each list measures to its full content height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
        { // 篩選：類別
            mFilterType.setEnable(mNewsFilter.isType());
            ((SimpleItemAnimator) mTypeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // Item change animations are switched off just above, so refreshing a row does not
            // cross-fade it.
            mTypeRecyclerView.setLayoutManager(new OlisLayoutManager(getActivity()));
            typeAdapter = new NewsFilterTypeRecyclerAdapter(
                    getActivity(), mTypeRecyclerView, mNewsFilter.mClippingTypeList
            );
            mTypeRecyclerView.setAdapter(typeAdapter);
            // The list is measured once, right after its adapter is set, which fixes typeHeight
            // for the life of the view; the panel never grows past this even if the list later
            // changes.
            mTypeRecyclerView.measure(w, h);
            final int typeHeight = mTypeRecyclerView.getMeasuredHeight();
            mFilterType.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringEndStateChange(Spring spring) {
                    super.onSpringEndStateChange(spring);
                    if (spring.getEndValue() == 1) {
                        mTypeLayout.bringToFront();
                        // The adapter's reInit runs every time this panel finishes opening, after
                        // the panel is raised above the others.
                        typeAdapter.reInit();
                    }
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    super.onSpringUpdate(spring);
                    double progress = spring.getCurrentValue();
                    // For example, typeHeight = 600 at progress 0.25 gives a height of 150.
                    mTypeLayout.getLayoutParams().height = (int) SpringUtil.mapValueFromRangeToRange(
                            progress, 0, 1, 0, typeHeight);
                    mTypeLayout.requestLayout();
                }
            });
        }
        { // 篩選：日期
            // Unlike the list panels, the date panel opens to a fixed height of getPX(278F). Each
            // time it finishes opening, its three fields are refilled from mNewsFilter, which
            // replaces any text that was never confirmed.
            mFilterDate.setEnable(mNewsFilter.isDate());
            mFilterDate.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringEndStateChange(Spring spring) {
                    super.onSpringEndStateChange(spring);
                    if (spring.getEndValue() == 1) {
                        mDateLayout.bringToFront();
                        mChooseDate.setText(mNewsFilter.chooseDate);
                        mStartDate.setText(mNewsFilter.startDate);
                        mEndDate.setText(mNewsFilter.endDate);
                    }
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    super.onSpringUpdate(spring);
                    double progress = spring.getCurrentValue();
                    mDateLayout.getLayoutParams().height = (int) SpringUtil.mapValueFromRangeToRange(
                            progress, 0, 1, 0, OlisNumber.getPX(278F));
                    mDateLayout.requestLayout();
                }
            });
        }
        { // 篩選：媒體
            mFilterMedia.setEnable(mNewsFilter.isMedia());
            ((SimpleItemAnimator) mMediaRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            mMediaRecyclerView.setLayoutManager(new OlisLayoutManager(getActivity()));
            mediaAdapter = new NewsFilterMediaRecyclerAdapter(
                    getActivity(), mNewsFilter.mClippingMediaList
            );
            mMediaRecyclerView.setAdapter(mediaAdapter);
            // Measured with the same unbounded spec as the type list, which fixes mediaHeight
            // once.
            mMediaRecyclerView.measure(w, h);
            final int mediaHeight = mMediaRecyclerView.getMeasuredHeight();
            mFilterMedia.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringEndStateChange(Spring spring) {
                    super.onSpringEndStateChange(spring);
                    if (spring.getEndValue() == 1) {
                        mMediaLayout.bringToFront();
                        mediaAdapter.reInit();
                    }
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    super.onSpringUpdate(spring);
                    double progress = spring.getCurrentValue();
                    mMediaLayout.getLayoutParams().height = (int) SpringUtil.mapValueFromRangeToRange(
                            progress, 0, 1, 0, mediaHeight);
                    mMediaLayout.requestLayout();
                }
            });
        }
        { // 排序
            // The order section has no wrapping layout and no arrow; the RecyclerView itself is
            // what grows and is brought to the front.
            mOrderRecyclerView.setLayoutManager(new OlisLayoutManager(getActivity()));
            mOrderRecyclerView.setAdapter(new NewsFilterOrderRecyclerAdapter(
                    getActivity(), mNewsFilter.getOrder(), new NewsFilterOrderRecyclerAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(NewsOrderFilter newsOrderFilter) {
                    // Choosing an order applies at once: the title is stored and the filter is
                    // posted with no Done step.
                    mNewsFilter.setOrder(newsOrderFilter.title);
                    updateNewsFilter();
                }
            }));
            mOrderRecyclerView.measure(w, h);
            final int orderHeight = mOrderRecyclerView.getMeasuredHeight();
            mFilterOrder.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringEndStateChange(Spring spring) {
                    super.onSpringEndStateChange(spring);
                    if (spring.getEndValue() == 1) {
                        mOrderRecyclerView.bringToFront();
                    }
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    super.onSpringUpdate(spring);
                    double progress = spring.getCurrentValue();
                    mOrderRecyclerView.getLayoutParams().height = (int) SpringUtil.mapValueFromRangeToRange(
                            progress, 0, 1, 0, orderHeight);
                    mOrderRecyclerView.requestLayout();
                }
            });
        }

        // Opens the panel requested by showInstance through the header's own click method. That
        // method chooses the header unless it is already chosen, in which case it dismisses the
        // dialog instead.
        switch (type) {
            case NewsFilterType.Type: {
                FilterType();
            }
            break;
            case NewsFilterType.Date: {
                FilterDate();
            }
            break;
            case NewsFilterType.Media: {
                FilterMedia();
            }
            break;
            case NewsFilterType.Order: {
                FilterOrder();
            }
            break;
        }
    }

    private void initFilterArrow() {
        initFilterArrowSpring(mFilterType, mFilterTypeArrow);
        initFilterArrowSpring(mFilterDate, mFilterDateArrow);
        initFilterArrowSpring(mFilterMedia, mFilterMediaArrow);
    }

    /**
     * Rotates the arrow about its X axis from 0 to 180 degrees as the header spring goes from 0 to
     * 1, so it is at 90 degrees at progress 0.5. Updates are skipped while isAlive() returns
     * false.
     */
    private void initFilterArrowSpring(NewsFilterRelativeLayout relativeLayout, final View img) {
        relativeLayout.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                if (isAlive()) {
                    img.setRotationX((float) SpringUtil.mapValueFromRangeToRange(
                            spring.getCurrentValue(), 0, 1, 0, 180));
                }
            }
        });
    }

    @OnClick(R.id.FilterType)
    public void FilterType() {
        // Clicking the header that is already chosen closes the whole dialog rather than
        // collapsing just that panel; otherwise this header becomes the only chosen one. The other
        // three headers follow the same pattern.
        if (mFilterType.isChoose()) {
            Mask();
        } else {
            clickFilter(NewsFilterType.Type);
        }
    }

    @OnClick(R.id.FilterDate)
    public void FilterDate() {
        if (mFilterDate.isChoose()) {
            Mask();
        } else {
            clickFilter(NewsFilterType.Date);
        }
    }

    @OnClick(R.id.FilterMedia)
    public void FilterMedia() {
        if (mFilterMedia.isChoose()) {
            Mask();
        } else {
            clickFilter(NewsFilterType.Media);
        }
    }

    @OnClick(R.id.FilterOrder)
    public void FilterOrder() {
        if (mFilterOrder.isChoose()) {
            Mask();
        } else {
            clickFilter(NewsFilterType.Order);
        }
    }

    private void clickFilter(int type) {
        // Exactly one header is chosen when type names one of the four, and none for AllClose; for
        // example, clickFilter(Date) unchooses type, media and order in the same call.
        mFilterType.setChoose(type == NewsFilterType.Type);
        mFilterDate.setChoose(type == NewsFilterType.Date);
        mFilterMedia.setChoose(type == NewsFilterType.Media);
        mFilterOrder.setChoose(type == NewsFilterType.Order);
    }

    @OnClick(R.id.TypeReset)
    public void TypeReset() {
        // typeAdapter is created only in initLayout, so a reset before then does nothing.
        if (typeAdapter != null) {
            typeAdapter.reset();
        }
    }

    @OnClick(R.id.TypeDone)
    public void TypeDone() {
        if (mNewsFilter != null) {
            // The type selection is committed on the shared filter before it is posted.
            mNewsFilter.finishTypeSelected();
            updateNewsFilter();
        }
    }

    @OnClick(R.id.MediaReset)
    public void MediaReset() {
        if (mediaAdapter != null) {
            mediaAdapter.reset();
        }
    }

    @OnClick(R.id.MediaDone)
    public void MediaDone() {
        if (mNewsFilter != null) {
            mNewsFilter.finishMediaSelected();
            updateNewsFilter();
        }
    }

    @OnClick(R.id.ChooseDate)
    public void ChooseDate() {
        // A single date and a start/end range exclude each other: picking a single date clears the
        // range, and StartDate and EndDate clear the single date. The picker opens on the field's
        // current text, or on GlobalTimeTool.getGlobalTime() when the field is empty, and writes
        // the chosen timeStamp back into that field.
        mStartDate.setText("");
        mEndDate.setText("");
        String text = String.valueOf(mChooseDate.getText());
        if ("".equals(text)) {
            text = GlobalTimeTool.getGlobalTime();
        }
        _1999DatePickerDialog.showInstance(getActivity(), text, new _1999DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String timeStamp) {
                mChooseDate.setText(timeStamp);
            }
        }, true);
    }

    @OnClick(R.id.StartDate)
    public void StartDate() {
        // Clearing the single date keeps DateDone from preferring it over the range being edited.
        mChooseDate.setText("");
        String text = String.valueOf(mStartDate.getText());
        if ("".equals(text)) {
            text = GlobalTimeTool.getGlobalTime();
        }
        _1999DatePickerDialog.showInstance(getActivity(), text, new _1999DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String timeStamp) {
                mStartDate.setText(timeStamp);
            }
        }, true);
    }

    @OnClick(R.id.EndDate)
    public void EndDate() {
        mChooseDate.setText("");
        String text = String.valueOf(mEndDate.getText());
        if ("".equals(text)) {
            text = GlobalTimeTool.getGlobalTime();
        }
        _1999DatePickerDialog.showInstance(getActivity(), text, new _1999DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String timeStamp) {
                mEndDate.setText(timeStamp);
            }
        }, true);
    }

    /**
     * Only the fields are cleared here; the filter itself changes only when DateDone is pressed.
     */
    @OnClick(R.id.DateReset)
    public void DateReset() {
        mChooseDate.setText("");
        mStartDate.setText("");
        mEndDate.setText("");
    }

    @OnClick(R.id.DateDone)
    public void DateDone() {
        String chooseDate = String.valueOf(mChooseDate.getText());
        String startDate = String.valueOf(mStartDate.getText());
        String endDate = String.valueOf(mEndDate.getText());
        // The checks run in order. A single date wins; if both range ends are empty, the date
        // filter is cleared; if both are filled, a period is set. If exactly one is filled, for
        // example a start date with no end date, only a warning is shown, and the dialog stays
        // open without posting.
        if (!"".equals(chooseDate)) {
            mNewsFilter.setChooseDate(chooseDate);
            updateNewsFilter();
        } else if ("".equals(startDate) && "".equals(endDate)) {
            mNewsFilter.clearDate();
            updateNewsFilter();
        } else if (!"".equals(startDate) && !"".equals(endDate)) {
            mNewsFilter.setPeriodDate(startDate, endDate);
            updateNewsFilter();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提醒")
                    .setMessage("日期填寫不完全！")
                    .setPositiveButton("確定", null)
                    .show();
        }
    }

    private void updateNewsFilter() {
        // Every confirming path ends here: the event carries mNewsFilter itself, and the dialog
        // closes right after posting.
        EventBus.getDefault().post(new NewsFilterEvent(mNewsFilter));
        dismissAllowingStateLoss();
    }

    @OnClick({R.id.NavBar, R.id.Mask})
    public void Mask() {
        dismissAllowingStateLoss();
    }
}
