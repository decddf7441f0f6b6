/*
 * GridView whose onMeasure always asks for the full height of its content, so that it can sit
 * inside a scrolling parent without scrolling by itself.
 */
package com.mivaro.snaroundseller.module.setting.feedback.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridview extends GridView {

	public MyGridview(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle); 
    }
	public MyGridview(Context context, AttributeSet attrs){
		super(context, attrs);
    }
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 展开全部高度，使其可嵌套在滚动容器中
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		// MAX_VALUE>>2 fits in the size bits of a MeasureSpec, and AT_MOST lets every row be
		// measured.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
