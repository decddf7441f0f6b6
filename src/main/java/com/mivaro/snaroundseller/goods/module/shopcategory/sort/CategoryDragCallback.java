/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. It allows only vertical
 * drags. onMove passes source and target adapter positions to an ItemMoveListener, which does the
 * actual reordering, and only between rows of the same view type. While a row is held it is
 * tinted; clearView paints it white again when the gesture ends.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.sort;

import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.mivaro.snaroundseller.goods.R;

/**
 * <p>类介绍: 分类拖拽实现</p>
 */
public final class CategoryDragCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {
    /**
     * Called in onMove without a null check, so it must be non-null.
     */
    private ItemMoveListener moveListener;

    public CategoryDragCallback(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 只允许上下拖动，不支持侧滑
        return makeMovementFlags(android.support.v7.widget.helper.ItemTouchHelper.UP | android.support.v7.widget.helper.ItemTouchHelper.DOWN, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Refuses the move when getItemViewType() differs between the two holders. Otherwise it
     * passes getAdapterPosition() of each
     * to the listener and always returns true, whatever the listener returns.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 只允许同类型的项之间移动
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 非空闲状态时高亮选中的项
        if (actionState != android.support.v7.widget.helper.ItemTouchHelper.ACTION_STATE_IDLE) {
            // Any non-idle state, dragging included, tints the row with the resource colour.
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.sasg_color_160C8EE8));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Sets white whatever the row's background was before the drag.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fades with horizontal offset: dX 270 on a 1080 px wide row gives 0.75; dX of 1080 or
        // more gives zero or less.
        float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
        // 滑动时随位移淡出并缩小
        if (actionState == android.support.v7.widget.helper.ItemTouchHelper.ACTION_STATE_SWIPE) {
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setScaleX(alpha);
            viewHolder.itemView.setScaleY(alpha);
        }
        if (alpha <= 0f) {
            // At zero or below, full opacity and scale are restored instead of leaving the view
            // invisible or collapsed.
            viewHolder.itemView.setAlpha(1f);
            viewHolder.itemView.setScaleX(1f);
            viewHolder.itemView.setScaleY(1f);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Implemented by whoever owns the adapter's data; positions are adapter positions from the two
     * holders.
     */
    public interface ItemMoveListener {
        /**
         * @param fromPosition 要移动的项的索引
         * @param toPosition   移动到哪个项的索引
         */
        boolean onItemMove(int fromPosition, int toPosition);
    }
}
