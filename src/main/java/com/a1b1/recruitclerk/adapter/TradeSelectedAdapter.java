/*
 * Lists the picked titles in item_selected rows and hands delete taps back to the owner. A holder
 * kept in the view tag caches the name and delete views. Each bind rewrites the text and replaces
 * the delete click listener, which reports the bound position to onInnerClickListener. The adapter
 * never changes list itself, so the listener has to remove the entry and call
 * notifyDataSetChanged.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;

import java.util.List;

/**
 * 已选标签适配器: the picked titles, each with a delete mark.
 */
public class TradeSelectedAdapter extends BaseAdapter {
    public List<String> list;
    public Context context;

    public TradeSelectedAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The listener gets the index into list and removes the entry and notifies by itself.
     */
    public void setInnerClickListener(onInnerClickListener listener) {
        this.onInnerClickListener = listener;
    }

    /**
     * May stay null, in which case a delete tap is ignored.
     */
    public onInnerClickListener onInnerClickListener;

    public interface onInnerClickListener {
        /**
         * 删除
         */
        void onDelete(int position);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_selected, null);
            viewHold.name = (TextView) convertView.findViewById(R.id.selected_name);
            viewHold.delete = (TextView) convertView.findViewById(R.id.selected_delete);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.name.setText(list.get(position));
        // Set again on every bind so the captured position matches the tag shown now.
        viewHold.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInnerClickListener != null) {
                    // Example: with list A, B, C, tapping delete on B reports 1. After the owner
                    // removes B and notifies, C's row is rebound and its listener then reports 1.
                    onInnerClickListener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    class ViewHold {
        TextView name;
        TextView delete;
    }
}
