/*
 * Shows education options by giving TextAdapter each item's title in the item_text layout; unlike
 * the address and salary adapters, it does not override check.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.AddressInfo;

import java.util.List;

/**
 * 学历适配器（求职状态的列表也用）；每行一个 title
 */
public class EducationAdapter extends TextAdapter<AddressInfo.ListBean> {

    public EducationAdapter(List<AddressInfo.ListBean> list, Context context) {
        super(list, context, R.layout.item_text);
    }

    @Override
    String text(AddressInfo.ListBean item) {
        return item.title;
    }
}
