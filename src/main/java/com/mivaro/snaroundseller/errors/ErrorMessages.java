/*
 * Maps server error-code strings to Chinese messages for the user through one long if/else chain.
 * Each branch assigns a string literal, the first matching branch wins and later branches are not
 * tested. A null, empty or unmatched code, or an exception during matching, leaves the default
 * "system busy, please try again later" message. The method keeps no state, so the result depends
 * only on the argument.
 */
package com.mivaro.snaroundseller.errors;

import android.text.TextUtils;

/**
 * Static helper only; it has no fields, and every call works from its argument alone.
 */
public final class ErrorMessages {
    /*获取错误码对应文案*/
    public static String getErrorMessage(String errorCode) {
        // Returned unchanged for null, empty and unmatched codes. It is also what the catch falls
        // back to, since an exception can only come before any branch assigns.
        String errorMessage = "不好意思，系统繁忙，请稍后再试！";
        // Any exception is swallowed and the method still returns whatever errorMessage holds at
        // that point, so callers always get a string back rather than an exception.
        try {
            // TextUtils.isEmpty treats null and "" alike, so both skip matching and keep the
            // default; it also keeps the errorCode.equals calls below from running on null.
            // Matching is case-sensitive and exact, including spaces: the orderLineNumbers code
            // has a space after its colon and must be sent that way to match.
            if (!TextUtils.isEmpty(errorCode)) {
                // Most branches test exact equality, but five in the middle test contains() for
                // fragments such as "sys.check.invalid-parameter" and
                // "biz.check.invalid-parameter". Exact codes listed above them keep their own
                // text: "biz.check.invalid-parameter:ticket" gives the ticket message. An unlisted
                // "biz.check.invalid-parameter:foo" falls through to the contains test and gets
                // "错误参数". The login, delivery and complaint codes sit below those tests, so a new
                // exact code containing one of those fragments must go above them, or the broad
                // message wins.
                if (errorCode.equals("biz.handler.data-get:no-result"))
                    errorMessage = "-888888";
                else if (errorCode.equals("sys.controller.api-frequency:limit"))
                    errorMessage = "频率";
                else if (errorCode.equals("sys.controller.api-access:url-err"))
                    errorMessage = "错误url";
                else if (errorCode.equals("sys.controller.api-access:limit"))
                    errorMessage = "黑名单或接口超时";
                else if (errorCode.equals("sys.check.header-param:null"))
                    errorMessage = "空值";
                else if (errorCode.equals("sys.check.url:missing-method"))
                    errorMessage = "url中缺少methodcode";
                else if (errorCode.equals("sys.check.invalid-parameter:pageno-format-error"))
                    errorMessage = "不是1以上整理（包括1）";
                else if (errorCode.equals("sys.check.invalid-parameter:pagesize-format-erro"))
                    errorMessage = "不是10----50之间整数";
                else if (errorCode.equals("sys.error.network:failure"))
                    errorMessage = "系统内部网络异常";
                else if (errorCode.equals("biz.handler.data-handler:no-data"))
                    errorMessage = "-888888";
                else if (errorCode.equals("biz.handler.data-handler:success"))
                    errorMessage = "数据操作（更新、删除）成功";
                else if (errorCode.equals("biz.handler.data-handler:fail"))
                    errorMessage = "数据操作（更新、删除）失败";
                else if (errorCode.equals("biz.handler.data-get:success"))
                    errorMessage = "数据查询成功";
                else if (errorCode.equals("biz.handler.data-get:fail"))
                    errorMessage = "数据查询失败";
                else if (errorCode.equals("biz.handler.data-get:no-result"))
                    errorMessage = "-888888";
                else if (errorCode.equals("biz.check.invalid-parameter:ticket"))
                    errorMessage = "ticket不能为空";
                else if (errorCode.equals("biz.check.invalid-parameter:custno"))
                    errorMessage = "没有查到商家编码";
                else if (errorCode.equals("biz.handler.data-get:no-phonenum"))
                    errorMessage = "没有绑定的手机号";
                else if (errorCode.equals("biz.check.invalid-parameter:phone_error"))
                    errorMessage = "手机号码与查询到的不匹配";
                else if (errorCode.equals("biz.check.invalid-parameter:custno_error"))
                    errorMessage = "商家编码与查询到的不匹配";
                else if (errorCode.equals("sys.check.user:not-seller"))
                    errorMessage = "对不起，您的账号没有登录权限";
                else if (errorCode.equals("biz.check.invalid-parameter:sms_send_fail"))
                    errorMessage = "短信下发失败";
                else if (errorCode.equals("biz.check.invalid-parameter:sms_vali_numover"))
                    errorMessage = "校验码失效";
                else if (errorCode.equals("biz.check.invalid-parameter:sms_phone_notsame") || errorCode.equals("biz.check.invalid-parameter:sms_customerno") ||
                        errorCode.equals("biz.check.invalid-parameter:sms_validatevalue_notsame"))
                    errorMessage = "校验码错误";
                else if (errorCode.equals("biz.check.invalid-parameter:sms_validatevalue_illegal"))
                    errorMessage = "校验码无效";
                else if (errorCode.equals("biz.check.invalid-parameter:cookie_not_exits"))
                    errorMessage = "登录超时，请重新登录客户端后扫码！";
                else if (errorCode.equals("biz.check.invalid-parameter:uuid_not_exits"))
                    errorMessage = "二维码无效，请重新生成登录二维码！";
                else if (errorCode.equals("biz.qrscan.login:qrcode_has_scaned"))
                    errorMessage = "二维码已失效，请返回电脑重新扫描！";
                else if (errorCode.equals("biz.check.invalid-parameter:confirmResult"))
                    errorMessage = "操作失败";
                else if (errorCode.equals("biz.qrscan.login:sys_error"))
                    errorMessage = "系统异常，请稍后再试！";
                else if(errorCode.contains("sys.error.network-status"))
                    errorMessage = "响应状态错误";
                else if(errorCode.contains("sys.check.missing-parameter"))
                    errorMessage = "系统参数缺失";
                else if(errorCode.contains("sys.check.invalid-parameter"))
                    errorMessage = "系统参数错误";
                else if(errorCode.contains("biz.check.invalid-parameter"))
                    errorMessage = "错误参数";
                else if(errorCode.contains("biz.check.missing-paramete"))
                    errorMessage = "缺失必填业务参数";
                else if (errorCode.equals("biz.login-token-message:login_token_message_null"))
                    errorMessage = "不好意思，登录繁忙，请稍后再试！（E0000024）";
                else if (errorCode.equals("biz.login-token-http:login_token_http_error"))
                    errorMessage = "不好意思，登录异常，请稍后再试！（E0000025）";
                else if (errorCode.equals("biz.login-type:login_type_error"))
                    errorMessage = "不好意思，登录异常，请稍后再试！（E0000026）";
                else if (errorCode.equals("biz.login-token-success:login_token_success_nottrue"))
                    errorMessage = "不好意思，登录异常，请稍后再试！（E0000027）";
                else if (errorCode.equals("biz.login-token-key:login_token_key_null=passport"))
                    errorMessage = "不好意思，登录异常，请稍后再试！（E0000028）";
                else if (errorCode.equals("biz.login-passport:login_passport_error"))
                    errorMessage = "不好意思，登录繁忙，请稍后再试！（E0000029）";
                else if (errorCode.equals("biz.login-passport-message:login_passport_message_null"))
                    errorMessage = "不好意思，登录繁忙，请稍后再试！（E0000030）";
                else if (errorCode.equals("biz.login-seller:login_not_seller"))
                    errorMessage = "请您使用商家账号登录（E0000031）";
                else if (errorCode.equals("biz.login.invalid-custno:login_custno_null"))
                    errorMessage = "不好意思，登录异常，请稍后再试！（E0000032）";
                else if (errorCode.equals("biz.check.invalid-ticket:ticket"))
                    errorMessage = "不好意思，登录异常，请稍后再试！（E0000033）";
                else if (errorCode.equals("biz.check.invalid-custno:custno"))
                    errorMessage = "不好意思，您的会员账号出现异常！（E0000034）";
                else if ("biz.returing.order.cannot.delivery".equals(errorCode))
                    errorMessage = "退款中的订单不能发货！";
                else if ("biz.orderDelivery.default-sendaddress:inexistence".equals(errorCode))
                    errorMessage = "卖家退货信息不能为空！";
                else if ("biz.returing.order.cannot.delivery".equals(errorCode))
                    errorMessage = "非海外购订单！";
                else if ("biz.custom.seaorderdelivery.invalid-biz:expressNo".equals(errorCode))
                    errorMessage = "该物流单号已存在，请重新输入物流单号！";
                else if ("biz.orderDelivery.expressno-value:existence".equals(errorCode))
                    errorMessage = "该物流单号已存在，请重新输入物流单号！";
                else if ("biz.orderDelivery.deliveryphone-format:error".equals(errorCode))
                    errorMessage = "手机号只能为1至20位的纯数字！";
                else if ("biz.orderDelivery.order-status:error".equals(errorCode))
                    errorMessage = "买家尚未付款！";
                else if ("biz.returing.order.cannot.delivery".equals(errorCode))
                    errorMessage = "退款中的订单不能发货！";
                else if ("biz.custom.addpackageorderdeliver.invalid-biz: orderLineNumbers".equals(errorCode))
                    errorMessage = "订单行项目数及金额不符合海关规定！";
                else if ("biz.custom.addpackageorderdeliver.shutdown.order.cannot.delivery".equals(errorCode))
                    errorMessage = "交易已关闭，不能发货！";
                else if("sys_error".equals(errorCode))
                    errorMessage = "不好意思，系统繁忙，请稍后再试(E0x0001)";
                else if("biz.custom.addcomplainthandle.invalid-pic:too-large".equals(errorCode))
                    errorMessage = "图片太大，请重新选择图片上传";
                else if("biz.custom.addcomplainthandle.invalid-pic".equals(errorCode))
                    errorMessage = "图片上传失败，请重试";
                else if("biz.custom.addcomplainthandle.invalid-biz:101".equals(errorCode))
                    errorMessage = "已超期，不能举证";
                else if("biz.custom.addcomplainthandle.invalid-biz:100".equals(errorCode))
                    errorMessage = "当前状态不能举证";
            }
        } catch (Exception ignored) {
        }
        // Never null: the default and every branch assign non-null literals. Several no-data and
        // no-result codes return the literal "-888888" instead of a sentence, so a caller that
        // checks for it must compare that exact string.
        return errorMessage;
    }
}
