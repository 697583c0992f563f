// Stand-in for takwolf's HFRecyclerView (no registry serves it): a RecyclerView with footer views.
package com.takwolf.android.hfrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Footer views live in one vertical LinearLayout ({@link #getFooterContainer()}), shown as one
 * extra row after the adapter's rows. The adapter given to {@link #setAdapter} keeps its
 * positions; {@link #getAdapter()} returns the wrapping adapter.
 */
public class HeaderAndFooterRecyclerView extends RecyclerView {
    /**
     * Only footers are held here, all in one container shown as a single row, while the
     * HFRecyclerView library this imitates also offers header views.
     */
    private final LinearLayout mFooterContainer = newFooterContainer();
    private FooterAdapter mFooterAdapter;

    public HeaderAndFooterRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HeaderAndFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderAndFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LinearLayout newFooterContainer() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /** The parent to inflate footer views with (attachToRoot false). */
    public ViewGroup getFooterContainer() {
        return mFooterContainer;
    }

    /** Inserts at {@code index} (appends when it is out of range). */
    public void addFooterView(View view, int index) {
        int count = mFooterContainer.getChildCount();
        mFooterContainer.addView(view, index < 0 || index > count ? count : index);
    }

    public void removeFooterView(View view) {
        mFooterContainer.removeView(view);
    }

    public int getFooterViewCount() {
        return mFooterContainer.getChildCount();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (mFooterAdapter != null) {
            mFooterAdapter.release();
        }
        mFooterAdapter = adapter != null ? new FooterAdapter(adapter) : null;
        super.setAdapter(mFooterAdapter);
    }

    /**
     * The wrapped adapter's rows, then one footer row holding the footer container. Binding and
     * the attach/detach-from-RecyclerView calls are forwarded (stable ids and the per-view
     * recycle/attach callbacks are not).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class FooterAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 7;

        private final Adapter mInner;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                notifyItemRangeChanged(start, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from, to);
            }
        };

        FooterAdapter(Adapter inner) {
            mInner = inner;
            inner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        private boolean isFooter(int position) {
            return position >= mInner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : mInner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return mInner.onCreateViewHolder(parent, viewType);
            }
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                mInner.onBindViewHolder(holder, position, payloads);
                return;
            }
            // The container moves into whichever footer row is bound last.
            ViewGroup row = (ViewGroup) holder.itemView;
            if (mFooterContainer.getParent() != row) {
                if (mFooterContainer.getParent() != null) {
                    ((ViewGroup) mFooterContainer.getParent()).removeView(mFooterContainer);
                }
                row.addView(mFooterContainer);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
