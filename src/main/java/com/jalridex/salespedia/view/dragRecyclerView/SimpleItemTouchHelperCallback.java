/*
 * Lets ItemTouchHelper reorder RecyclerView rows by vertical drag only, passing each step to an
 * ItemTouchHelperAdapter, and the constructor flag decides whether the last row may be a drop
 * target. Swiping and long-press drags are off, so a drag begins only when something calls
 * ItemTouchHelper.startDrag.
 */
package com.jalridex.salespedia.view.dragRecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
   private final ItemTouchHelperAdapter mAdapter;
   private final boolean isMoveLast;

   public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, boolean isMoveLast) {
      mAdapter = adapter;
      this.isMoveLast = isMoveLast;
   }

   /**
    * 需重載此方法<br>
    * 判斷Item可進行哪(何)種類，或哪(何)些方式的拖動<br>
    * (拖曳、滑動)
    */

   @Override
   public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      final int swipeFlags = 0; //若要啟用滑動事件，將此值設定為ItemTouchHelper.LEFT或ItemTouchHelper.RIGHT

      //透過makeMovementFlags()來設定Item的拖動(滑動)方式
      return makeMovementFlags(dragFlags, swipeFlags);
   }

   /**
    * 需重載此方法<br>
    * 拖曳移動時回呼 adapter 的 onItemMove<br>
    * 當 isMoveLast 為 false 時，Item 不可移動到最後一個位置<br>
    * 回傳 true 表示已進行移動
    */

   @Override
   public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
      // With isMoveLast false and 5 items, a target at position 4 is rejected and nothing moves,
      // while targets 0 to 3 are allowed.
      if ((!isMoveLast) && (target.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 1))
         return false;

      //回呼adapter中的onItemMove方法
      mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

      // Returning true makes ItemTouchHelper treat the move as done and call onMoved.
      return true;
   }

   /**
    * 需重載此方法<br>
    * 滑動事件，關閉
    */

   @Override
   public boolean isItemViewSwipeEnabled() {
      return false;
   }

   /**
    * 需重載此方法<br>
    * 滑動事件<br>
    * 因上方 isItemViewSwipeEnabled 回傳為 false<br>
    * 此方法實作與否都無所謂
    */

   @Override
   public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
   }

   /**
    * 需重載此方法<br>
    * 長按不觸發拖曳事件
    */

   @Override
   public boolean isLongPressDragEnabled() {
      return false;
   }
}
