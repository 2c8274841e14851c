package com.a1b1.recruitclerk.global;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 表单提交（可带文件），经 FinalHttp 发送
 */
public class BaseConnect {

    /**
     * POST 表单到 url；有文件时以 multipart 发送，结果回调在主线程
     */
    public static void doFinalPost(String url, AjaxParams params, BaseAjaxCallBack callback) {
        new FinalHttp().post(url, params, callback);
    }
}
