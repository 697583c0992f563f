/*
 * Offers three fixed news ordering choices as rows and marks the one named by the string passed
 * in. A tap hands that row's NewsOrderFilter to the caller's listener. The adapter itself never
 * changes isSelected after construction, so the highlight stays as built unless something outside
 * changes the objects and triggers a rebind.
 */
package com.jalridex.salespedia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalridex.salespedia.R;
import com.jalridex.salespedia.model.NewsOrderFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tw.com.tp6gl4cj86.java_tool.View.OnSingleClickListener;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class NewsFilterOrderRecyclerAdapter extends RecyclerView.Adapter<NewsFilterOrderRecyclerAdapter.ViewHolder> {
    private WeakReference<Activity> activity;
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<NewsOrderFilter> mNewsOrderFilterList;

    public NewsFilterOrderRecyclerAdapter(Activity activity, String newsOrderFilterString, OnItemClickListener onItemClickListener) {
        super();
        this.activity = new WeakReference<>(activity);
        this.mOnItemClickListener = onItemClickListener;
        // The titles also serve as keys, because the constructor matches the passed string against
        // them exactly.
        mNewsOrderFilterList = new ArrayList<>();
        mNewsOrderFilterList.add(new NewsOrderFilter("日期 - 由新到舊"));
        mNewsOrderFilterList.add(new NewsOrderFilter("日期 - 由舊到新"));
        mNewsOrderFilterList.add(new NewsOrderFilter("人氣排序"));

        // Marks at most the first exact match. A null or unknown string leaves every entry
        // unselected.
        for (NewsOrderFilter newsOrderFilter : mNewsOrderFilterList) {
            if (newsOrderFilter.title.equals(newsOrderFilterString)) {
                newsOrderFilter.isSelected = true;
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        initLayout(holder, position);
        final NewsOrderFilter newsOrderFilter = mNewsOrderFilterList.get(position % getItemCount());
        // The selected flag is shown through the row view's selected state.
        holder.view.setSelected(newsOrderFilter.isSelected);
        holder.mTitle.setText(newsOrderFilter.title);


        holder.view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no listener, taps do nothing.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.OnItemClick(newsOrderFilter);
                }
            }
        });
    }

    private void initLayout(@NonNull final ViewHolder holder, int position) {
        // The divider is hidden only under the last row, which here is the third.
        boolean isLast = position == getItemCount() - 1;
        holder.mLine.setVisibility(isLast ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return mNewsOrderFilterList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Title)
        TextView mTitle;
        @BindView(R.id.Line)
        View mLine;


        View view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
            OlisNumber.initViewGroupFromXML(itemView);
        }
    }

    /**
     * Receives the tapped entry. It is the same object the adapter holds, so changes to it appear
     * on the next rebind.
     */
    public interface OnItemClickListener {
        void OnItemClick(NewsOrderFilter newsOrderFilter);
    }
}
