/*
 * Binds third-level job beans into item_style rows through TextAdapter: type_title fills
 * style_name, and style_check is ticked only when check equals "1". To toggle an item, change its
 * check and call notifyDataSetChanged.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.PostInfo;

import java.util.List;

/**
 * SeekPostThreeAdapter 二级行里的三级职位；勾选跟着 check
 */
public class StyleFirstAdapter extends TextAdapter<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean> {

    public StyleFirstAdapter(List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean> list, Context context) {
        super(list, context, R.layout.item_style);
    }

    @Override
    String text(PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean item) {
        return item.type_title;
    }

    @Override
    String check(PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean item) {
        return item.check;
    }
}
