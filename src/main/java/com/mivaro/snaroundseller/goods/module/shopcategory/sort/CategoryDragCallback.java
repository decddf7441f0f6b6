package com.mivaro.snaroundseller.goods.module.shopcategory.sort;

import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.mivaro.snaroundseller.goods.R;

/**
 * <p>类介绍: 分类拖拽实现</p>
 */
public final class CategoryDragCallback extends android.support.v7.widget.a.a_2.a_3 {
    private ItemMoveListener moveListener;

    public CategoryDragCallback(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * Refuses the move when g() differs between the two holders. Otherwise it passes f() of each
     * to the listener and always returns true, whatever the listener returns.
     */
    @Override
    public boolean a(RecyclerView.r viewHolder, RecyclerView.r target) {
        // 只允许同类型的项之间移动
        if (viewHolder.g() != target.g()) {
            return false;
        }
        moveListener.onItemMove(viewHolder.f(), target.f());
        return true;
    }

    @Override
    public void a(RecyclerView.r viewHolder, int i) {
        // 非空闲状态时高亮选中的项
        if (i != 0) {
            viewHolder.a.setBackgroundColor(viewHolder.a.getContext().getResources().getColor(R.color.sasg_color_160C8EE8));
        }
        super.a(viewHolder, i);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.r viewHolder) {
        viewHolder.a.setBackgroundColor(Color.WHITE);
        super.a(recyclerView, viewHolder);
    }

    @Override
    public void a(Canvas canvas, RecyclerView recyclerView, RecyclerView.r viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fades with horizontal offset: dX 150 on a width of 600 gives 0.75.
        float alpha = 1.0f - Math.abs(dX) / viewHolder.a.getWidth();
        // 滑动时随位移淡出并缩小
        if (actionState == 1) {
            viewHolder.a.setAlpha(alpha);
            viewHolder.a.setScaleX(alpha);
            viewHolder.a.setScaleY(alpha);
        }
        // Restores full alpha and scale once alpha reaches 0 or below, so the view is not left
        // invisible.
        if (alpha <= 0f) {
            viewHolder.a.setAlpha(1f);
            viewHolder.a.setScaleX(1f);
            viewHolder.a.setScaleY(1f);
        }
        super.a(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface ItemMoveListener {
        /**
         * @param fromPosition 要移动的项的索引
         * @param toPosition   移动到哪个项的索引
         */
        boolean onItemMove(int fromPosition, int toPosition);
    }
}
