/*
 * Drives an expandable two-level filter list whose backing list holds ClippingType groups and,
 * directly after an expanded group, that group's SubType rows; each row's view type is chosen by
 * which of the two its element is. Tapping a group flips its isSelected flag, splices its sub
 * types into or out of the list, notifies the RecyclerView of the range, and re-measures the list
 * view so its parent takes the new content height. Tapping a sub type toggles its isEditSelected
 * flag under different rules depending on whether it sits directly below its group. reInit and
 * reset walk the groups and then force a full refresh.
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

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.model.ClippingType;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import tw.com.tp6gl4cj86.java_tool.View.OnSingleClickListener;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class NewsFilterTypeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Held through a weak reference so the adapter does not keep the activity reachable.
	 */
	private final WeakReference<Activity> activity;
	
	/**
	 * The list view whose measured height is copied to its parent after each expand or collapse;
	 * that parent must exist and already have layout params.
	 */
	private final View mTypeRecyclerView;
	
	/**
	 * Starts with only the passed groups; sub types enter only through a group click, which places
	 * them contiguously right after their group.
	 */
	private final LinkedList<Object> mClippingTypeList = new LinkedList<>();		// 可動態插入 / 移除 sub type
	
	
	// -------------------------------------- Constructor & initial method(s) -------------------------------------- //
	public NewsFilterTypeRecyclerAdapter(@NonNull Activity activity, @NonNull View typeRecyclerView, @NonNull List<ClippingType> clippingTypeList) {
		this.activity = new WeakReference<>(activity);
		mTypeRecyclerView = typeRecyclerView;
		
		mClippingTypeList.addAll(clippingTypeList);
	}
	
	
	// -------------------------------------- Public method(s) -------------------------------------- //
	public void reInit() {
		// Only group elements are touched; sub type rows currently in the list are skipped by the
		// instanceof check.
		for (Object obj : mClippingTypeList) {
			if (obj instanceof ClippingType)
				((ClippingType) obj).reInit();
		}
		
		// ----- 向 RecyclerView 提出刷新要求
		notifyDataSetChanged();
	}
	
	public void reset() {
		for (Object obj : mClippingTypeList) {
			if (obj instanceof ClippingType)
				((ClippingType) obj).reset();
		}
		
		// ----- 向 RecyclerView 提出刷新要求
		notifyDataSetChanged();
	}
	
	
	// -------------------------------------- Override method(s) -------------------------------------- //
	/** Type enum */
	private interface Type {
		/**
		 * GROUP marks a ClippingType row and ITEM a SubType row; onCreateViewHolder chooses the
		 * layout from these values.
		 */
		int GROUP = 0;
		int ITEM = 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Any element that is not a ClippingType counts as an item. The modulo leaves in-range
		// positions unchanged, e.g. position 3 of 5 stays 3.
		return (mClippingTypeList.get(position % getItemCount()) instanceof ClippingType) ?
				Type.GROUP :
				Type.ITEM;
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Groups use their own layout with an arrow and divider; items reuse the rank category
		// layout.
		return (viewType == Type.GROUP) ?
				new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_filter_type_group, parent, false)) :
				new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_category, parent, false));
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof GroupViewHolder) {
			this.onBindGroupViewHolder((GroupViewHolder) holder, position);
		}
		else if (holder instanceof ItemViewHolder) {
			this.onBindItemViewHolder((ItemViewHolder) holder, position);
		}
	}
	
	@Override
	public int getItemCount() {
		return mClippingTypeList.size();
	}
	
	
	// -------------------------------------- Adapter & click listener method(s) -------------------------------------- //
	private void onBindGroupViewHolder(@NonNull GroupViewHolder holder, int position) {
		// ----- Initial layout
		this.initGroupLayout(holder, position);
		
		// ----- onBind content
		Object obj = mClippingTypeList.get(position % getItemCount());
		if (!(obj instanceof ClippingType))
			return;
		
		final ClippingType clippingType = (ClippingType) obj;
		
		// Aims the arrow spring at the stored expand state; setEndValue makes the arrow animate
		// toward 0 or 180 degrees instead of jumping there.
		holder.spring.setEndValue(clippingType.isSelected ? 1 : 0);
		holder.mTitle.setText(clippingType.mainType);
		
		// ----- 展開 / 收合 sub type
		holder.view.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// The flag flips first so the branch below acts on the new state.
				clippingType.isSelected = !clippingType.isSelected;
				
				if (clippingType.isSelected) {
					// Sub types go in right after the group, e.g. a group at position 2 with three
					// sub types fills positions 3 to 5 and shifts every later row down by three.
					mClippingTypeList.addAll(holder.getAdapterPosition() + 1, clippingType.getSubTypeList());
					notifyItemRangeInserted(holder.getAdapterPosition() + 1, clippingType.getSubTypeList().size());
				}
				else {
					// Removal matches by element equality, not by index, so every matching sub
					// type is dropped; the notification reports them as the rows right after the
					// group.
					mClippingTypeList.removeAll(clippingType.getSubTypeList());
					notifyItemRangeRemoved(holder.getAdapterPosition() + 1, clippingType.getSubTypeList().size());
				}
				
				// Rebinds the group row so its arrow spring picks up the new isSelected value.
				notifyItemChanged(holder.getAdapterPosition());
				
				// ----- Reset typeRecyclerView height
				int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				// View.MEASURED_SIZE_MASK (16777215) is the largest size a MeasureSpec can carry, so
				// AT_MOST lets the list measure to its full content height.
				int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
				// The measured content height is then written into the parent's layout params, so
				// the container grows or shrinks with the list.
				mTypeRecyclerView.measure(widthMeasureSpec, heightMeasureSpec);
				((View) mTypeRecyclerView.getParent()).getLayoutParams().height = mTypeRecyclerView.getMeasuredHeight();
				// Changing layoutParams.height alone does not start a layout pass, so one is
				// requested on the parent.
				mTypeRecyclerView.getParent().requestLayout();
			}
		});
	}
	
	private void initGroupLayout(@NonNull GroupViewHolder holder, int position) {
		// The divider is hidden only on the final row of the whole list as counted at bind time; a
		// row keeps the visibility from its last bind until it is rebound.
		boolean isLastPosition = position == (this.getItemCount()-1);
		
		holder.mLine.setVisibility(isLastPosition ? View.GONE : View.VISIBLE);
	}
	
	private void onBindItemViewHolder(@NonNull ItemViewHolder holder, int position) {
		// ----- Initial layout
		this.initItemLayout(holder, position);
		
		// ----- onBind content
		Object obj = mClippingTypeList.get(position % getItemCount());
		if (!(obj instanceof ClippingType.SubType))
			return;
		
		final ClippingType.SubType subType = (ClippingType.SubType) obj;
		
		holder.view.setSelected(subType.isEditSelected);
		holder.mTitle.setText(subType.getTitle());
		
		// ----- 切換 sub type 的選取狀態
		holder.view.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// Reads the element just above this row; if that element is a ClippingType, this
				// row is the first sub type of that group.
				Object obj = NewsFilterTypeRecyclerAdapter.this.mClippingTypeList.get(holder.getAdapterPosition() - 1);
				
				if (obj instanceof ClippingType) {
					ClippingType clippingType = (ClippingType) obj;
					
					if (subType.isEditSelected) {			// 點選已選過的
						subType.isEditSelected = false;
						NewsFilterTypeRecyclerAdapter.this.notifyItemChanged(holder.getAdapterPosition());
					}
					else {									// 點選新的
						// Selecting a new first sub type clears every sibling's flag before
						// setting its own. It then rebinds as many rows as the group has sub
						// types, starting here, which covers the whole expanded block because this
						// row is its first.
						for (ClippingType.SubType otherSubType : clippingType.getSubTypeList()) {
							otherSubType.isEditSelected = false;
						}
						subType.isEditSelected = true;
						NewsFilterTypeRecyclerAdapter.this.notifyItemRangeChanged(holder.getAdapterPosition(), clippingType.getSubTypeList().size());
					}
				}
				else {
					// The backward walk runs only when this tap selects the row; a deselecting tap
					// skips it.
					if (!subType.isEditSelected) {
						// 往前找到所屬的 group，取消其第一個 sub type 的選取
						int nearbyIndex = 1;
						// Starting from the row above, nearbyIndex counts back until it reaches
						// the group, e.g. for the third sub type (row 7) under a group at row 4,
						// it stops at 3 and 7-3 gives 4.
						while (!(obj instanceof ClippingType)) {
							nearbyIndex++;
							obj = NewsFilterTypeRecyclerAdapter.this.mClippingTypeList.get(holder.getAdapterPosition() - nearbyIndex);
						}
						
						((ClippingType) obj).getSubTypeList().get(0).isEditSelected = false;
						// Position minus nearbyIndex plus one is the group's first sub type row
						// (7-3+1=5 in that example), which is rebound so its cleared state shows.
						NewsFilterTypeRecyclerAdapter.this.notifyItemChanged(holder.getAdapterPosition() - nearbyIndex + 1);
					}
					
					// Toggles this row in either direction. In this branch only the first sibling
					// is ever cleared, so several later sub types can be selected together.
					subType.isEditSelected = !subType.isEditSelected;
					NewsFilterTypeRecyclerAdapter.this.notifyItemChanged(holder.getAdapterPosition());
				}
			}
		});
	}

	private void initItemLayout(@NonNull ItemViewHolder holder, int position) {
		boolean isLastPosition = position == (this.getItemCount()-1);
		
		holder.mLine.setVisibility(isLastPosition ? View.GONE : View.VISIBLE);
	}
	
	
	// -------------------------------------- ViewHolder(s) -------------------------------------- //
	static class GroupViewHolder extends RecyclerView.ViewHolder {
		View view;
		/**
		 * Spring whose value runs from 0 to 1 and drives the arrow rotation; each holder creates
		 * its own in the constructor.
		 */
		private Spring spring;
		
		@BindView(R.id.Title) TextView mTitle;
		@BindView(R.id.Arrow) View mArrow;
		@BindView(R.id.Line) View mLine;
		
		GroupViewHolder(View view) {
			super(view);
			this.view = view;
			ButterKnife.bind(this, view);
			OlisNumber.initViewGroupFromXML(view);
			
			mTitle.setMaxWidth(OlisNumber.getPX(320));
			
			// Tension 50 and friction 8 shape the spring's bounce. Each update maps the current
			// value linearly from 0..1 to 0..180 degrees, so a value of 0.5 turns the arrow 90
			// degrees about its X axis.
			spring = SpringSystem.create().createSpring()
					.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8))
					.addListener(new SimpleSpringListener() {
						@Override
						public void onSpringUpdate(Spring spring) {
							mArrow.setRotationX((float) SpringUtil.mapValueFromRangeToRange(
									spring.getCurrentValue(),
									0, 1,
									0, 180));
						}
					});
		}
	}
	
	static class ItemViewHolder extends RecyclerView.ViewHolder {
		View view;
		
		@BindView(R.id.Title) TextView mTitle;
		@BindView(R.id.Line) View mLine;
		
		/**
		 * After binding, the title's left margin is set to OlisNumber.getPX(40); the cast requires
		 * the title's layout params to be RelativeLayout ones, or it throws.
		 */
		ItemViewHolder(View view) {
			super(view);
			this.view = view;
			ButterKnife.bind(this, view);
			OlisNumber.initViewGroupFromXML(view);
			
			((RelativeLayout.LayoutParams) mTitle.getLayoutParams()).leftMargin = OlisNumber.getPX(40);
		}
	}
}
