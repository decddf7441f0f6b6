/*
 * An ImageButton that swaps the platform's stock pause and play drawable ids for the library's own
 * ijk_ic_media_pause and ijk_ic_media_play images. This gives a consistent look across system
 * versions, and every other resource id passes straight through.
 */
package com.mivaro.mobile.components.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.mivaro.mobile.components.R;

/**
 * Description
 * <兼容不同Android系统暂停和播放按钮的问题>
 */
public class CompatImageButton extends ImageButton {

    public CompatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        // Ids are compared by value, so only these two exact platform ids are remapped.
        if (resId == android.R.drawable.ic_media_pause) {
            super.setImageResource(R.drawable.ijk_ic_media_pause);
        } else if (resId == android.R.drawable.ic_media_play) {
            super.setImageResource(R.drawable.ijk_ic_media_play);
        } else {
            super.setImageResource(resId);
        }
    }

}
