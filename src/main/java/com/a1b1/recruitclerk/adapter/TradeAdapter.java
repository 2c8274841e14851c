package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.AddressInfo;

import java.util.List;

/**
 * 行业/职位搜索结果适配器. Rows use item_style: the caller reads style_check and style_name back
 * from the clicked row, so the checkbox must mirror check and the name must be type_title.
 */
public class TradeAdapter extends BaseAdapter {
    public List<AddressInfo.ListBean> list;
    public Context context;

    public TradeAdapter(List<AddressInfo.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_style, null);
            viewHold.name = (TextView) convertView.findViewById(R.id.style_name);
            viewHold.check = (CheckBox) convertView.findViewById(R.id.style_check);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.name.setText(list.get(position).type_title);
        viewHold.check.setChecked("1".equals(list.get(position).check));
        return convertView;
    }

    class ViewHold {
        TextView name;
        CheckBox check;
    }
}
