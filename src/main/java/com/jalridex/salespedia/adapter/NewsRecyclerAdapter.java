/*
 * Shows news items in a list where each row can slide open to reveal share and collect actions.
 * Binding fills a row from a News entry and attaches click handlers: the ellipsis toggles the row
 * between open and all-closed, and a tap on the row opens the detail screen only while the row is
 * closed. Share and collect act on the item's clipping and then close any open row. Navigation
 * goes through the weakly held activity, cast to MainActivity.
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

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalridex.salespedia.MainActivity;
import com.jalridex.salespedia.R;
import com.jalridex.salespedia.fragment.AddCollectFragment;
import com.jalridex.salespedia.fragment.NewsDetailFragment;
import com.jalridex.salespedia.model.News;
import com.jalridex.salespedia.tool.ShareTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tw.com.tp6gl4cj86.image_tool.ImageTool;
import tw.com.tp6gl4cj86.java_tool.View.OnSingleClickListener;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class NewsRecyclerAdapter extends RecyclerSwipeAdapter<NewsRecyclerAdapter.ViewHolder> {
	
	private final WeakReference<Activity> mWeakActivity;
	/**
	 * The caller's list is kept by reference, so changes the caller makes to it show up only after
	 * a notify call.
	 */
	private final ArrayList<News> mNewsList;
	
	
	// -------------------------------------- Constructor(s) -------------------------------------- //
	public NewsRecyclerAdapter(Activity activity, ArrayList<News> newsList) {
		mWeakActivity = new WeakReference<>(activity);
		mNewsList = newsList;
		
		// Single mode has the item manager close other open rows when one opens, so at most one
		// row stays open.
		setMode(Attributes.Mode.Single);
	}
	
	
	// -------------------------------------- Override method(s) -------------------------------------- //
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// ----- Setting swipe adapter
		mItemManger.bindView(holder.view, holder.getAdapterPosition());
		
		// ----- Initial layout
		this.initLayout(holder, position);
		
		// ----- onBind content
		final News news = mNewsList.get(position % getItemCount());
		
		ImageTool.loadImage(holder.mImage, news.getImgUrl(mWeakActivity.get()));
		holder.mTitle.setText(news.title);
		holder.mContent.setText(news.previewContent);
		holder.mViewCount.setText(news.getHotCnt());
		holder.mShareCount.setText(news.getShareCnt());
		holder.mDotDotDot.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// The position is read at click time through getAdapterPosition, so a recycled
				// holder checks the row it currently shows.
				if (mItemManger.isOpen(holder.getAdapterPosition()))
					mItemManger.closeAllItems();
				else
					holder.mSwipeLayout.open(true, SwipeLayout.DragEdge.Left);
			}
		});
		holder.mItemLayout.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// A tap on an open row only closes it; the detail screen opens only from a closed
				// row, and closeAllItems runs in both cases.
				if (!mItemManger.isOpen(holder.getAdapterPosition()))
					((MainActivity) mWeakActivity.get()).addFragmentFromRight(NewsDetailFragment.newInstance(news));
				
				mItemManger.closeAllItems();
			}
		});
		holder.mShare.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				ShareTool.share(mWeakActivity.get(), news._clipping, news.title);
				
				mItemManger.closeAllItems();
			}
		});
		holder.mCollect.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				((MainActivity) mWeakActivity.get()).addFragmentFromBottom(AddCollectFragment.newInstance(news._clipping));
				
				mItemManger.closeAllItems();
			}
		});
	}
	
	private void initLayout(@NonNull ViewHolder holder, int position) {
		// The divider is hidden only on the last row, e.g. with 10 items only at position 9.
		boolean isLastPosition = position == this.getItemCount()-1;
		
		holder.mLine.setVisibility(isLastPosition ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public int getItemCount() {
		return mNewsList.size();
	}
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		// The same view id serves every position, so every row is found through one swipe layout
		// id.
		return R.id.SwipeLayout;
	}
	

	// -------------------------------------- ViewHolder(s) -------------------------------------- //
	static class ViewHolder extends RecyclerView.ViewHolder {
		View view;
		
		@BindView(R.id.SwipeLayout) SwipeLayout mSwipeLayout;
		@BindView(R.id.FuncLayout) View mFuncLayout;
		@BindView(R.id.ItemLayout) View mItemLayout;
		
		@BindView(R.id.Image) SimpleDraweeView mImage;
		@BindView(R.id.Title) TextView mTitle;
		@BindView(R.id.Content) TextView mContent;
		@BindView(R.id.ViewCount) TextView mViewCount;
		@BindView(R.id.ShareCount) TextView mShareCount;
		
		@BindView(R.id.DotDotDot) View mDotDotDot;
		
		@BindView(R.id.Line) View mLine;
		
		@BindView(R.id.Share) View mShare;
		@BindView(R.id.Collect) View mCollect;
		
		ViewHolder(View view) {
			super(view);
			this.view = view;
			ButterKnife.bind(this, view);
			OlisNumber.initViewGroupFromXML(view);
			
			// ----- init swipe layout
			mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
			// User swipes from the left are disabled even though the function panel is attached to
			// the left edge, so the panel is reached through the ellipsis button's programmatic
			// open rather than by dragging.
			mSwipeLayout.setLeftSwipeEnabled(false);
			mSwipeLayout.addDrag(SwipeLayout.DragEdge.Left, mFuncLayout);
		}
	}
}
