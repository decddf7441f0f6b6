/*
 * A Button with a countdown Runnable. While remainingSeconds is above zero, each run shows the
 * seconds left, decrements the counter, disables the button in grey and reposts itself one second
 * later on the view's Handler. At zero it restores the re-get text, re-enables the button and its
 * colour, and does not repost.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivaro.mobile.components.R;

/**
 * 获取验证码Button
 */
public class RegetCodeButton extends Button {

    /**
     * 计数器
     */
    public int remainingSeconds;


    private int flag = 0;

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        public void run() {
            if (remainingSeconds == 0) {
                setText(getResources().getString(R.string.cpt_reget_checkcode));
                setEnabled(true);
                setTextColor(getResources().getColorStateList(R.color.cpt_color_twenty_one));
                if(null != finishListener){
                    // 接口未定义回调方法，此处无操作
                }
            } else {
                String time = Integer.toString(remainingSeconds) + getResources().getString(R.string.cpt_app_time_second);
                setText(time);
                // The text is set before the decrement, so starting at 60 shows 60 down to 1, and
                // the run that sees 0 ends the countdown.
                remainingSeconds--;
                setEnabled(false);
                setTextColor(getResources().getColorStateList(R.color.cpt_grey_secound));
                handler.postDelayed(this, 1000);
            }

        }
    };

    private CountdownFinishListener finishListener;
    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface CountdownFinishListener{
    }
}
