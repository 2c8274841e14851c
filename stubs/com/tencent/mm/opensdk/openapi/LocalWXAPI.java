// Stands in for the WeChat share service: it takes each share request and answers it, as WeChat and the app's callback activity would, with a local broadcast.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Not WeChat: a share request is checked and answered with a SendMessageToWX.Resp, sent as the
 * local broadcast "&lt;package&gt;.wxapi.WX_RESPONSE" with the response in its extras. ERR_OK when the
 * app is registered and the message is a web page with a URL, in a chat or Moments, its thumbnail
 * at most 32KB; ERR_COMM with the reason in errStr otherwise.
 */
class LocalWXAPI implements IWXAPI {

    private static final int THUMB_MAX = 32 * 1024;

    private final Context context;
    private String registeredAppId;

    LocalWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public void unregisterApp() {
        registeredAppId = null;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errStr = check((SendMessageToWX.Req) req);
        resp.errCode = resp.errStr == null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(context.getPackageName() + ".wxapi.WX_RESPONSE");
        intent.putExtras(extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    //请求有问题时返回原因，没问题返回 null
    private String check(SendMessageToWX.Req req) {
        if (registeredAppId == null) {
            return "应用未注册到微信";
        }
        if (req.scene != SendMessageToWX.Req.WXSceneSession && req.scene != SendMessageToWX.Req.WXSceneTimeline) {
            return "不支持的分享场景 " + req.scene;
        }
        if (req.message == null || !(req.message.mediaObject instanceof WXWebpageObject)) {
            return "分享的不是网页";
        }
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        if (url == null || url.isEmpty()) {
            return "网页地址为空";
        }
        if (req.message.thumbData != null && req.message.thumbData.length > THUMB_MAX) {
            return "缩略图超过 32KB";
        }
        return null;
    }
}
