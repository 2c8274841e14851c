/*
 * Base for adapters that show one text per row. Subclasses supply the row text and, optionally, a
 * check value, and getView binds them according to the layout given to the constructor. An
 * item_style row gets the text and a CheckBox state; any other layout is treated as a TextView
 * whose color marks the selection. The list is read on every getCount and getView, so changes show
 * only after notifyDataSetChanged.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;

import java.util.List;

/**
 * 一行一个文字的适配器的父类：item_text、item_tag 的行按 check 高亮，item_style 的行按 check 勾选。
 * list 按引用持有，调用者改了 check 再 notify。
 */
public abstract class TextAdapter<T> extends BaseAdapter {
    public List<T> list;
    public Context context;
    /**
     * Fixed per instance; getView compares it with R.layout.item_style to decide how a row is
     * filled.
     */
    private final int layout;

    TextAdapter(List<T> list, Context context, int layout) {
        this.list = list;
        this.context = context;
        this.layout = layout;
    }

    //行的文字
    abstract String text(T item);

    //行的 check，"1" 为选中；没有选中的列表用 null
    String check(T item) {
        return null;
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
        // 用位置做id，调用方拿它当 list 的下标
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, layout, null);
        }
        T item = list.get(position);
        // Gson 建的 bean 不走构造方法，check 可能为 null
        boolean checked = "1".equals(check(item));
        // Views are looked up on every bind, not cached in a tag. A layout other than item_style
        // must have a TextView as its root, or the cast in the else branch throws
        // ClassCastException.
        if (layout == R.layout.item_style) {
            ((TextView) convertView.findViewById(R.id.style_name)).setText(text(item));
            ((CheckBox) convertView.findViewById(R.id.style_check)).setChecked(checked);
        } else {
            // 行布局本身就是 TextView
            TextView name = (TextView) convertView;
            name.setText(text(item));
            name.setTextColor(ContextCompat.getColor(context, checked ? R.color.colorPrimaryDark : R.color.textColor));
        }
        return convertView;
    }
}
