/*
 * Lists clipping categories in a RecyclerView, putting an extra leading entry built from "全類別"
 * before the caller's types. The constructor clears isSelected on every supplied type, copies them
 * after the leading entry, and then marks the first entry whose mainType equals the given
 * mainType. Each bound row reflects that flag through view.setSelected, and a click passes the
 * row's ClippingType to the listener. Nothing here changes the selection after construction.
 */
package com.jalridex.salespedia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalridex.salespedia.R;
import com.jalridex.salespedia.model.ClippingType;

import java.util.ArrayList;

import tw.com.tp6gl4cj86.java_tool.View.OnSingleClickListener;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class RankCategoryRecyclerAdapter extends RecyclerView.Adapter<RankCategoryRecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClick(ClippingType clippingType);
    }

    private Activity activity;
    private OnItemClickListener mOnItemClickListener;

    private final ArrayList<ClippingType> mClippingTypeList = new ArrayList<>();

    public RankCategoryRecyclerAdapter(Activity activity, ArrayList<ClippingType> clippingTypeList, String mainType, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        mOnItemClickListener = onItemClickListener;

        // This mutates the caller's own ClippingType objects, so a selection left from an earlier
        // adapter does not carry over.
        for(ClippingType clippingType : clippingTypeList) {
            clippingType.isSelected = false;
        }

        // The leading entry takes index 0, shifting each supplied type up by one position.
        mClippingTypeList.add(new ClippingType("全類別"));
        mClippingTypeList.addAll(clippingTypeList);

        // The break means only the first match is selected; if nothing matches, no row is
        // selected.
        for(ClippingType clippingType : mClippingTypeList) {
            if(clippingType.mainType.equals(mainType)) {
                clippingType.isSelected = true;
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initLayout(holder, position);

        // Bound positions are below the item count, so this is the position itself.
        final ClippingType clippingType = mClippingTypeList.get(position % getItemCount());

        holder.view.setSelected(clippingType.isSelected);

        holder.mTitle.setText(clippingType.mainType);

        holder.view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A null listener is allowed, and clicks then do nothing.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(clippingType);
                }
            }
        });
    }

    private void initLayout(ViewHolder holder, int position) {
        // Hides the divider under the last category only.
        boolean isLast = (position == getItemCount() - 1);

        holder.mLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mClippingTypeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        @BindView(R.id.Title)
        TextView mTitle;

        @BindView(R.id.Line)
        View mLine;

        ViewHolder(View view) {
            super(view);

            this.view = view;

            ButterKnife.bind(this, view);
            // Runs after ButterKnife has filled mTitle and mLine from the same view.
            OlisNumber.initViewGroupFromXML(view);
        }
    }
}
