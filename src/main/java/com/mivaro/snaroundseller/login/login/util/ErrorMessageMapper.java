/*
 * Turns a server error code into a Chinese message for display. getErrorMessage starts from a
 * generic "system busy, please try again later" text and walks one if/else chain, where the first
 * branch that matches wins. The early branches compare exact codes, and from the
 * sys.error.network-status branch on, substring checks are mixed with further exact matches. A
 * null, empty or unmatched code yields the generic text, and the class keeps no state.
 */
package com.mivaro.snaroundseller.login.login.util;

import android.text.TextUtils;

public final class ErrorMessageMapper {

    /**
     * Branch order matters: the contains checks near the middle catch any code holding those
     * fragments, so an exact code added after them that contains, for example,
     * sys.check.invalid-parameter would never be reached.
     */
    public static String getErrorMessage(String codeNo) {
        String tip = "不好意思，系统繁忙，请稍后再试！";
        try {
            if (!TextUtils.isEmpty(codeNo)) {

                if ("biz.handler.data-get:no-result".equals(codeNo)) {
                    // Data-not-found codes yield the literal text -888888 rather than a readable
                    // message, so a caller that shows tip directly would display those digits.
                    tip = "-888888";

                } else if ("sys.controller.api-frequency:limit".equals(codeNo)) {
                    // Gateway-level sys.controller and sys.check codes map to short technical
                    // phrases: frequency, wrong url, blacklist or interface timeout, empty value,
                    // and missing method code.
                    tip = "频率";

                } else if ("sys.controller.api-access:url-err".equals(codeNo)) {
                    tip = "错误url";

                } else if ("sys.controller.api-access:limit".equals(codeNo)) {
                    tip = "黑名单或接口超时";

                } else if ("sys.check.header-param:null".equals(codeNo)) {
                    tip = "空值";

                } else if ("sys.check.url:missing-method".equals(codeNo)) {
                    tip = "url中缺少methodcode";

                } else if ("sys.check.invalid-parameter:pageno-format-error".equals(codeNo)) {
                    // Paging rules: the page number must be an integer of at least 1, and the page
                    // size must be an integer from 10 to 50.
                    tip = "不是1以上整理（包括1）";

                } else if ("sys.check.invalid-parameter:pagesize-format-erro".equals(codeNo)) {
                    tip = "不是10----50之间整数";

                } else if ("sys.error.network:failure".equals(codeNo)) {
                    tip = "系统内部网络异常";

                } else if ("biz.handler.data-handler:no-data".equals(codeNo)) {
                    tip = "-888888"; // 数据不存在

                } else if ("biz.handler.data-handler:success".equals(codeNo)) {
                    // Success codes also map to text, which reports that the update or delete, or
                    // the query, succeeded.
                    tip = "数据操作（更新、删除）成功";

                } else if ("biz.handler.data-handler:fail".equals(codeNo)) {
                    tip = "数据操作（更新、删除）失败";

                } else if ("biz.handler.data-get:success".equals(codeNo)) {
                    tip = "数据查询成功";

                } else if ("biz.handler.data-get:fail".equals(codeNo)) {
                    tip = "数据查询失败";

                } else if ("biz.handler.data-get:no-result".equals(codeNo)) {
                    tip = "-888888"; // 数据不存在

                } else if ("biz.check.invalid-parameter:ticket".equals(codeNo)) {
                    // Merchant-verification codes cover an empty ticket, a merchant code that was
                    // not found, no bound phone number, and a phone or merchant code that does not
                    // match the stored record.
                    tip = "ticket不能为空";

                } else if ("biz.check.invalid-parameter:custno".equals(codeNo)) {
                    tip = "没有查到商家编码";

                } else if ("biz.handler.data-get:no-phonenum".equals(codeNo)) {
                    tip = "没有绑定的手机号";

                } else if ("biz.check.invalid-parameter:phone_error".equals(codeNo)) {
                    tip = "手机号码与查询到的不匹配";

                } else if ("biz.check.invalid-parameter:custno_error".equals(codeNo)) {
                    tip = "商家编码与查询到的不匹配";

                } else if ("sys.check.user:not-seller".equals(codeNo)) {
                    tip = "对不起，您的账号没有登录权限";

                } else if ("biz.check.invalid-parameter:sms_send_fail".equals(codeNo)) {
                    // SMS verification codes cover a failed send, an expired code, a wrong code
                    // and an invalid code.
                    tip = "短信下发失败";

                } else if ("biz.check.invalid-parameter:sms_vali_numover".equals(codeNo)) {
                    tip = "校验码失效";

                } else if ("biz.check.invalid-parameter:sms_phone_notsame".equals(codeNo)
                        || "biz.check.invalid-parameter:sms_customerno".equals(codeNo)
                        || "biz.check.invalid-parameter:sms_validatevalue_notsame".
                                        equals(codeNo)) {
                    // Three different codes share this "verification code wrong" message.
                    tip = "校验码错误";

                } else if ("biz.check.invalid-parameter:sms_validatevalue_illegal".equals(codeNo)) {
                    tip = "校验码无效";
                } else if ("biz.check.invalid-parameter:cookie_not_exits".equals(codeNo)) {
                    // QR-code login codes ask the user to log in again and rescan, to regenerate
                    // the QR code, or to rescan from the computer; they also cover a generic
                    // operation failure and a system error.
                    tip = "登录超时，请重新登录客户端后扫码！";
                } else if ("biz.check.invalid-parameter:uuid_not_exits".equals(codeNo)) {
                    tip = "二维码无效，请重新生成登录二维码！";
                } else if ("biz.qrscan.login:qrcode_has_scaned".equals(codeNo)) {
                    tip = "二维码已失效，请返回电脑重新扫描！";
                } else if ("biz.check.invalid-parameter:confirmResult".equals(codeNo)) {
                    tip = "操作失败";
                } else if ("biz.qrscan.login:sys_error".equals(codeNo)) {
                    tip = "系统异常，请稍后再试！";
                } else if (codeNo.contains("sys.error.network-status")) {
                    // Substring matching starts here. For example,
                    // biz.check.missing-parameter:shopId contains biz.check.missing-paramete and
                    // gets "required business parameter missing". By contrast,
                    // biz.check.invalid-parameter:ticket never gets this far, because its exact
                    // branch above matches first.
                    tip = "响应状态错误";
                } else if (codeNo.contains("sys.check.missing-parameter")) {
                    tip = "系统参数缺失";
                } else if (codeNo.contains("sys.check.invalid-parameter")) {
                    tip = "系统参数错误";
                } else if (codeNo.contains("biz.check.invalid-parameter")) {
                    tip = "错误参数";
                } else if (codeNo.contains("biz.check.missing-paramete")) {
                    tip = "缺失必填业务参数";
                } else if ("biz.login-token-message:login_token_message_null".equals(codeNo)) {
                    // Login-pipeline failures add a code from E0000024 to E0000034 to a generic
                    // busy or abnormal text; E0000031 instead asks the user to log in with a
                    // merchant account.
                    tip = "不好意思，登录繁忙，请稍后再试！（E0000024）";
                } else if ("biz.login-token-http:login_token_http_error".equals(codeNo)) {
                    tip = "不好意思，登录异常，请稍后再试！（E0000025）";
                } else if ("biz.login-type:login_type_error".equals(codeNo)) {
                    tip = "不好意思，登录异常，请稍后再试！（E0000026）";
                } else if ("biz.login-token-success:login_token_success_nottrue".equals(codeNo)) {
                    tip = "不好意思，登录异常，请稍后再试！（E0000027）";
                } else if ("biz.login-token-key:login_token_key_null=passport".equals(codeNo)) {
                    tip = "不好意思，登录异常，请稍后再试！（E0000028）";
                } else if ("biz.login-passport:login_passport_error".equals(codeNo)) {
                    tip = "不好意思，登录繁忙，请稍后再试！（E0000029）";
                } else if ("biz.login-passport-message:login_passport_message_null".equals(codeNo)) {
                    tip = "不好意思，登录繁忙，请稍后再试！（E0000030）";
                } else if ("biz.login-seller:login_not_seller".equals(codeNo)) {
                    tip = "请您使用商家账号登录（E0000031）";
                } else if ("biz.login.invalid-custno:login_custno_null".equals(codeNo)) {
                    tip = "不好意思，登录异常，请稍后再试！（E0000032）";
                } else if ("biz.check.invalid-ticket:ticket".equals(codeNo)) {
                    tip = "不好意思，登录异常，请稍后再试！（E0000033）";
                } else if ("biz.check.invalid-custno:custno".equals(codeNo)) {
                    tip = "不好意思，您的会员账号出现异常！（E0000034）";
                } else if ("biz.returing.order.cannot.delivery".equals(codeNo)) {
                    // Order-delivery codes cover a refunding order that cannot ship, an empty
                    // seller return address, an existing logistics number (two codes), a phone
                    // that must be 1 to 20 digits, a buyer who has not paid, customs line-item
                    // rules and a closed trade.
                    tip = "退款中的订单不能发货！";
                } else if ("biz.orderDelivery.default-sendaddress:inexistence".equals(codeNo)) {
                    tip = "卖家退货信息不能为空！";
                } else if ("biz.returing.order.cannot.delivery".equals(codeNo)) {
                    tip = "非海外购订单！";
                } else if ("biz.custom.seaorderdelivery.invalid-biz:expressNo".equals(codeNo)) {
                    tip = "该物流单号已存在，请重新输入物流单号！";
                } else if ("biz.orderDelivery.expressno-value:existence".equals(codeNo)) {
                    tip = "该物流单号已存在，请重新输入物流单号！";
                } else if ("biz.orderDelivery.deliveryphone-format:error".equals(codeNo)) {
                    tip = "手机号只能为1至20位的纯数字！";
                } else if ("biz.orderDelivery.order-status:error".equals(codeNo)) {
                    tip = "买家尚未付款！";
                } else if ("biz.returing.order.cannot.delivery".equals(codeNo)) {
                    tip = "退款中的订单不能发货！";
                } else if ("biz.custom.addpackageorderdeliver.invalid-biz: orderLineNumbers".equals(codeNo)) {
                    tip = "订单行项目数及金额不符合海关规定！";
                } else if ("biz.custom.addpackageorderdeliver.shutdown.order.cannot.delivery".equals(codeNo)) {
                    tip = "交易已关闭，不能发货！";
                } else if ("sys_error".equals(codeNo)) {
                    // The bare code sys_error gets the generic busy text plus E0x0001, so it
                    // differs from the default, which has no code.
                    tip = "不好意思，系统繁忙，请稍后再试(E0x0001)";
                } else if ("biz.custom.addcomplainthandle.invalid-pic:too-large".equals(codeNo)) {
                    // Complaint-evidence codes cover an image that is too large, a failed upload,
                    // an expired evidence period (101), and a state that does not allow evidence
                    // (100).
                    tip = "图片太大，请重新选择图片上传";
                } else if ("biz.custom.addcomplainthandle.invalid-pic".equals(codeNo)) {
                    tip = "图片上传失败，请重试";
                } else if ("biz.custom.addcomplainthandle.invalid-biz:101".equals(codeNo)) {
                    tip = "已超期，不能举证";
                }else if ("biz.custom.addcomplainthandle.invalid-biz:100".equals(codeNo)) {
                    tip = "当前状态不能举证";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If anything in the chain throws, the catch above lets tip keep the last value assigned
        // to it.
        return tip;
    }

}
