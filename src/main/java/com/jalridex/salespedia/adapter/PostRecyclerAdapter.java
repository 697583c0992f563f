/*
 * Fills a RecyclerView with wall posts, one item_post row per Wall in the caller's list, which is
 * kept as the same object rather than copied. onBindViewHolder hides rows whose memberData is
 * empty. For other rows, initPoster shows the first member's avatar and name, up to nine more
 * avatars and an overflow badge. The bind step then sets the content text with a bold tail, the
 * view count, the parsed post time and the image, and wires three click handlers. The activity is
 * held weakly, and each handler checks it is still present before casting it to MainActivity to
 * open a detail or collect fragment or to share.
 */
package com.jalridex.salespedia.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.fragment.AddCollectFragment;
import com.jalridex.salespedia.fragment.NewsDetailFragment;
import com.jalridex.salespedia.model.Wall;
import com.jalridex.salespedia.tool.ShareTool;
import com.jalridex.salespedia.tool.TimeTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tw.com.tp6gl4cj86.image_tool.ImageTool;
import tw.com.tp6gl4cj86.java_tool.View.OnSingleClickListener;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class PostRecyclerAdapter extends RecyclerView.Adapter<PostRecyclerAdapter.ViewHolder> {

    /**
     * Get() returns null once the activity has been collected, so every use below checks it or
     * passes it on as it is.
     */
    private WeakReference<Activity> mWeakActivity;
    private ArrayList<Wall> mPostList;

    public PostRecyclerAdapter(Activity activity, ArrayList<Wall> postList) {
        mWeakActivity = new WeakReference<>(activity);
        mPostList = postList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false), mWeakActivity.get());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Runs before the empty-member check, so the divider is set even on rows that end up
        // hidden.
        initLayout(holder, position);

        // Bound positions are below getItemCount(), so the remainder is the position itself.
        final Wall wall = mPostList.get(position % getItemCount());

        // initPoster reads memberData.get(0), so it must only run when the list has at least one
        // entry.
        if (wall.memberData.isEmpty()){
            holder.view.setVisibility(View.GONE);

        }else {
            holder.view.setVisibility(View.VISIBLE);

            initPoster(holder, wall);

            SpannableString contentSpannableString = new SpannableString(wall.content);

            // The bold span runs from the first 【 to length - 1, leaving the last character plain.
            // For example, "ab【cd】" (length 6) bolds indices 2 to 4, that is "【cd", but not the
            // closing bracket.
            if (wall.content.contains("【")) {
                contentSpannableString.setSpan(new StyleSpan(Typeface.BOLD), wall.content.indexOf("【"), wall.content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.mPostTitle.setText(contentSpannableString);
            holder.mViewCount.setText(wall.getHotCnt());
            holder.mPostTime.setText(TimeTool.parseTime(wall.postTime));

            ImageTool.loadImage(holder.mImage, wall.getImgUrl(mWeakActivity.get()));

            // Listeners are replaced on every bind, so a recycled holder always acts on the Wall
            // it currently shows.
            holder.view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mWeakActivity.get() != null) {
                        ((MainActivity)mWeakActivity.get()).addFragmentFromRight(NewsDetailFragment.newInstance(wall._clipping));
                    }
                }
            });

            // Collect uses a plain OnClickListener, unlike the detail and share handlers, which
            // use OnSingleClickListener.
            holder.mCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mWeakActivity.get() != null) {
                        ((MainActivity)mWeakActivity.get()).addFragmentFromBottom(AddCollectFragment.newInstance(wall._clipping));
                    }
                }
            });

            holder.mShare.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mWeakActivity.get() != null) {
                        ShareTool.share(mWeakActivity.get(), wall._clipping, wall.cpTitle);
                    }
                }
            });
        }
    }

    private void initLayout(ViewHolder holder, int position) {
        // The divider under the final row is hidden, and every other row shows it.
        boolean isLast = (position == getItemCount() - 1);

        holder.mLine.setVisibility(isLast ? View.GONE : View.VISIBLE);

    }

    private void initPoster(ViewHolder holder, final Wall wall) {
        // The first member is the main poster; the caller guarantees memberData is non-empty.
        final Wall.MemberData memberData = wall.memberData.get(0);
        holder.mPoster.setImageURI(memberData.getImgUrl());

        int followCount = wall.memberData.size();
        // The extra poster slots show the members after the first one
        for (int i = 0; i < holder.mPosterLayoutList.size(); i++) {
            // Slot i shows member i + 1, so it is visible while i <= followCount - 2. With 4
            // members, slots 0 to 2 show members 1 to 3 and slots 3 to 8 are hidden. With 10 or
            // more members, all nine slots are filled.
            boolean hasPoster = followCount - 2 >= i;
            holder.mPosterLayoutList.get(i).setVisibility(hasPoster ? View.VISIBLE : View.GONE);
            if (hasPoster) {
                Wall.MemberData followMemberData = wall.memberData.get(i + 1);
                holder.mPosterList.get(i).setImageURI(followMemberData.getImgUrl());
            }
        }

        // The avatars cover the first member plus nine slots, 10 in all. With 13 members the badge
        // reads "3+". Below 11 members the text is still set (for example "-5+" with 5 members)
        // but stays hidden.
        holder.mPosterPlus.setVisibility(followCount >= 11 ? View.VISIBLE : View.GONE);
        holder.mPosterPlus.setText(String.format("%d+", followCount - 10));

        boolean isOnePoster = followCount == 1;
        // A lone poster gets no top padding; otherwise the name is pushed down by 46 units
        // converted through OlisNumber.getPX.
        holder.mPosterName.setPadding(0, isOnePoster ? 0 : OlisNumber.getPX(46.0F), 0, 0);

        // With more than one member, the text appends the count of the others. For example, 3
        // members gives the name followed by " 與其他 2 人".
        SpannableString posterNameSpannableString = new SpannableString(isOnePoster ? memberData.name : memberData.name + " 與其他 " + (followCount - 1) + " 人");
        // Only the name is bold: the span covers indices 0 to name length, which stays valid for
        // both text forms because both start with the name.
        posterNameSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, memberData.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mPosterName.setText(posterNameSpannableString);
    }

    @Override
    public int getItemCount() {
        return mPostList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        @BindView(R.id.Poster)
        SimpleDraweeView mPoster;

        @BindView(R.id.PosterPlus)
        TextView mPosterPlus;

        @BindView(R.id.PosterName)
        TextView mPosterName;

        @BindView(R.id.PostTime)
        TextView mPostTime;

        @BindView(R.id.PostTitle)
        TextView mPostTitle;

        @BindView(R.id.Image)
        SimpleDraweeView mImage;

        @BindView(R.id.ViewCount)
        TextView mViewCount;

        @BindView(R.id.Line)
        View mLine;

        @BindView(R.id.Collect)
        View mCollect;

        @BindView(R.id.Share)
        View mShare;

        /**
         * The id order must match mPosterList, since initPoster pairs the two lists by index.
         */
        @BindViews({R.id.Poster2Layout, R.id.Poster3Layout, R.id.Poster4Layout, R.id.Poster5Layout, R.id.Poster6Layout, R.id.Poster7Layout, R.id.Poster8Layout, R.id.Poster9Layout, R.id.Poster10Layout})
        List<View> mPosterLayoutList;

        @BindViews({R.id.Poster2, R.id.Poster3, R.id.Poster4, R.id.Poster5, R.id.Poster6, R.id.Poster7, R.id.Poster8, R.id.Poster9, R.id.Poster10})
        List<SimpleDraweeView> mPosterList;

        ViewHolder(View view, Activity activity) {
            super(view);

            this.view = view;

            // Must run before the corner call below, because it is what fills mImage and the other
            // annotated fields.
            ButterKnife.bind(this, view);
            OlisNumber.initViewGroupFromXML(view);

            // Uses mImage, so it depends on the bind call above having run; the activity passed in
            // may be null if the weak reference was cleared.
            ImageTool.setCornersRadius(activity, mImage, OlisNumber.getPX(10.0F));
        }
    }
}
