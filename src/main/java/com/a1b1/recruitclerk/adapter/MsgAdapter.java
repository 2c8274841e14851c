/*
 * Fills the message list. getView inflates item_msg only when no row is recycled, keeps the three
 * text views in a ViewHold tag, and writes each message's title, time and content as given.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.AddressInfo;

import java.util.List;

/**
 * 消息中心适配器: title, time and content of each message.
 */
public class MsgAdapter extends BaseAdapter {
    /**
     * The passed list is kept by reference, so changes to it appear after notifyDataSetChanged.
     */
    public List<AddressInfo.ListBean> list;
    public Context context;

    public MsgAdapter(List<AddressInfo.ListBean> list, Context context) {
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
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_msg, null);
            viewHold.title = (TextView) convertView.findViewById(R.id.msg_item_title);
            viewHold.time = (TextView) convertView.findViewById(R.id.msg_item_time);
            viewHold.content = (TextView) convertView.findViewById(R.id.msg_item_content);
            convertView.setTag(viewHold);
        } else {
            // Reused rows skip inflation and view lookups; all three fields are overwritten below,
            // so nothing carries over from the row's previous message.
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.title.setText(list.get(position).title);
        viewHold.time.setText(list.get(position).time);
        viewHold.content.setText(list.get(position).content);
        return convertView;
    }

    /**
     * One row's three text views, stored as that row's tag.
     */
    class ViewHold {
        TextView title, time, content;
    }
}
