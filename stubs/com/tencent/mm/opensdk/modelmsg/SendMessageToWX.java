// Stands in for the WeChat share service's SDK (com.tencent.mm.opensdk.modelmsg.SendMessageToWX): share a message to a chat or to Moments.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        //分享到会话
        public static final int WXSceneSession = 0;
        //分享到朋友圈
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene = WXSceneSession;
    }

    public static class Resp extends BaseResp {

        public Resp() {
        }

        public Resp(Bundle bundle) {
            super(bundle);
        }
    }
}
