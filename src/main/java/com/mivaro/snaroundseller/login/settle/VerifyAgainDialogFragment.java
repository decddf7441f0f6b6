/*
 * Dialog that asks the user to enter a verification code again for a given phone number.
 * newInstance stores the number in the fragment arguments, and onCreate reads it back.
 * onCreateView masks the number into the message and makes the button report the code view's
 * completeness and its code to the listener. The listener is set through setListener and is held
 * only in a field, not in the arguments. onStart sizes the window to 85% of the screen width and
 * centres it.
 */
package com.mivaro.snaroundseller.login.settle;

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
import android.widget.TextView;

import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.widget.VerificationCodeView;

/**
 * 重新验证对话框
 *
 */

public final class VerifyAgainDialogFragment extends DialogFragment {
    private String phoneNum;
    private OnVerifyListener listener;

    /**
     * The number goes into arguments so onCreate can read it back from getArguments.
     */
    public static VerifyAgainDialogFragment newInstance(String phoneNum) {
        VerifyAgainDialogFragment dialogFragment = new VerifyAgainDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phonenum", phoneNum);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_component);
        Bundle arguments = getArguments();
        // Without arguments phoneNum stays null.
        if (arguments != null) {
            phoneNum = arguments.getString("phonenum");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.login_fragment_verify_again, container, false);
        Button verBut = (Button) view.findViewById(R.id.btn_right);
        TextView messageTv = (TextView) view.findViewById(R.id.tv_dialog_message);
        String demoStr = getString(R.string.login_check_verification_code_again);
        // Keeps the first three characters and characters 7 to 10, e.g. "ABCDEFGHIJK" becomes
        // "ABC****HIJK"; a null number or one shorter than 11 characters throws here.
        String encryptPhone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
        // The string resource is used as a format pattern, and the masked number is substituted
        // into it.
        String message = String.format(demoStr, encryptPhone);
        messageTv.setText(message);
        final VerificationCodeView codeView = (VerificationCodeView) view.findViewById(R.id.verificationcodeview);

        verBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored; the listener receives both the
                // completeness flag and the code, so it decides how to treat an incomplete entry.
                if (listener != null) {
                    listener.onVerify(codeView.isComplete(), codeView.getCode());
                }
            }
        });
        setCancelable(true);
        return view;
    }

    /**
     * 设置监听器
     */
    public void setListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Point screenSize = new Point();
        m.getDefaultDisplay().getSize(screenSize);
        // The width is 85% of the display's width in pixels, e.g. 1080 gives 918, and the height
        // follows the content.
        dialogWindow.getAttributes().width = (int) (screenSize.x * 0.85f);
        dialogWindow.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);

    }

    /**
     * 监听器接口
     */
    interface OnVerifyListener {
        /**
         * 验证
         */
        void onVerify(boolean verified, String verificationCode);
    }
}
