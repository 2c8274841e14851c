/*
 * Shows past search titles in plain text rows by handing TextAdapter each entry's title with the
 * item_text layout; it does not override check.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.SeekShowInfo;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class HistorySeekAdapter extends TextAdapter<SeekShowInfo.UserSousuoBean> {

    public HistorySeekAdapter(List<SeekShowInfo.UserSousuoBean> list, Context context) {
        super(list, context, R.layout.item_text);
    }

    @Override
    String text(SeekShowInfo.UserSousuoBean item) {
        return item.title;
    }
}
