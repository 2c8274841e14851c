/*
 * Shows each welfare string as it is in an item_tag row. check is not overridden, so it returns
 * null and every tag keeps textColor.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.R;

import java.util.List;

/**
 * 福利标签适配器：每个标签一个福利名称（fuli）
 */
public class WelfareAdapter extends TextAdapter<String> {

    public WelfareAdapter(List<String> list, Context context) {
        super(list, context, R.layout.item_tag);
    }

    @Override
    String text(String item) {
        return item;
    }
}
