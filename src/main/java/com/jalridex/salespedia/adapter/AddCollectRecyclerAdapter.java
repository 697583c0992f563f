/*
 * Shows the user's folders as a selectable list, followed by one extra row that opens the
 * add-folder flow. setMyFolderList replaces the data but keeps earlier selections, matched by
 * folder id. Row clicks toggle each folder's isSelected flag, and getSelected joins the selected
 * ids into a comma-separated string. Positions 0 to size-1 map to folders, and the position equal
 * to the list size is the add-folder row, so getItemCount, initLayout and onBindViewHolder must
 * agree on that layout.
 */
package com.jalridex.salespedia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalridex.salespedia.R;
import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.tool.FolderTool;
import com.jalridex.salespedia.view.textView.NotoSerifCJKtcBoldTextView;
import com.jalridex.salespedia.view.textView.NotoSerifCJKtcTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tw.com.tp6gl4cj86.java_tool.View.OnSingleClickListener;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class AddCollectRecyclerAdapter extends RecyclerView.Adapter<AddCollectRecyclerAdapter.ViewHolder> {
    /**
     * Weak so the adapter does not keep the activity alive; the add-folder click checks it before
     * use.
     */
    private final WeakReference<Activity> mWeakActivity;
    private final ArrayList<MyFolder> mMyFolderList = new ArrayList<>();

    public AddCollectRecyclerAdapter(Activity activity) {
        this.mWeakActivity = new WeakReference<>(activity);
    }

    /**
     * A selection survives a refresh only if its _myfolder id appears in both the old and new
     * lists; e.g. old selected {A, B} and new list {B, C} leave only B selected.
     */
    public void setMyFolderList(ArrayList<MyFolder> myFolderList) {
        //保留被選的資料夾
        ArrayList<String> selectedList = new ArrayList<>();
        for (MyFolder myFolder : mMyFolderList) {
            if (myFolder.isSelected) {
                selectedList.add(myFolder._myfolder);
            }
        }

        //加上最新的資料
        mMyFolderList.clear();
        mMyFolderList.addAll(myFolderList);

        //重新選擇被選的資料夾
        for (MyFolder myFolder : mMyFolderList) {
            if (selectedList.contains(myFolder._myfolder)) {
                myFolder.isSelected = true;
                // Removing the matched id uses up one saved selection per folder, so a repeated id
                // is reselected only as many times as it was saved.
                selectedList.remove(myFolder._myfolder);
            } else {
                myFolder.isSelected = false;
            }
        }

        notifyDataSetChanged();
    }

    //取得選擇資料夾的集合
    public String getSelected() {
        // Ids follow list order; e.g. selected ids 3 and 7 yield "3,7", and nothing selected
        // yields an empty string.
        StringBuilder selected = new StringBuilder();
        for (MyFolder myFolder : mMyFolderList) {
            if (myFolder.isSelected) {
                if (selected.length() > 0) {
                    selected.append(",");
                }
                selected.append(myFolder._myfolder);
            }
        }
        return selected.toString();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_collect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        initLayout(holder, position);

        // Every position below the last maps to a folder; the last position equals the folder
        // count, is the add-folder row and has no MyFolder behind it.
        if (position < getItemCount() - 1) {
            final MyFolder myFolder = mMyFolderList.get(position);

            holder.view.setSelected(myFolder.isSelected);

            String folderText = "";
            if (myFolder.myfolderCh != null && myFolder.myfolderCh.length() > 0) {
                // The first character of the display name serves as the folder's icon text; a null
                // or empty name leaves it blank.
                folderText = myFolder.myfolderCh.substring(0, 1);
            }
            holder.mFolderText.setText(folderText);

            holder.mFolderName.setText(myFolder.myfolderCh);
            holder.mFolderCount.setText(String.format("%s 則新聞", myFolder.getCpListSize()));

            holder.view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    myFolder.isSelected = !myFolder.isSelected;
                    // Uses the holder's current adapter position rather than the captured one,
                    // which may be stale by the time of the click.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        } else {
            // The add-folder row must drop any listener left over when a folder row's holder is
            // recycled, or tapping it would toggle a stale folder.
            holder.view.setSelected(false);
            holder.view.setOnClickListener(null);
        }

        // Set on every row, but initLayout makes this layout visible only on the last row.
        holder.mAddFolderLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mWeakActivity.get() != null) {
                    FolderTool.showAddFolder(mWeakActivity.get());
                }
            }
        });
    }

    //初始化區塊狀態
    private void initLayout(@NonNull final AddCollectRecyclerAdapter.ViewHolder holder, int position) {
        // With an empty folder list the count is 1, so position 0 is the add-folder row.
        boolean isAddFolder = position == getItemCount() - 1;
        holder.mLine.setVisibility(isAddFolder ? View.GONE : View.VISIBLE);
        holder.mFolderLayout.setVisibility(isAddFolder ? View.GONE : View.VISIBLE);
        holder.mAddFolderLayout.setVisibility(isAddFolder ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Adds one for the trailing add-folder row, so the count is never zero.
        return mMyFolderList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.FolderLayout) RelativeLayout mFolderLayout;
        @BindView(R.id.Check) View mCheck;
        @BindView(R.id.FolderText) NotoSerifCJKtcTextView mFolderText;
        @BindView(R.id.FolderName) NotoSerifCJKtcBoldTextView mFolderName;
        @BindView(R.id.FolderCount) TextView mFolderCount;
        @BindView(R.id.AddFolderLayout) RelativeLayout mAddFolderLayout;
        @BindView(R.id.Line) View mLine;
        View view;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
            OlisNumber.initViewGroupFromXML(itemView);
        }
    }
}
