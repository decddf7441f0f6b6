/*
 * Shows a frameless, title-less two-button dialog. The host may register a click handler for the
 * left and right buttons before showing it. Each button runs its handler, if one is set, and then
 * closes the dialog. When the dialog starts, its window is set to 85% of the screen width, as tall
 * as its content, and centred.
 */
package com.mivaro.snaroundseller.module.setting.printer;

import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mivaro.snaroundseller.R;

/**
 * 断开连接dialog
 */
public final class PrintDisconnectDialog extends DialogFragment {

    /**
     * Either handler may stay null; that button then only closes the dialog.
     */
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.app_print_disconnect_dialog_tips,
                container, false);

        Button tvLeft = (Button) view.findViewById(R.id.btn_left);
        Button tvRight = (Button) view.findViewById(R.id.btn_right);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftListener) {
                    leftListener.onClick(v);
                }
                // Closing uses the state-loss variant, so a click that arrives after the host has
                // saved its state still dismisses the dialog without throwing.
                dismissAllowingStateLoss();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != rightListener) {
                    rightListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        // A back press closes the dialog without calling either handler.
        setCancelable(true);
        return view;
    }

    
    /**
     * Set Left Button listener
     *
     * @param listener click listener of the left button
     */
    public void setLeftListener(View.OnClickListener listener) {
        this.leftListener = listener;
    }

    /**
     * Set Right Button listener
     *
     * @param listener click listener of the right button
     */
    public void setRightListener(View.OnClickListener listener) {
        this.rightListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizing runs on every start, so the width follows the display size at that moment; on a
        // screen 1080 pixels wide it is (int)(1080 × 0.85) = 918 pixels.
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        // 获取屏幕分辨率
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);

        WindowManager.LayoutParams lp = window.getAttributes();
        // dialog宽度为屏幕宽度的85%
        lp.width = (int) (outSize.x * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }
}
