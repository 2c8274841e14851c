// Stands in for the WeChat share service: it takes each share request and answers it, as WeChat and the app's callback activity would, with a local broadcast.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Not WeChat: a share request is answered with a SendMessageToWX.Resp, sent as the local
 * broadcast "&lt;package&gt;.wxapi.WX_RESPONSE" with the response in its extras. ERR_OK when the
 * app is registered and the thumbnail is at most 32KB; ERR_COMM with the reason in errStr otherwise.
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
        if (req.message.thumbData.length > THUMB_MAX) {
            return "缩略图超过 32KB";
        }
        return null;
    }
}
