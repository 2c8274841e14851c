/*
 * Lists salary or interview-time choices as single-select rows: TextAdapter gets each item's title
 * as the text and its check flag, where 1 marks the chosen row. FullTimeAdapter reuses this class
 * unchanged.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.AddressInfo;

import java.util.List;

/**
 * 薪资/面试时间适配器：单选的行，选中的（check "1"）高亮
 */
public class CompensationAdapter extends TextAdapter<AddressInfo.ListBean> {

    public CompensationAdapter(List<AddressInfo.ListBean> list, Context context) {
        super(list, context, R.layout.item_text);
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
