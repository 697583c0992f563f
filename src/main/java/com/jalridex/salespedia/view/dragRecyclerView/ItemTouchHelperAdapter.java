package com.jalridex.salespedia.view.dragRecyclerView;

/**
 * The adapter implements this; SimpleItemTouchHelperCallback passes each drag step here as adapter
 * positions, before the drop.
 */
public interface ItemTouchHelperAdapter { // 此介面主要用來實作 RecyclerView 的拖曳功能用
   /**
    * Called when an item has been dragged far enough to trigger a move. This is called every time
    * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
    * <br/>
    * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)} after
    * adjusting the underlying data to reflect this move.
    *
    * @param fromPosition The start position of the moved item.
    * @param toPosition Then resolved position of the moved item.
    *
    * @see RecyclerView.ViewHolder#getAdapterPosition()
    */
   void onItemMove(int fromPosition, int toPosition);
}
