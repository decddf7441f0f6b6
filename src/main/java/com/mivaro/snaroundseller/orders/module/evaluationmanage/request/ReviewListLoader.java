/*
 * Sends the review-list query for the evaluation screens. loadReviewList turns a request body into
 * a parameter map, serializes the map with Gson into one JSON string under the key reviewList, and
 * posts it to the review list URL through a new RequestManager. The outcome comes back through
 * ReviewListCallback. The caller's loadMore flag is passed back untouched, so the caller can tell
 * whether to append to its rows or replace them.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageListModel;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageListRequestBody;
import com.mivaro.snaroundseller.orders.url.OrderUrls;

import java.util.HashMap;
import java.util.Map;

public final class ReviewListLoader {

    private ReviewListLoader() {
    }

    /**
     * Created eagerly and shared; the loader keeps no other fields, so each call depends only on
     * its own arguments.
     */
    private static final ReviewListLoader instance = new ReviewListLoader();

    public static ReviewListLoader getInstance() {
        return instance;
    }

    public interface ReviewListCallback {
        void onSuccess(boolean loadMore, EvaluationManageListModel model);

        void onError();
    }

    /**
     * 获取评价管理列表数据
     */
    public final void loadReviewList(EvaluationManageListRequestBody requestBody, final boolean loadMore, final ReviewListCallback callback) {

        String url = OrderUrls.queryReviewListUrl;

        // shopId, pageNo and pageSize are always put into the map, even when null, while the order
        // number, review type and time bounds are added only when non-empty; for example, blank
        // search text sends no order filter at all.
        Map<String, Object> reviewList = new HashMap<>();
        reviewList.put("shopId", requestBody.getShopId());
        if (!TextUtils.isEmpty(requestBody.getB2cOrderId())) {
            reviewList.put("b2cOrderId", requestBody.getB2cOrderId());
        }
        if (!TextUtils.isEmpty(requestBody.getReviewType())) {
            reviewList.put("reviewType", requestBody.getReviewType());
        }
        reviewList.put("pageNo", requestBody.getPageNo());
        reviewList.put("pageSize", requestBody.getPageSize());
        if (!TextUtils.isEmpty(requestBody.getStartTime())) {
            reviewList.put("startTime", requestBody.getStartTime());
        }
        if (!TextUtils.isEmpty(requestBody.getEndTime())) {
            reviewList.put("endTime", requestBody.getEndTime());
        }
        RequestParams params = new RequestParams();
        // The whole map travels as a single JSON string parameter rather than as separate request
        // fields.
        params.put("reviewList", new Gson().toJson(reviewList));
        final RequestManager requestManager = new RequestManager();
        // Each call builds its own RequestManager, and both handlers forward only when a callback
        // was supplied, so passing null still fires the request and discards the outcome.
        requestManager.request(url, params, new NetCallback<EvaluationManageListModel>() {
            @Override
            public void onSuccess(EvaluationManageListModel result) {
                super.onSuccess(result);

                if (callback != null) {
                    callback.onSuccess(loadMore, result);
                }
            }

            @Override
            public void onError(VolleyNetError error) {
                // The network error is not passed on; the caller's onError receives no reason.
                super.onError(error);
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
