/*
 * Shows each AddressInfo.ListBean as a tag in an item_tag row, using its title. TextAdapter colors
 * a tag with colorPrimaryDark when its check is "1", and with textColor otherwise, including when
 * check is null.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.AddressInfo;

import java.util.List;

/**
 * 筛选条件适配器：福利、学历、薪资以标签显示，选中的（check "1"）高亮
 */
public class ScreenInfoAdapter extends TextAdapter<AddressInfo.ListBean> {

    public ScreenInfoAdapter(List<AddressInfo.ListBean> list, Context context) {
        super(list, context, R.layout.item_tag);
    }

    @Override
    String text(AddressInfo.ListBean item) {
        return item.title;
    }

    @Override
    String check(AddressInfo.ListBean item) {
        return item.check;
    }
}
