// Stands in for the WeChat share service's SDK (com.tencent.mm.opensdk.modelbase.BaseReq): a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
