/*
 * Search results for trades or jobs, shown in item_style rows. ScreenInfoAdapter uses title for
 * the same bean, but the name here is type_title, and the CheckBox is ticked when check equals
 * "1".
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.AddressInfo;

import java.util.List;

/**
 * 行业/职位搜索结果适配器。行用 item_style：调用者从点中的行读回 style_check 和 style_name，
 * 所以勾选跟着 check，名称是 type_title。
 */
public class TradeAdapter extends TextAdapter<AddressInfo.ListBean> {

    public TradeAdapter(List<AddressInfo.ListBean> list, Context context) {
        super(list, context, R.layout.item_style);
    }

    @Override
    String text(AddressInfo.ListBean item) {
        return item.type_title;
    }

    @Override
    String check(AddressInfo.ListBean item) {
        return item.check;
    }
}
