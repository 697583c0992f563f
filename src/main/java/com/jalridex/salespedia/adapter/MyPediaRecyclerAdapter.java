/*
 * Shows the user's folders in a RecyclerView, followed by one extra row for adding a folder. All
 * rows switch between a normal mode and an edit mode through an animated spring. setIsEdit moves
 * the spring, and each spring update recomputes the shared offset, margin and alpha fields, then
 * rebinds every row. onBindViewHolder applies those values through initLayout before it fills in
 * text and click handlers. In edit mode the add row is hidden, rename and delete work, and the
 * drag handle starts an ItemTouchHelper drag whose moves arrive in onItemMove.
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

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.fragment.CollectFragment;
import com.jalridex.salespedia.model.MyFolder;
import com.jalridex.salespedia.tool.FolderTool;
import com.jalridex.salespedia.view.dragRecyclerView.ItemTouchHelperAdapter;
import com.jalridex.salespedia.view.textView.NotoSerifCJKtcBoldTextView;
import com.jalridex.salespedia.view.textView.NotoSerifCJKtcTextView;

import java.util.ArrayList;
import java.util.Collections;

import tw.com.tp6gl4cj86.java_tool.View.OnSingleClickListener;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class MyPediaRecyclerAdapter extends RecyclerView.Adapter<MyPediaRecyclerAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private final Activity activity;
    /**
     * Adapter-owned copy of the folders, where index equals adapter position. The add row sits at
     * index size, one past the end of this list.
     */
    private final ArrayList<MyFolder> mMyFolderList = new ArrayList<>();
    private final Spring mEditSpring;
    private ItemTouchHelper itemTouchHelper;
    private boolean isEdit = false;
    /**
     * Animated state shared by all rows. The spring listener writes these fields and initLayout
     * reads them. They start at the normal-mode values.
     */
    private float normalAlpha = 1f;
    private float editAlpha = 0f;
    private int folderTranslationX;
    private int folderNameTranslationX;
    private int folderNameTranslationY;
    private int folderNameRightMargin;

    public MyPediaRecyclerAdapter(Activity activity) {
        super();
        this.activity = activity;

        //設定回彈效果
        mEditSpring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 7))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        // A Rebound spring can carry its value past 0 or 1 while it settles, and
                        // mapValueFromRangeToRange maps linearly without clamping, so the offsets
                        // overshoot while the alphas are clamped. For example, a value of 1.1
                        // gives normalAlpha 0 and editAlpha 1.
                        double value = spring.getCurrentValue();
                        folderTranslationX = (int) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, OlisNumber.getPX(58));
                        folderNameTranslationX = (int) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, OlisNumber.getPX(58));
                        folderNameTranslationY = (int) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, OlisNumber.getPX(10));
                        // The margin runs from getPX(37) to getPX(153). At a value of 0.5 it lies
                        // halfway between the two.
                        folderNameRightMargin = (int) SpringUtil.mapValueFromRangeToRange(value, 0, 1, OlisNumber.getPX(37), OlisNumber.getPX(153));
                        normalAlpha = (float) Math.min(1, Math.max(0, 1 - value));
                        editAlpha = (float) Math.min(1, Math.max(0, value));
                        // Rebinding every row on each frame is what pushes the new values into the
                        // visible holders through initLayout.
                        notifyDataSetChanged();
                    }
                });
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The listener is added only in the constructor. Once it is removed here, rows no longer
        // follow the spring, even if this adapter is attached again.
        if (mEditSpring != null) {
            mEditSpring.removeAllListeners();
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Returns the live list, so it reflects any reordering done through onItemMove.
     */
    public ArrayList<MyFolder> getMyFolderList() {
        return mMyFolderList;
    }

    /**
     * Copies the given items instead of keeping the caller's list. A null argument throws from
     * addAll.
     */
    public void setMyFolderList(ArrayList<MyFolder> myFolderList) {
        this.mMyFolderList.clear();
        this.mMyFolderList.addAll(myFolderList);
        notifyDataSetChanged();
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * isEdit changes at once, so the click and drag checks switch immediately. The visual change
     * follows the spring toward 1 or 0.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        mEditSpring.setEndValue(isEdit ? 1 : 0);
        notifyDataSetChanged();
    }

    public boolean getIsEdit() {
        return this.isEdit;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_pedia, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        initLayout(holder, position);

        // Every position except the last is a folder; the last position is the add row.
        if (position < getItemCount() - 1) {
            final MyFolder myFolder = mMyFolderList.get(position);
            String folderText = "";
            // The badge shows the first character of the name, or nothing when the name is null or
            // empty.
            if (myFolder.myfolderCh != null && myFolder.myfolderCh.length() > 0) {
                folderText = myFolder.myfolderCh.substring(0, 1);
            }

            holder.mFolderText.setText(folderText);
            holder.mFolderName.setText(myFolder.myfolderCh);
            holder.mFolderCount.setText(String.format("%s 則新聞", myFolder.getCpListSize()));
            // Opening a folder casts activity to MainActivity, so the adapter must be built with
            // one.
            holder.mFolderLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // isEdit is read at click time, not at bind time, so a row bound before the
                    // mode changed still follows the current mode.
                    if (isEdit) {
                        return;
                    }
                    ((MainActivity) activity).addFragmentFromRight(CollectFragment.newInstance(myFolder._myfolder));
                }
            });

            holder.mEdit.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if(isEdit){
                        FolderTool.showRenameFolder(activity,myFolder._myfolder,myFolder.myfolderCh);
                    }
                }
            });

            holder.mDelete.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if(isEdit){
                        FolderTool.showDeleteFolder(activity,myFolder._myfolder,myFolder.myfolderCh);
                    }
                }
            });
        } else {
            // Holders are reused across positions, so the add row drops any folder listeners left
            // over from earlier binds.
            holder.mFolderLayout.setOnClickListener(null);
            holder.mEdit.setOnClickListener(null);
            holder.mDelete.setOnClickListener(null);
        }


        // This listener is set on every row, but the add layout is visible only on the last row.
        holder.mAddFolderLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                FolderTool.showAddFolder(activity);
            }
        });
    }

    private void initLayout(@NonNull final ViewHolder holder, int position) {
        holder.mFolder.setTranslationX(folderTranslationX);
        holder.mFolderName.setTranslationX(folderNameTranslationX);
        holder.mFolderName.setTranslationY(folderNameTranslationY);
        RelativeLayout.LayoutParams folderNameParams = (RelativeLayout.LayoutParams) holder.mFolderName.getLayoutParams();
        folderNameParams.rightMargin = folderNameRightMargin;

        holder.mFolderCount.setAlpha(normalAlpha);
        holder.mArrow.setAlpha(normalAlpha);

        holder.mDelete.setAlpha(editAlpha);
        holder.mEdit.setAlpha(editAlpha);
        holder.mDrag.setAlpha(editAlpha);

        // In edit mode the whole add row is hidden. Otherwise, only the last row shows the add
        // layout, hides the divider and gets a bottom margin of getPX(50).
        boolean isLast = position == getItemCount() - 1;
        holder.view.setVisibility(!isLast || !isEdit ? View.VISIBLE : View.GONE);
        holder.mLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        holder.mFolderLayout.setVisibility(isLast ? View.GONE : View.VISIBLE);
        holder.mAddFolderLayout.setVisibility(isLast ? View.VISIBLE : View.GONE);

        RecyclerView.LayoutParams viewParams = (RecyclerView.LayoutParams) holder.view.getLayoutParams();
        viewParams.bottomMargin = isLast ? OlisNumber.getPX(50) : 0;


        holder.mDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag starts only on touch-down, only in edit mode, and only after
                // setItemTouchHelper has been called. Returning false lets other handlers see the
                // event.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && itemTouchHelper != null && isEdit) {
                    itemTouchHelper.startDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the folder count, for the trailing add row. With no folders, the add row
        // is the only item.
        return mMyFolderList.size() + 1;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions must be folder indices below the list size, because the add row's
        // position equals the size and would make swap throw. A swap matches the reported move
        // only for adjacent positions, such as 2 and 3.
        Collections.swap(mMyFolderList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void showEditMode(ViewHolder holder) {
    }


    private void showNormalMode(ViewHolder holder) {

    }


    /**
     * Fields are package-private so the matching _ViewBinding class can assign them. view holds
     * the row root, whose visibility and layout params initLayout changes.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Line)
        View mLine;
        @BindView(R.id.FolderLayout)
        RelativeLayout mFolderLayout;
        @BindView(R.id.Folder)
        View mFolder;
        @BindView(R.id.FolderText)
        NotoSerifCJKtcTextView mFolderText;
        @BindView(R.id.FolderName)
        NotoSerifCJKtcBoldTextView mFolderName;
        @BindView(R.id.FolderCount)
        TextView mFolderCount;
        @BindView(R.id.Arrow)
        View mArrow;
        @BindView(R.id.AddFolderLayout)
        RelativeLayout mAddFolderLayout;
        @BindView(R.id.Delete)
        View mDelete;
        @BindView(R.id.Edit)
        View mEdit;
        @BindView(R.id.Drag)
        View mDrag;
        View view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
            OlisNumber.initViewGroupFromXML(itemView);
        }
    }
}
