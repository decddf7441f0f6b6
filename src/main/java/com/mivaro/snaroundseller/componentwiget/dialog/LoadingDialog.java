/*
 * Shows a themed loading dialog with one line of text, centred and 80% of the display width wide.
 * The message must be set before the dialog is first created, because onCreate is the only place
 * it reaches the view.
 */
package com.mivaro.snaroundseller.componentwiget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.R;

/**
 * 自定义进度条
 */
public final class LoadingDialog extends Dialog {

    // 显示的文字
    private TextView messageView;
    private String message;
    // 上下文对象
    private Context context = null;

    /**
     * context must be an Activity, because onCreate casts it to one.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.custom_progress_dialog);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An activity embedded in a parent activity has a non-null getParent; in that case the
        // layout is inflated from that parent.
        Activity topActivity = ((Activity) this.context).getParent();
        LayoutInflater inflater = topActivity != null ? LayoutInflater.from(topActivity) : LayoutInflater.from(this.context);

        this.setContentView(inflater.inflate(R.layout.customprogressdialog, null));

        getWindow().getAttributes().gravity = Gravity.CENTER;

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a display 720 pixels wide gives (int)(0.8 × 720) = 576 pixels.
        lp.width = (int) (0.8 * display.getWidth()); // 设置宽度
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (messageView != null) {
            // null, an empty string and the literal text "null" all fall back to the default
            // loading text.
            if (message != null && !message.equals("") && !message.equals("null")) {
                messageView.setText(message);
            } else {
                messageView.setText("正在加载...");
            }
        }
    }

    public void setMessage(String content) {
        this.message = content;
    }

}
