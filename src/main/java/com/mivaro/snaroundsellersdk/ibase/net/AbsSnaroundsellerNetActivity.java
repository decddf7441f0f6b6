/*
 * Base activity for screens that load network data. requestData attaches a callback to a
 * RequestTask, starts it, and can show a cancelable loading dialog. Either way the outcome becomes
 * a CommonNetResult passed to onNetResult, keyed by the task's getState value. A null task is
 * ignored.
 */
package com.mivaro.snaroundsellersdk.ibase.net;

import com.google.gson.Gson;
import com.mivaro.snaroundsellersdk.R;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundsellersdk.task.RequestTask;

/**
 * 网络请求类的Activity基类
 */
public abstract class AbsSnaroundsellerNetActivity extends AbsSnaroundsellerActivity {
    /**
     * 请求网络数据（显示loading）
     *
     * @param requestTask 联网任务
     * @param clazz       返回数据类型
     */
    protected final <T> void requestData(RequestTask<T> requestTask, Class clazz) {
        // This short form always shows the loading dialog.
        requestData(requestTask, true, clazz);
    }

    /**
     * 请求网络数据
     *
     * @param requestTask 联网任务
     * @param isShowDialog 是否显示loading
     * @param clazz       返回数据类型
     */
    protected final <T> void requestData(final RequestTask<T> requestTask, boolean isShowDialog, final Class clazz) {
        if (requestTask != null) {
            // The wrapper is built with this activity as its context; both handlers dismiss the
            // loading before building the result.
            requestTask.setCallback(new AjaxCallBackWrapper<T>(this) {
                @Override
                public void handleData(T data) {
                    dismissLoading();
                    CommonNetResult result = new CommonNetResult();
                    result.setSuccess(true);
                    Gson gson = new Gson();
                    // The payload is written to JSON and read back as clazz, so any object whose
                    // field names match clazz becomes an instance of it, and fields clazz lacks
                    // are dropped.
                    result.setData(gson.fromJson(gson.toJson(data), clazz));
                    // The task's getState value is passed as requestId, which is how subclasses
                    // tell several requests apart.
                    onNetResult(requestTask.getState(), result);
                }

                @Override
                public void handleError(int errorType) {
                    dismissLoading();
                    // Every failure shows the shared base_error tip before the subclass sees the
                    // error type.
                    showTip(R.string.base_error);
                    CommonNetResult result = new CommonNetResult();
                    result.setSuccess(false);
                    result.setErrorType(errorType);
                    onNetResult(requestTask.getState(), result);
                }
            });

            requestTask.execute();
            // The dialog is shown only after execute has started the task.
            if (isShowDialog) {
                showCancelableLoading();
            }
        }
    }

    /**
     * netResult回调
     *
     * @param requestId The net task requestId
     * @param result    Common net result，包含网络联求结果
     */
    protected abstract void onNetResult(int requestId, CommonNetResult result);

}
