// Stands in for the WeChat share service's SDK (com.tencent.mm.opensdk.openapi.IWXAPI): the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    void unregisterApp();

    /**
     * 发出请求；回应随后以广播 "&lt;包名&gt;.wxapi.WX_RESPONSE" 送回应用
     */
    boolean sendReq(BaseReq req);
}
