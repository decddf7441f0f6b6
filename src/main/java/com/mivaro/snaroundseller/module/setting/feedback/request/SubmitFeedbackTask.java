/*
 * Sends feedback text, contact, question type and a picture list as one request. The constructor
 * only stores the four values, and getRequest packs them into RequestParams each time it is
 * called, for the URL that getUrl returns.
 */
package com.mivaro.snaroundseller.module.setting.feedback.request;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundsellersdk.task.RequestTask;

import java.util.List;

/**
 * 上传反馈意见及图片
 */
public final class SubmitFeedbackTask extends RequestTask {
    private String content;      // 反馈内容
    private String contact;      // 联系方式
    private String questionType; // 问题类型
    private List<String> pics;   // 图片

    /**
     * 上传反馈意见及图片
     *
     * @param content      反馈内容
     * @param contact      联系方式
     * @param questionType 问题类型
     * @param pics         图片
     */
    public SubmitFeedbackTask(String content, String contact, String questionType, List<String> pics) {
        this.content = content;
        this.contact = contact;
        this.questionType = questionType;
        this.pics = pics;
    }

    @Override
    public final RequestParams getRequest() {
        RequestParams param = new RequestParams();
        param.put("content", content);
        param.put("contact", contact);
        param.put("questionType", questionType);
        // A null list leaves the pics key out entirely; otherwise Gson turns the whole list into
        // one JSON array string, e.g. a.jpg and b.jpg become ["a.jpg","b.jpg"], and an empty list
        // becomes [].
        if (pics != null) {
            Gson gson = new Gson();
            param.put("pics", gson.toJson(pics));
        }
        return param;
    }

    @Override
    public final String getUrl() {
        return ApiConstants.FEEDBACK_URL;
    }

    @Override
    public final int getRequestType() {
        return 2;
    }
}
