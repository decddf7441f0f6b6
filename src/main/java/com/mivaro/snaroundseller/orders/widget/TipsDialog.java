/*
 * Shows a title-less confirm dialog with a message and up to two buttons, whose texts arrive
 * through the arguments written by newInstance and read in onCreate. onCreateView shows each
 * button only when its text is non-empty, and shows the divider icon only when both buttons show.
 * Callers set button and dismiss listeners on the instance. A button click runs its listener, then
 * dismisses. Any dismissal, whether from a button, back press or an outside touch, ends in
 * onDismiss and the dismiss listener.
 */
package com.mivaro.snaroundseller.orders.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;

/**
 * 操作提示类
 */
public final class TipsDialog extends DialogFragment {

    /**
     * The three texts are null until onCreate reads them from the arguments. A null or empty text
     * hides the matching button.
     */
    private String leftText;

    private String rightText;

    private String message;

    public TipsDialog() {
    }

    /**
     * 获取DialogFragment的实例对象
     *
     * @param message   提示文案
     * @param leftText  左边按钮文案
     * @param rightText 右边按钮文案
     * @return 实例
     */
    public static TipsDialog newInstance(String leftText, String rightText, String message) {
        TipsDialog dialogFragment = new TipsDialog();
        Bundle args = new Bundle();
        args.putString("leftText", leftText);
        args.putString("rightText", rightText);
        args.putString("message", message);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
        if (getArguments() != null) {
            message = getArguments().getString("message");
            leftText = getArguments().getString("leftText");
            rightText = getArguments().getString("rightText");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.so_dialog_tips, container, false);
        final Button btnLeft = (Button) dialogView.findViewById(R.id.btn_left);
        final Button btnRight = (Button) dialogView.findViewById(R.id.btn_right);
        ImageView icon = (ImageView) dialogView.findViewById(R.id.ic_dialog_line);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_dialog_message);

        // Either missing text hides the icon here, and the check below turns it back on only when
        // both buttons show. With a left text of Cancel and an empty right text, the left button
        // shows and the icon stays hidden.
        if (!TextUtils.isEmpty(leftText)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(leftText);
        } else {
            btnLeft.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightText);
        } else {
            btnRight.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            icon.setVisibility(View.VISIBLE);
        }

        // An empty message leaves the text defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                // Runs after the listener and leads to onDismiss, so the dismiss listener, if set,
                // fires after the button listener.
                dismissAllowingStateLoss();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        // Touching outside or pressing back closes the dialog without any button listener running;
        // only the dismiss listener hears of it.
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);

        return dialogView;
    }

    private View.OnClickListener leftClickListener;

    private View.OnClickListener rightClickListener;

    /**
     * Like the button listeners, this is not saved in the arguments, so a recreated fragment has
     * none of them.
     */
    private View.OnClickListener dismissListener;

    /**
     * 设置左侧按钮事件
     *
     * @param leftClickListener 事件监听
     */
    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /**
     * 设置右侧按钮事件
     *
     * @param rightClickListener 事件监听
     */
    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * 设置消失监听事件
     *
     * @param dismissListener 事件监听
     */
    public void setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 85% of the display width, truncated to int: a 720 px wide display gives 612 px.
        lp.width = (int) (point.x * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The listener gets null as its View, so it must not use its argument.
            dismissListener.onClick(null);
        }
    }
}
