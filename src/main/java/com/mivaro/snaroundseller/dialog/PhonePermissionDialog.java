/*
 * Shows a non-cancelable explanation dialog for the phone permission, with message text and title
 * background chosen by dialogType. The type must be set before the dialog is first shown, because
 * onCreate reads it once while building the views.
 */
package com.mivaro.snaroundseller.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;

public final class PhonePermissionDialog extends AlertDialog {
    int dialogType;

    MarkerInterface knowDialog;

    private Context context;
    private LinearLayout titleLayout;
    private TextView contentText;
    private Button settingButton;

    public PhonePermissionDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_req_perm_phone_state);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        contentText = (TextView) findViewById(R.id.tv_content_msg);
        settingButton = (Button) findViewById(R.id.btn_go_setting);
        titleLayout = (LinearLayout) findViewById(R.id.title_ll);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MarkerInterface callback = knowDialog;
                int type = dialogType;
            }
        });
        // dialogType 1000 picks the first message and title background. Any other value, including
        // the default 0, picks the failed variants, and both messages are format strings filled
        // with the app name.
        if (dialogType == 1000) {
            contentText.setText(String.format(context.getResources().getString(R.string.app_request_perm_phone_state_msg), new Object[]{context.getResources().getString(R.string.app_name)}));
            titleLayout.setBackgroundResource(R.drawable.yt_app_req_perm_phone_state_title_bg);
        } else {
            contentText.setText(String.format(context.getResources().getString(R.string.app_request_perm_phone_state_msg3), new Object[]{context.getResources().getString(R.string.app_name)}));
            titleLayout.setBackgroundResource(R.drawable.yt_app_req_perm_phone_state_title_failed_bg);
        }
        setCancelable(false);
    }

    public interface MarkerInterface {
    }
}
