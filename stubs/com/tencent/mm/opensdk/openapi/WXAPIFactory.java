// Stands in for the WeChat share service's SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory): hands out the stand-in share service.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context.getApplicationContext());
    }
}
