/*
 * Submits a sign-in validation code for one service order item. initViews takes the request body
 * from the intent, and the title bar's submit button copies the typed code into it and sends the
 * merchant code, both item ids and the code as JSON under "signIn" to the sign-in endpoint.
 * signInCallback treats the call as done only when both the outer and nested return flags are yes;
 * it then posts a refresh event on the EventBus and closes the screen, otherwise it shows the
 * mapped error text.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationSignInModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationSignInRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.HashMap;
import java.util.Map;

public class SoServiceOrderOperationSignInActivity extends AbsSnaroundsellerActivity {
    private HeaderBar titleBar;
    EditText signInCodeEdit;

    SoServiceOrderOperationSignInRequestBody signInRequestBody;
    @Override
    protected final int getLayoutId() {
        return R.layout.so_activity_service_order_operation_signin;
    }

    @Override
    protected final void initData() {
        signInCodeEdit = (EditText) findViewById(R.id.et_signinCode);
        titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.so_service_order_operation_signin_title_text);
        titleBar.addEmptyRightText();
        titleBar.setRightText(R.string.so_submit_text);
        titleBar.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        titleBar.setRightTextSize();
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent exactly as typed, including an empty string; showLoading is
                // dismissed in either branch of signInCallback.
                String signInCode = signInCodeEdit.getText().toString();
                showLoading();
                // Stored on the request body first, then read back with the other fields into the
                // parameter map, so the body holds what was last submitted.
                signInRequestBody.setValidateCode(signInCode);
                // 签收接口
                Map<String, Object> params = new HashMap<>();
                params.put("merchantCode", signInRequestBody.getMerchantCode());
                params.put("asomOrderItemId", signInRequestBody.getAsomOrderItemId());
                params.put("validateCode", signInRequestBody.getValidateCode());
                params.put("sourceOrderItemId", signInRequestBody.getSourceOrderItemId());
                RequestParams requestParams = new RequestParams();
                requestParams.put("signIn", new Gson().toJson(params));
                new RequestManager().request(OrderUrls.signInUpdateUrl, requestParams, signInCallback);
            }
        });
    }

    @Override
    protected final void initViews() {
        // Must run before any submit, since the click handler writes into and reads from this
        // body.
        signInRequestBody = (SoServiceOrderOperationSignInRequestBody) getIntent().getSerializableExtra(ServiceOrderHelper.requestBodyKey);
    }

    AjaxCallBackWrapper<SoServiceOrderOperationSignInModel> signInCallback
            = new AjaxCallBackWrapper<SoServiceOrderOperationSignInModel>(this) {
        @Override
        public final void handleData(SoServiceOrderOperationSignInModel signInModel) {
            dismissLoading();

            String outParameterFlag = signInModel.getReturnFlag();
            String inParameterFlag = signInModel.getSignIn() == null ? "" : signInModel.getSignIn().getReturnFlag();

            if (OrderUrls.flagYes.equals(outParameterFlag) && OrderUrls.flagYes.equals(inParameterFlag)) {
                showTip(R.string.common_commit_success);
                EventBus.getDefault().post(new ServiceOrderItemEntity());
                finishActivity();
                return;
            }
            // 提示错误信息
            String errorCode = signInModel.getErrorMsg();
            String errorString = ErrorMessageUtils.getErrorMessage(SoServiceOrderOperationSignInActivity.this,
                    errorCode);
            showTip(errorString);
        }

        @Override
        public final void handleError(int type) {
            // Network failures clear the spinner and show a generic network tip, leaving the typed
            // code in place.
            dismissLoading();
            showTip(R.string.so_network_warn);
        }
    };

    @Override
    public final String getPageTitle() {
        return null;
    }
}
