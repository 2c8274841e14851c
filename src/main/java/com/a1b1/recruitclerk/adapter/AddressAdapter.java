package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.SelectAddressInfo;

import java.util.List;

/**
 * 省市区选择适配器
 */
public class AddressAdapter extends BaseAdapter {
    /**
     * One level of regions (province, city or district); the caller flips check to "1" on the
     * clicked row and notifies.
     */
    public List<SelectAddressInfo.ListBean> list;
    public Context context;

    public AddressAdapter(List<SelectAddressInfo.ListBean> list, Context context) {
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
        // 用位置做id，调用方用 list.get((int) id)
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_text, null);
            viewHold.name = (TextView) convertView.findViewById(R.id.text_name);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.name.setText(list.get(position).name);
        // 选中的地区高亮; Gson builds these beans without running the constructor, so check may be
        // null.
        if ("1".equals(list.get(position).check)) {
            viewHold.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        } else {
            viewHold.name.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        }
        return convertView;
    }

    class ViewHold {
        TextView name;
    }
}
