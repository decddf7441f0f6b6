/*
 * Turns the server's answer to a create-promotion call into on-screen feedback for a seller
 * activity. A caller builds the presenter with its activity, may register an
 * OnCreatePromotionListener, then calls createPromotion. That call hands the request body and this
 * presenter's callback task to PromotionManagementApi. When the reply arrives, the task hides the
 * loading indicator and shows a success, failure or server-supplied error tip. The listener hears
 * only about success.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api;

import android.content.Context;

import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionModel;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.operationBean;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * Presenter class for creating promotion.
 */
public final class CreatePromotionPresenter {
    /* singleton design pattern. */
    private static final CreatePromotionPresenter instance = new CreatePromotionPresenter();
    /**
     * The callbacks read this field each time they run rather than capturing it when the task is
     * built, so they use the value assigned after the task's creation in the public constructor.
     */
    private AbsSnaroundsellerActivity activity;
    private AjaxCallBackWrapper task;
    /**
     * Optional: when null, the callbacks still show tips but notify no one. setListener replaces
     * any earlier listener.
     */
    private OnCreatePromotionListener listener;

    private CreatePromotionPresenter() {
        this.task = new AjaxCallBackWrapper<CreatePromotionModel>(this.activity) {
            @Override
            public final void handleData(CreatePromotionModel model) {

                activity.dismissLoading();

                // A missing model shows the generic failure tip and returns before the listener is
                // considered.
                if (model == null) {
                    activity.showTip(activity.getString(R.string.sp_operation_failed));

                    return;
                }

                // Only a return flag of "Y", in any letter case, counts as saved, so "y" also
                // passes. Null or any other value takes the error branch.
                if ("Y".equalsIgnoreCase(model.getReturnFlag())) {
                    activity.showTip(activity.getString(R.string.sp_operation_success));

                    if (listener != null) {
                        listener.onSuccess();
                    }

                    // On success the flash-sale part can still carry a message; when it is
                    // non-blank it is shown as a second tip after the success tip.
                    operationBean bean = model.getFlashSale();
                    if (bean != null && !StringUtils.isBlankOrNull(bean.getErrorMsg())) {
                        activity.showTip(ErrorMessageUtils.getErrorMessage(activity,
                                bean.getErrorMsg()));
                    }

                } else {
                    if (listener != null) {
                    }

                    // The failure text is built from the server's error message through
                    // ErrorMessageUtils, and the listener is not called on this path.
                    activity.showTip(ErrorMessageUtils.getErrorMessage(activity,
                            model.getErrorMsg()));
                }
            }

            // Runs when the request fails outright. Only the generic error tip appears, whatever
            // errorCode holds.
            @Override
            public final void handleError(int errorCode) {
                if (listener != null) {
                }

                activity.dismissLoading();

                activity.showTip(activity.getString(R.string.sp_error_txt));
            }
        };
    }

    /**
     * Constructs a new instance of {@code CreatePromotionPresenter}
     */
    public CreatePromotionPresenter(Context context) {
        this.task = new AjaxCallBackWrapper<CreatePromotionModel>(this.activity) {
            @Override
            public final void handleData(CreatePromotionModel model) {

                activity.dismissLoading();

                if (model == null) {
                    activity.showTip(activity.getString(R.string.sp_operation_failed));

                    return;
                }

                if ("Y".equalsIgnoreCase(model.getReturnFlag())) {
                    activity.showTip(activity.getString(R.string.sp_operation_success));

                    if (listener != null) {
                        listener.onSuccess();
                    }

                    operationBean bean = model.getFlashSale();
                    if (bean != null && !StringUtils.isBlankOrNull(bean.getErrorMsg())) {
                        activity.showTip(ErrorMessageUtils.getErrorMessage(activity,
                                bean.getErrorMsg()));
                    }

                } else {
                    if (listener != null) {
                    }

                    activity.showTip(ErrorMessageUtils.getErrorMessage(activity,
                            model.getErrorMsg()));
                }
            }

            @Override
            public final void handleError(int errorCode) {
                if (listener != null) {
                }

                activity.dismissLoading();

                activity.showTip(activity.getString(R.string.sp_error_txt));
            }
        };

        // The cast requires the Context passed in to be an AbsSnaroundsellerActivity; any other
        // Context throws ClassCastException here.
        this.activity = (AbsSnaroundsellerActivity) context;
    }

    public final void
    setListener(OnCreatePromotionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; the outcome arrives later through the task's handleData or handleError.
     */
    public final void createPromotion(CreatePromotionRequestBody requestBody) {
        PromotionManagementApi.getInstance().createPromotion(requestBody, this.task);
    }

    /**
     * This interface defines general operations for clients who want respond to the create promotion response.
     *
     * @see OnCreatePromotionListener#onSuccess()
     */
    public interface OnCreatePromotionListener {
        /**
         * Called when the server reports that the promotion was saved.
         */
        void onSuccess();
    }
}
