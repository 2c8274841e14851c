// Stands in for the WeChat share service's SDK (com.tencent.mm.opensdk.modelmsg.WXWebpageObject): a web page to share.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
