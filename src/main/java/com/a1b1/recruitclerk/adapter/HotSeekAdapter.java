package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.SeekShowInfo;

import java.util.List;

/**
 * 热门搜索适配器: preset keywords shown as tags.
 */
public class HotSeekAdapter extends BaseAdapter {
    public List<SeekShowInfo.GuanjianciBean> list;
    public Context context;

    public HotSeekAdapter(List<SeekShowInfo.GuanjianciBean> list, Context context) {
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
        return convertView;
    }

    class ViewHold {
        TextView name;
    }
}
