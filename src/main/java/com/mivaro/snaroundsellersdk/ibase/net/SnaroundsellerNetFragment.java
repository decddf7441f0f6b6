/*
 * Fragment base for network requests that follows the same flow as the activity base. requestData
 * attaches a callback to a RequestTask, starts it and may show a cancelable loading dialog.
 * Success converts the payload to clazz through Gson and failure carries the error type, both
 * reported to onNetResult under the task's getState value. A null task does nothing.
 */
package com.mivaro.snaroundsellersdk.ibase.net;

import com.google.gson.Gson;
import com.mivaro.snaroundsellersdk.R;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundsellersdk.task.RequestTask;

/**
 * 网络请求类的Fragment基类
 */
public abstract class SnaroundsellerNetFragment extends AbsSnaroundsellerFragment {
    /**
     * 请求网络数据（显示loading）
     * @param requestTask 联网任务
     * @param clazz  返回数据类型
     */
    protected final <T> void requestData(RequestTask<T> requestTask, Class clazz) {
        // This short form always shows the loading dialog.
        requestData(requestTask, true, clazz);
    }

    /**
     * 请求网络数据
     * @param requestTask 联网任务
     * @param farZero 是否显示loading
     * @param clazz 返回数据类型
     */
    protected final <T> void requestData(final RequestTask<T> requestTask, boolean farZero, final Class clazz) {
        if (requestTask != null) {
            // The wrapper takes the host activity as its context, so the fragment must be attached
            // to one when the request is made.
            requestTask.setCallback(new AjaxCallBackWrapper<T>(getHostActivity()) {
                @Override
                public void handleData(T data) {
                    dismissLoading();
                    CommonNetResult result = new CommonNetResult();
                    result.setSuccess(true);
                    Gson gson = new Gson();
                    // The payload is round-tripped through JSON into clazz; fields that clazz does
                    // not declare are dropped.
                    result.setData(gson.fromJson(gson.toJson(data), clazz));
                    onNetResult(requestTask.getState(), result);
                }

                @Override
                public void handleError(int errorType) {
                    dismissLoading();
                    // Each error shows the shared base_error tip, then passes the error type on
                    // with success set to false.
                    showTip(R.string.base_error);
                    CommonNetResult result = new CommonNetResult();
                    result.setSuccess(false);
                    result.setErrorType(errorType);
                    onNetResult(requestTask.getState(), result);
                }
            });
            requestTask.execute();
            // farZero decides whether the cancelable loading dialog appears after the task starts.
            if (farZero) {
                showCancelableLoading();
            }
        }
    }

    /**
     * 网络请求结果回调
     * @param requestId The net task requestId
     * @param result Net result info
     */
    protected abstract void onNetResult(int requestId, CommonNetResult result);
}
