/*
 * Base for the full-screen popups of the operation data screens. The constructor inflates the
 * given layout into contentView, sizes the window to fill the screen, makes it focusable and sets
 * a right-side animation and a dimmed background. Subclasses find their views in contentView after
 * calling super.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.snaroundseller.store.operation.R;

/**
 * Class description: 经营数据有关弹框基类
 */
public abstract class BasePopup extends PopupWindow {
    public Activity activity;
    public View contentView;

    public BasePopup(Activity context, int layoutID) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            throw new NullPointerException("LayoutInflater is null");
        }
        activity = context;
        // The temporary LinearLayout supplies layout params for the root view without attaching
        // it, since attachToRoot is false.
        contentView = inflater.inflate(layoutID, new LinearLayout(activity), false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_right);
        // ColorDrawable takes ARGB, so 0x80000000 is black at alpha 0x80, roughly half opacity.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
    }
}
