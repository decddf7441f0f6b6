/*
 * RelativeLayout that reads spacing and width options from its own styleable attributes. It works
 * out a block width as its layout width minus its left and right margins. The constructor reads
 * the view's own layout attributes through a second lookup and stores the resulting values in
 * fields.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.R;

public class BlockView extends RelativeLayout{
    /*组合子View之间的水平间距和垂直间距*/
	private int horizontalSpacing, verticalSpacing;

    /*组合子View的位置数，最大值999*/
	private int maxItemCount = 999;

    /*实际添加子View的数量*/
	private int itemCount = 0;

    /*最大子View宽度*/
	private int blockWidth;

    /*组合布局中的子View宽度是否一致。true:一致；false:不一致*/
    public boolean fixedWidth = false;

    /*组合布局中的子View宽度是否自动匹配最大子View宽度。true:自动匹配；false:不自动匹配*/
    private boolean autoMatchBlockWidth;

	public BlockView(Context context, AttributeSet attrs) {
		super(context, attrs);

        TypedArray attrArr = context.obtainStyledAttributes(attrs, R.styleable.BlockView);
        this.horizontalSpacing = attrArr.getDimensionPixelSize(R.styleable.BlockView_horizontalSpacing, 0);
        this.verticalSpacing = attrArr.getDimensionPixelSize(R.styleable.BlockView_verticalSpacing, 0);
        this.autoMatchBlockWidth = attrArr.getBoolean(R.styleable.BlockView_autoMatchBlockWidth, false);
        attrArr.recycle();

		/*检测子布局的宽等共有属性值*/
		int[] padAttrs = { android.R.attr.id, android.R.attr.background,
				android.R.attr.layout_width, android.R.attr.layout_height,
				android.R.attr.layout_marginLeft,
				android.R.attr.layout_marginRight };
		// Indexes into this TypedArray follow the padAttrs order: 2 is layout_width, and 4 and 5
		// are the left and right margins.
		TypedArray layoutAttrs = context.obtainStyledAttributes(attrs, padAttrs);
		try{
            /**
             * 指定子布局宽度
             */
			int widthValue = layoutAttrs.getDimensionPixelSize(2, LayoutParams.MATCH_PARENT);
			this.blockWidth = widthValue;
		}catch(Exception e){
			this.blockWidth = getResources().getDisplayMetrics().widthPixels;
		}
        /**
         * 子整理宽度-子布局左右边距
         */
		this.blockWidth -= layoutAttrs.getDimensionPixelSize(4, 0)
				+ layoutAttrs.getDimensionPixelSize(5, 0);
		layoutAttrs.recycle();
	}
}
