/*
 * Adds nothing to CompensationAdapter: the layout, title text and check flag are the same, under
 * its own name.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.bean.AddressInfo;

import java.util.List;

/**
 * 面试时间适配器：筛选弹框里的面试时间，同 CompensationAdapter
 */
public class FullTimeAdapter extends CompensationAdapter {

    public FullTimeAdapter(List<AddressInfo.ListBean> list, Context context) {
        super(list, context);
    }
}
