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
 * 选择地址适配器
 */
public class SelectAddressAdapter extends BaseAdapter {
    /**
     * The region list of the current level; picked districts carry check "1".
     */
    public List<SelectAddressInfo.ListBean> list;
    public Context context;

    public SelectAddressAdapter(List<SelectAddressInfo.ListBean> list, Context context) {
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
            convertView = View.inflate(context, R.layout.item_text, null);
            viewHold.name = (TextView) convertView.findViewById(R.id.text_name);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.name.setText(list.get(position).name);
        // Gson builds these beans without running the constructor, so check may be null here.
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
