/*
 * Binds the views of an inflated post item to the fields of a PostRecyclerAdapter.ViewHolder, and
 * clears them again. The constructor finds each view by id under the source view with
 * ButterKnife's Utils. It stores single views directly, plus two nine-element lists for the extra
 * poster slots 2 to 10. A missing id makes a required lookup fail, with the quoted field name in
 * the message. unbind() may run only once: it nulls every bound field and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.jalridex.salespedia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalridex.salespedia.R;

public class PostRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PostRecyclerAdapter$ViewHolder_ViewBinding(PostRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the found view to the given class, so a layout whose
        // Poster id is not a SimpleDraweeView fails here rather than later in the adapter.
        target.mPoster = Utils.findRequiredViewAsType(source, R.id.Poster, "field 'mPoster'", SimpleDraweeView.class);
        target.mPosterPlus = Utils.findRequiredViewAsType(source, R.id.PosterPlus, "field 'mPosterPlus'", TextView.class);
        target.mPosterName = Utils.findRequiredViewAsType(source, R.id.PosterName, "field 'mPosterName'", TextView.class);
        target.mPostTime = Utils.findRequiredViewAsType(source, R.id.PostTime, "field 'mPostTime'", TextView.class);
        target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.PostTitle, "field 'mPostTitle'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.Image, "field 'mImage'", SimpleDraweeView.class);
        target.mViewCount = Utils.findRequiredViewAsType(source, R.id.ViewCount, "field 'mViewCount'", TextView.class);
        // These three are bound as plain View with no cast, because the adapter only changes their
        // visibility or sets click listeners on them.
        target.mLine = Utils.findRequiredView(source, R.id.Line, "field 'mLine'");
        target.mCollect = Utils.findRequiredView(source, R.id.Collect, "field 'mCollect'");
        target.mShare = Utils.findRequiredView(source, R.id.Share, "field 'mShare'");
        // Required lookups never yield null, so the filtered list always holds all nine layouts.
        // Index 0 is Poster2Layout and index 8 is Poster10Layout, and the adapter pairs each index
        // with the same index in mPosterList.
        target.mPosterLayoutList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.Poster2Layout, "field 'mPosterLayoutList'"),
                Utils.findRequiredView(source, R.id.Poster3Layout, "field 'mPosterLayoutList'"),
                Utils.findRequiredView(source, R.id.Poster4Layout, "field 'mPosterLayoutList'"),
                Utils.findRequiredView(source, R.id.Poster5Layout, "field 'mPosterLayoutList'"),
                Utils.findRequiredView(source, R.id.Poster6Layout, "field 'mPosterLayoutList'"),
                Utils.findRequiredView(source, R.id.Poster7Layout, "field 'mPosterLayoutList'"),
                Utils.findRequiredView(source, R.id.Poster8Layout, "field 'mPosterLayoutList'"),
                Utils.findRequiredView(source, R.id.Poster9Layout, "field 'mPosterLayoutList'"),
                Utils.findRequiredView(source, R.id.Poster10Layout, "field 'mPosterLayoutList'"));
        // The same slot order as mPosterLayoutList: index i here is the image inside layout i, so
        // both lists must keep matching id order.
        target.mPosterList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.Poster2, "field 'mPosterList'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.Poster3, "field 'mPosterList'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.Poster4, "field 'mPosterList'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.Poster5, "field 'mPosterList'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.Poster6, "field 'mPosterList'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.Poster7, "field 'mPosterList'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.Poster8, "field 'mPosterList'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.Poster9, "field 'mPosterList'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.Poster10, "field 'mPosterList'", SimpleDraweeView.class));
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared first and the copy still
        // used to null the view fields.
        PostRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored target is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.mPoster = null;
        target.mPosterPlus = null;
        target.mPosterName = null;
        target.mPostTime = null;
        target.mPostTitle = null;
        target.mImage = null;
        target.mViewCount = null;
        target.mLine = null;
        target.mCollect = null;
        target.mShare = null;
        target.mPosterLayoutList = null;
        target.mPosterList = null;
    }

    /**
     * Holds the bound holder until unbind() sets it to null.
     */
    private PostRecyclerAdapter.ViewHolder target;
}
