package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.PostInfo;

import java.util.List;

/**
 * Third-level positions shown inside a second-level row of SeekPostThreeAdapter; the checkbox
 * mirrors check.
 */
public class StyleFirstAdapter extends BaseAdapter {
    public List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean> list;
    public Context context;

    public StyleFirstAdapter(List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean> list, Context context) {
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
        // SeekPostThreeAdapter passes this id on as the index into the list.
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
