/*
 * Lists the articles saved in a folder, with swipe-out actions per row and an animated edit mode
 * for selecting and reordering them. A rebound spring drives the edit transition: each update
 * recomputes a shared left margin and two alpha values, then rebinds all rows, and initLayout
 * applies those values to each row. setIsEdit flips the mode and moves the spring, while selectAll
 * and row taps change isSelected flags that the getSelected methods read back as comma-separated
 * ids. Dragging works only after setItemTouchHelper supplies a helper, and its moves arrive
 * through onItemMove.
 */
package com.jalridex.salespedia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.fragment.AddCollectFragment;
import com.jalridex.salespedia.fragment.NewsDetailFragment;
import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.tool.DownloadTool;
import com.jalridex.salespedia.tool.ShareTool;
import com.jalridex.salespedia.view.dragRecyclerView.ItemTouchHelperAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.com.tp6gl4cj86.image_tool.ImageTool;
import tw.com.tp6gl4cj86.java_tool.View.OnSingleClickListener;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class CollectRecyclerAdapter extends RecyclerSwipeAdapter<CollectRecyclerAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * Several click handlers cast this to MainActivity, so the adapter must be hosted by that
     * activity.
     */
    private final WeakReference<Activity> mWeakActivity;
    private final ArrayList<MyFolder.CpList> mCpList = new ArrayList<>();

    /**
     * Spring value 0 means normal mode and 1 means edit mode; its listeners are removed when the
     * adapter leaves its RecyclerView.
     */
    private final Spring mEditSpring;
    private boolean isEdit = false;
    /**
     * Shared by all rows; the spring listener writes it and initLayout reads it.
     */
    private int leftMargin;
    /**
     * Both alpha values start at their normal-mode settings, matching the spring resting at 0.
     */
    private float normalAlpha = 1;
    private float editAlpha = 0;

    // 變成編輯狀態，所以要移動原本的 item，所以需要 ItemTouchHelper
    private ItemTouchHelper itemTouchHelper;

    public CollectRecyclerAdapter(Activity activity) {
        this.mWeakActivity = new WeakReference<>(activity);

        //變成編輯模式的動態設置
        mEditSpring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 7))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        double value = spring.getCurrentValue();
                        // Maps spring value 0..1 onto a left margin of 0..-56dp, shifting the text
                        // left as edit mode appears; unlike the alphas, the margin is not clamped
                        // here.
                        leftMargin = (int) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, OlisNumber.getPX(-56));

                        // Clamped to 0..1 because a spring value can overshoot its end value; e.g.
                        // 1.1 gives normalAlpha 0 and editAlpha 1.
                        normalAlpha = (float) Math.min(1.0, Math.max(0, 1.0 - value));
                        editAlpha = (float) Math.min(1.0, Math.max(0, value));

                        // Rebinding every row on each update is what pushes the new margin and
                        // alphas into the visible rows through initLayout.
                        notifyDataSetChanged();
                    }
                });

        // 設定只能有一個item被左滑
        mItemManger.setMode(Attributes.Mode.Single);
    }

    /**
     * Joins the _clipping ids of selected items in list order, e.g. "12,15"; returns an empty
     * string when none are selected.
     */
    public String getSelectedCp() {
        StringBuilder selectedCpList = new StringBuilder();
        for (MyFolder.CpList cpList : mCpList) {
            if (cpList.isSelected) {
                if (selectedCpList.length() > 0) selectedCpList.append(",");
                selectedCpList.append(cpList._clipping);
            }
        }
        return selectedCpList.toString();
    }

    /**
     * Includes every item in its current order, so after drags it reflects the new arrangement.
     */
    public String getBookmarkList() {
        StringBuilder bookmarkList = new StringBuilder();
        for (MyFolder.CpList cpList : mCpList) {
            if (bookmarkList.length() > 0) bookmarkList.append(",");
            bookmarkList.append(cpList._bookmark);
        }
        return bookmarkList.toString();
    }

    public String getSelectedBookmark() {
        StringBuilder selectedBookmarkList = new StringBuilder();
        for (MyFolder.CpList cpList : mCpList) {
            if (cpList.isSelected) {
                if (selectedBookmarkList.length() > 0) selectedBookmarkList.append(",");
                selectedBookmarkList.append(cpList._bookmark);
            }
        }
        return selectedBookmarkList.toString();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Removing the listeners stops later spring updates from calling notifyDataSetChanged on a
        // detached adapter.
        if (mEditSpring != null) {
            mEditSpring.removeAllListeners();
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Selection flags live on the passed objects, so the new list brings its own isSelected state.
     */
    public void setCpList(List<MyFolder.CpList> cpList) {
        mCpList.clear();
        mCpList.addAll(cpList);

        notifyDataSetChanged();
    }

    // 設置 dragRecyclerview itemTouchHelper
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Only sets the spring's target; the visual change then plays out over the following
        // spring updates.
        mEditSpring.setEndValue(isEdit ? 1 : 0);

        // Entering edit mode starts with nothing selected; leaving it does not clear the flags.
        if (isEdit) {
            for (MyFolder.CpList cpList : mCpList) {
                cpList.isSelected = false;
            }
        }

        // Closes any row that was swiped open, because initLayout disables swiping while editing.
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Does nothing outside edit mode.
        if (isEdit) {
            for (MyFolder.CpList cpList : mCpList) {
                cpList.isSelected = true;
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Lets the swipe manager restore this row's open or closed state when a holder is reused.
        mItemManger.bindView(holder.view, holder.getAdapterPosition());
        initLayout(holder, position);

        // For any valid position from 0 to size-1 the modulo gives the position itself, e.g. 3 % 5
        // = 3.
        final MyFolder.CpList cpList = mCpList.get(position % getItemCount());

        holder.mItemLayout.setSelected(cpList.isSelected);
        ImageTool.loadImage(holder.mImage, cpList.getImgUrl(mWeakActivity.get()));

        holder.mTitle.setText(cpList.title);
        holder.mContent.setText(cpList.previewContent);
        holder.mViewCount.setText(cpList.getHotCnt());
        holder.mShareCount.setText(cpList.getShareCnt());

        holder.mDotDotDot.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Toggles the action panel: if this row is open all rows close, otherwise this row
                // opens from its left edge.
                if (mItemManger.isOpen(holder.getAdapterPosition())) {
                    mItemManger.closeAllItems();
                } else {
                    holder.mSwipeLayout.open(true, SwipeLayout.DragEdge.Left);
                }
            }
        });

        holder.mItemLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap on an open row only closes it. On a closed row it toggles selection in
                // edit mode, and otherwise opens the article detail page.
                if (!mItemManger.isOpen(holder.getAdapterPosition())) {
                    if (isEdit) {
                        cpList.isSelected = !cpList.isSelected;
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        ((MainActivity) mWeakActivity.get()).addFragmentFromRight(NewsDetailFragment.newInstance(cpList._clipping));
                    }
                }
                mItemManger.closeAllItems();
            }
        });

        holder.mCollect.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((MainActivity) mWeakActivity.get()).addFragmentFromBottom(AddCollectFragment.newInstance(cpList._clipping));
                mItemManger.closeAllItems();
            }
        });

        holder.mShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ShareTool.share(mWeakActivity.get(), cpList._clipping, cpList.title);
                mItemManger.closeAllItems();
            }
        });

        holder.mDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DownloadTool.download(mWeakActivity.get(), cpList);
                mItemManger.closeAllItems();
            }
        });
    }

    //初始化區塊狀態
    private void initLayout(@NonNull final ViewHolder holder, int position) {
        // The last row hides its divider and, only in edit mode, gets a 68dp bottom margin;
        // otherwise the margin is reset to 0 because holders are reused.
        boolean isLastPosition = position == getItemCount() - 1;
        holder.mLine.setVisibility(isLastPosition ? View.GONE : View.VISIBLE);
        ((RecyclerView.LayoutParams) holder.view.getLayoutParams()).bottomMargin =
                (isLastPosition && isEdit) ? OlisNumber.getPX(68) : 0;

        // While editing, rows cannot be swiped open, so the only row gestures are taps and the
        // drag handle.
        holder.mSwipeLayout.setSwipeEnabled(!isEdit);

        ((RelativeLayout.LayoutParams) holder.mTitle.getLayoutParams()).leftMargin = leftMargin;
        ((RelativeLayout.LayoutParams) holder.mContent.getLayoutParams()).leftMargin = leftMargin;
        ((RelativeLayout.LayoutParams) holder.mInfoLayout.getLayoutParams()).leftMargin = leftMargin;

        // The check mark and drag handle fade in while the image, its border and the dots fade
        // out, following the spring values.
        holder.mCheck.setAlpha(editAlpha);
        holder.mDrag.setAlpha(editAlpha);

        holder.mImage.setAlpha(normalAlpha);
        holder.mImageBorder.setAlpha(normalAlpha);

        holder.mDotDotDot.setAlpha(normalAlpha);

        // Dragging starts on touch-down on the handle, only in edit mode and once a helper is set;
        // returning false leaves the event to other handlers.
        holder.mDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (itemTouchHelper != null && isEdit) {
                        itemTouchHelper.startDrag(holder);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCpList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The helper reports each step of a drag, so a long drag becomes a chain of swaps that
        // keeps mCpList in display order.
        Collections.swap(mCpList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Rebinding both rows reruns initLayout, e.g. to move the divider and bottom margin when
        // one of them becomes the last row.
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
    }

    private void showEditMode(final ViewHolder holder) {
    }

    private void showNormalMode(final ViewHolder holder) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.SwipeLayout) SwipeLayout mSwipeLayout;
        @BindView(R.id.FuncLayout) View mFuncLayout;
        @BindView(R.id.ItemLayout) View mItemLayout;
        @BindView(R.id.Image) SimpleDraweeView mImage;
        @BindView(R.id.ImageBorder) View mImageBorder;
        @BindView(R.id.Title) TextView mTitle;
        @BindView(R.id.Content) TextView mContent;
        @BindView(R.id.ViewCount) TextView mViewCount;
        @BindView(R.id.ShareCount) TextView mShareCount;
        @BindView(R.id.InfoLayout) View mInfoLayout;
        @BindView(R.id.DotDotDot) View mDotDotDot;
        @BindView(R.id.Check) View mCheck;
        @BindView(R.id.Drag) View mDrag;
        @BindView(R.id.Line) View mLine;
        @BindView(R.id.Collect) View mCollect;
        @BindView(R.id.Share) View mShare;
        @BindView(R.id.Download) View mDownload;
        View view;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
            OlisNumber.initViewGroupFromXML(itemView);

            // Left-swipe gestures are disabled, but the function panel is still attached to the
            // left edge, so it opens only through the dots button's open call.
            mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            mSwipeLayout.setLeftSwipeEnabled(false);
            mSwipeLayout.addDrag(SwipeLayout.DragEdge.Left, mFuncLayout);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe manager which view in each row is the SwipeLayout.
        return R.id.SwipeLayout;
    }

}
