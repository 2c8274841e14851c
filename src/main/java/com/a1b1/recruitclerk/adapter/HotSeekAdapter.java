/*
 * Shows preset search keywords with the item_tag layout instead of item_text, handing TextAdapter
 * each keyword's title as the label; no check flag is given.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.SeekShowInfo;

import java.util.List;

/**
 * 热门搜索适配器：预设的关键词以标签显示
 */
public class HotSeekAdapter extends TextAdapter<SeekShowInfo.GuanjianciBean> {

    public HotSeekAdapter(List<SeekShowInfo.GuanjianciBean> list, Context context) {
        super(list, context, R.layout.item_tag);
    }

    @Override
    String text(SeekShowInfo.GuanjianciBean item) {
        return item.title;
    }
}
