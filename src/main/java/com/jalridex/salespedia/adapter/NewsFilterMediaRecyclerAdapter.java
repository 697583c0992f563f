/*
 * Lists media sources as rows the user can toggle. Each item keeps a pending choice in
 * isEditSelected, separate from the applied choice in isSelected. reInit copies the applied choice
 * into the pending one, a tap flips the pending flag and redraws that row, and reset clears every
 * pending flag. Only isEditSelected is ever written here.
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
import com.jalridex.salespedia.model.ClippingMedia;

import java.lang.ref.WeakReference;
import java.util.List;

import tw.com.tp6gl4cj86.java_tool.View.OnSingleClickListener;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class NewsFilterMediaRecyclerAdapter extends RecyclerView.Adapter<NewsFilterMediaRecyclerAdapter.ViewHolder> {
    private WeakReference<Activity> activity;
    private final List<ClippingMedia> mClippingMediaList;

    public NewsFilterMediaRecyclerAdapter(Activity activity, List<ClippingMedia> clippingMediaList) {
        super();
        this.activity = new WeakReference<>(activity);
        // Keeps the caller's list itself rather than a copy, so flag changes made here are visible
        // to the caller, and the other way round.
        this.mClippingMediaList = clippingMediaList;

    }

    /**
     * Afterwards every row shows the applied choice again, which discards toggles that were never
     * applied.
     */
    public void reInit(){
        for(ClippingMedia clippingMedia : mClippingMediaList){
            clippingMedia.isEditSelected = clippingMedia.isSelected;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears only the pending flags and leaves isSelected unchanged.
     */
    public void reset(){
        for(ClippingMedia clippingMedia : mClippingMediaList){
            clippingMedia.isEditSelected = false;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        initLayout(holder, position);
        // A bound position is always below the item count, so the modulo leaves it unchanged.
        final ClippingMedia clippingMedia = mClippingMediaList.get(position % getItemCount());
        holder.view.setSelected(clippingMedia.isEditSelected);
        holder.mTitle.setText(clippingMedia.mediaCht);


        holder.view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The item was captured at bind time. The refresh uses getAdapterPosition so that
                // it redraws the row at its current position.
                clippingMedia.isEditSelected = !clippingMedia.isEditSelected;
               notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    private void initLayout(@NonNull final ViewHolder holder, int position) {
        // The divider is hidden only under the last row.
        boolean isLast = position == getItemCount() - 1;
        holder.mLine.setVisibility(isLast ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return mClippingMediaList.size();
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
}
