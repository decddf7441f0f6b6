/*
 * Frame layout that lays a full-size loading view over its own children and shows or hides it on
 * request. The view is inflated in the constructor but attached only on the first global layout,
 * after the children from XML are in place. Because it is added last, it is drawn above them.
 * showLoading and hideLoading only change its visibility, and the change shows once the view is
 * attached.
 */
package com.mivaro.snaroundseller.componentwiget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/***
 * Class Note: 加载中浮层布局
 */

public class FloatLoadingLayout extends FrameLayout {

    private View loadingView;

    public FloatLoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLoadingView(context);
    }

    public FloatLoadingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingView(context);
    }

    private void initLoadingView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A throwaway LinearLayout is passed as the parent with attachToRoot false, so the
        // layout's root params are resolved without attaching the view.
        loadingView = layoutInflater.inflate(R.layout.layout_float_loading, new LinearLayout(context), false);
        loadingView.setVisibility(GONE);
        //确保loadingview在整个布局的上层
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback; API 16 renamed the removal
                // method, hence the two branches.
                if (Build.VERSION.SDK_INT >= 16) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                //确保该loading view 只被add一次
                if (indexOfChild(loadingView) >= 0) {
                    return;
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                addView(loadingView, layoutParams);


            }
        });
    }


    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

}
