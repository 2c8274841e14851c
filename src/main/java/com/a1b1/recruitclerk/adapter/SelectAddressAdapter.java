/*
 * Adds nothing to AddressAdapter. It narrows the constructor to a list of
 * SelectAddressInfo.ListBean and passes the list and context straight up.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.bean.SelectAddressInfo;

import java.util.List;

/**
 * 选择地址适配器：同 AddressAdapter，选中的区（check "1"）高亮
 */
public class SelectAddressAdapter extends AddressAdapter {

    public SelectAddressAdapter(List<SelectAddressInfo.ListBean> list, Context context) {
        super(list, context);
    }
}
