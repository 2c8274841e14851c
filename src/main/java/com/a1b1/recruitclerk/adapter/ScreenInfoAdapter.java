package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.AddressInfo;

import java.util.List;

/**
 * 筛选条件适配器: welfare, education and salary options as tags; rows with check "1" are
 * highlighted.
 */
public class ScreenInfoAdapter extends BaseAdapter {
    /**
     * Held by reference; the caller flips check on its rows and then notifies.
     */
    public List<AddressInfo.ListBean> list;
    public Context context;

    public ScreenInfoAdapter(List<AddressInfo.ListBean> list, Context context) {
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
            convertView = View.inflate(context, R.layout.item_tag, null);
            viewHold.name = (TextView) convertView.findViewById(R.id.tag_name);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.name.setText(list.get(position).title);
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
