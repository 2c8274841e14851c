// Stands in for the WeChat share service's SDK (com.tencent.mm.opensdk.modelbase.BaseResp): WeChat's answer to a request.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    /**
     * 回应的结果码
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    private static final String KEY_ERR_CODE = "errCode";
    private static final String KEY_ERR_STR = "errStr";

    public int errCode;
    public String errStr;

    protected BaseResp() {
    }

    /**
     * 从回应广播的 extras 读出
     */
    protected BaseResp(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString(KEY_ERR_STR);
    }

    /**
     * 写入回应广播的 extras
     */
    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_STR, errStr);
    }
}
