/*
 * Shows one clipping's detail on top of the current screen. The arguments carry the clipping id
 * and, from the list, the row itself. onCreateView binds views, registers on EventBus and applies
 * the text size. It then either redraws a detail kept from an earlier view or fetches one with
 * API.getNewsDetail, whose success parses mNewsDetail and calls showNewsDetail. Registration is
 * undone in onDestroyView, so the size and script events only reach the fragment while its views
 * are bound.
 */
package com.jalridex.salespedia.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.jalridex.salespedia.API;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.dialog.ImageDialog;
import com.jalridex.salespedia.dialog.TextSizeDialog;
import com.jalridex.salespedia.event.TextSizeEvent;
import com.jalridex.salespedia.event.TextTWEvent;
import com.jalridex.salespedia.model.News;
import com.jalridex.salespedia.model.NewsDetail;
import com.jalridex.salespedia.tool.RecordTool;
import com.jalridex.salespedia.view.textView.NewsDetailTitleTextView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import tw.com.tp6gl4cj86.android_http_tool.Listener.HttpListenerAdapter;
import tw.com.tp6gl4cj86.image_tool.ImageTool;
import tw.com.tp6gl4cj86.java_tool.Tool.JsonTool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

/**
 * One clipping in full, shown over the current screen. The content follows the stored text size
 * and the stored Traditional/Simplified choice, and re-renders when TextSizeDialog changes them.
 */
public class NewsDetailFragment extends OlisFragment {

    @BindView(R.id.Title)
    NewsDetailTitleTextView mTitle;
    @BindView(R.id.Date)
    TextView mDate;
    @BindView(R.id.Type)
    TextView mType;
    @BindView(R.id.HotCount)
    TextView mHotCount;
    @BindView(R.id.CollectionCount)
    TextView mCollectionCount;
    @BindView(R.id.ShareCount)
    TextView mShareCount;
    @BindView(R.id.Image)
    SimpleDraweeView mImage;
    @BindView(R.id.Content)
    TextView mContent;
    private Unbinder unbinder;

    /**
     * Clipping id sent to API.getNewsDetail; it stays null if the fragment was created without
     * arguments.
     */
    private String _clipping;
    /**
     * Set only by newInstance(News); its title shows while the detail loads.
     */
    private News mNews;
    /**
     * Lives on the fragment, not the view, so when the view is recreated from the back stack it is
     * redrawn without a new request.
     */
    private NewsDetail mNewsDetail;

    /**
     * Without a News row the title stays blank until the detail arrives.
     */
    public static NewsDetailFragment newInstance(String _clipping) {
        Bundle args = new Bundle();
        args.putString("_clipping", _clipping);
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewsDetailFragment newInstance(News news) {
        Bundle args = new Bundle();
        args.putString("_clipping", news._clipping);
        args.putParcelable("news", news);
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _clipping = getArguments().getString("_clipping");
            // Null when the fragment came from newInstance(String).
            mNews = getArguments().getParcelable("news");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        OlisNumber.initViewGroupFromXML(view);
        // Registered after binding because both event handlers write to bound views.
        EventBus.getDefault().register(this);
        initTextSize();
        if (mNewsDetail != null) {
            showNewsDetail();
        } else {
            if (mNews != null) {
                mTitle.setText(mNews.title);
            }
            // The title from the list row fills the gap until the request answers.
            getNewsDetail();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getNewsDetail() {
        API.getNewsDetail(getActivity(), _clipping, new HttpListenerAdapter() {
            @Override
            public void onSuccess(JSONObject object, String tag) {
                super.onSuccess(object, tag);
                // isAdded drops answers that arrive after the fragment has left; only a response
                // that JsonTool.isJsonCode500 accepts is used.
                if (isAdded() && JsonTool.isJsonCode500(object)) {
                    JSONObject clipping = object.optJSONObject("clipping");
                    if (clipping != null) {
                        // The JSON object is turned back into a string so Gson can map it onto
                        // NewsDetail.
                        mNewsDetail = Singleton.getInstance().getGson().fromJson(String.valueOf(clipping), NewsDetail.class);
                        showNewsDetail();
                    }
                }
            }
        });
    }

    private void showNewsDetail() {
        mTitle.setText(mNewsDetail.title);
        mDate.setText(mNewsDetail.getDate());
        mType.setText(mNewsDetail.getType());
        mHotCount.setText(mNewsDetail.getHotCnt());
        mCollectionCount.setText(mNewsDetail.getCollectionCnt());
        mShareCount.setText(mNewsDetail.getShareCnt());

        String imgUrl = mNewsDetail.getImgUrl(getActivity());
        // An empty URL hides the image view rather than leaving a blank frame.
        if ("".equals(imgUrl)) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
            ImageTool.loadImage(mImage, imgUrl);
        }
        // Content comes last because its text depends on the stored script choice as well as the
        // detail.
        initContent();
    }

    /**
     * The stored size (12 to 28) is a size in the 375-px design, so it is scaled like the layout's
     * px sizes.
     */
    private void initTextSize() {
        // The px unit keeps Android from scaling the value again, as sp would.
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, OlisNumber.getPX(RecordTool.getTextSize(getActivity())));
    }

    /**
     * Traditional shows the content as received; Simplified converts it.
     */
    private void initContent() {
        // A script event can arrive before the detail has loaded; then there is nothing to redraw.
        if (mNewsDetail != null) {
            String content = mNewsDetail.content == null ? "" : mNewsDetail.content;
            // Null content shows as empty text rather than the string "null".
            mContent.setText(RecordTool.getTextTw(getActivity()) ? content : ZhConverterUtil.toSimple(content));
        }
    }

    @OnClick(R.id.NavBack)
    public void NavBack() {
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @OnClick(R.id.TextSize)
    public void TextSize() {
        TextSizeDialog.showInstance(getActivity());
    }

    @OnClick(R.id.Image)
    public void Image() {
        if (mNewsDetail != null) {
            // The viewer starts the photo at the image's on-screen y.
            int[] location = new int[2];
            mImage.getLocationOnScreen(location);
            ImageDialog.showInstance(getActivity(), mNewsDetail.getImgUrl(getActivity()), location[1]);
        }
    }

    @Subscribe
    public void onEventMainThread(TextSizeEvent event) {
        // The stored size is read again rather than taken from the event.
        initTextSize();
    }

    @Subscribe
    public void onEventMainThread(TextTWEvent event) {
        // Re-renders from the stored choice, converting again from the unchanged received text.
        initContent();
    }
}
