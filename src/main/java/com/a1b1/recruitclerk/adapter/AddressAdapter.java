/*
 * Shows one level of province, city or district items by handing TextAdapter each item's name as
 * the row text and its check flag, which LocationSeekActivity sets to 1 on the chosen item.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.SelectAddressInfo;

import java.util.List;

/**
 * 省市区选择适配器：一级地区（省、市或区），选中的（check "1"）高亮
 */
public class AddressAdapter extends TextAdapter<SelectAddressInfo.ListBean> {

    public AddressAdapter(List<SelectAddressInfo.ListBean> list, Context context) {
        super(list, context, R.layout.item_text);
    }

    @Override
    String text(SelectAddressInfo.ListBean item) {
        return item.name;
    }

    @Override
    String check(SelectAddressInfo.ListBean item) {
        return item.check;
    }
}
