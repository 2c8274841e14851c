/*
 * Shares the current job detail page to WeChat and reports the outcome. The constructor creates
 * the API object, and register registers the app and a local receiver for ACTION_SHARE_RESPONSE.
 * shareWeb builds a webpage message from the activity's intent and visible views, and unregister
 * undoes register. The receiver rebuilds the WeChat response from the broadcast extras and maps
 * its error code to one of the three OnResponseListener methods.
 */
package com.a1b1.recruitclerk.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.global.Api;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：把职位详情页分享到微信会话或朋友圈，微信的回应通过广播交给 OnResponseListener
 */
public class WXShare {

    //微信开放平台的 AppID（未配置）
    public static final String APP_ID = "";
    //微信回应的广播
    public static final String ACTION_SHARE_RESPONSE = "com.a1b1.recruitclerk.wxapi.WX_RESPONSE";

    private final Activity activity;
    private final IWXAPI api;
    /**
     * Must be set before a response broadcast arrives, since the receiver calls it without a null
     * check.
     */
    private OnResponseListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp(intent.getExtras());
            // ERR_OK goes to onSuccess and ERR_USER_CANCEL to onCancel; every other code goes to
            // onFail with errStr.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    listener.onSuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.onCancel();
                    break;
                default:
                    listener.onFail(resp.errStr);
                    break;
            }
        }
    };

    public WXShare(Activity activity) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * 注册到微信并接收回应；onStart 会多次调用，先注销再注册，回应只收一次
     */
    public void register() {
        api.registerApp(APP_ID);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        manager.unregisterReceiver(receiver);
        manager.registerReceiver(receiver, new IntentFilter(ACTION_SHARE_RESPONSE));
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        // This runs in the reverse order of register: the receiver stops first, then the app is
        // unregistered from WeChat.
        api.unregisterApp();
    }

    /**
     * 分享当前职位：标题为职位名，描述为公司名，链接为职位详情地址
     *
     * @param isTimeline true 分享到朋友圈，false 分享到微信会话
     */
    public void shareWeb(boolean isTimeline, Context context) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The launching intent must carry extras with work_id. For work_id 42, the link is
        // Api.POSITION_DETAILS followed by ?position_id=42.
        webpage.webpageUrl = Api.POSITION_DETAILS + "?position_id=" + activity.getIntent().getExtras().getString("work_id");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The title and description are read from the details_name and attention_company views, so
        // sharing must come after the job details are shown.
        msg.title = ((TextView) activity.findViewById(R.id.details_name)).getText().toString();
        msg.description = ((TextView) activity.findViewById(R.id.attention_company)).getText().toString();
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Example: shareWeb(true, context) targets the timeline scene, and shareWeb(false,
        // context) targets a chat session.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享结果的回调
     */
    public interface OnResponseListener {
        void onSuccess();

        void onCancel();

        void onFail(String message);
    }
}
