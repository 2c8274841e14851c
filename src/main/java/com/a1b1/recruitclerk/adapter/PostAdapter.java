package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.PostInfo;

import java.util.List;

/**
 * Expandable list of job types: each group is one entry of father_array and its children are the
 * list at the same index in son_array, so both lists must stay the same length and in the same
 * order.
 */
public class PostAdapter extends BaseExpandableListAdapter {
    private LayoutInflater father_Inflater = null;
    private LayoutInflater son_Inflater = null;

    private List<PostInfo.ListBean.ZhiweilistTwoBean> father_array;
    private List<List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean>> son_array;

    private Context context;

    /**
     * The lists are kept, not copied, so callers change them in place and then notify the adapter
     * to redraw.
     */
    public PostAdapter(Context context, List<PostInfo.ListBean.ZhiweilistTwoBean> father_array, List<List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean>> son_array) {
        this.father_array = father_array;
        this.son_array = son_array;
        this.context = context;
        father_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        son_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnInnerClickListener(onInnerClickListener listener) {
        this.onInnerClickListener = listener;
    }

    /**
     * Public and may stay null; every call through it is guarded by a null check.
     */
    public onInnerClickListener onInnerClickListener;

    public interface onInnerClickListener {
        /**
         * Receives the group index whose arrow was tapped; expanding or collapsing the group is
         * left to the listener.
         */
        void onDown(int groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return son_array.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so they do not follow an item if the lists are reordered.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows reuse the item_style layout but never touch its arrow view.
        Son_ViewHolder son_ViewHolder;
        if (convertView == null) {
            convertView = son_Inflater.inflate(R.layout.item_style, null);
            son_ViewHolder = new Son_ViewHolder();
            son_ViewHolder.son_TextView = (TextView) convertView
                    .findViewById(R.id.style_name);
            son_ViewHolder.son_check = (CheckBox) convertView.findViewById(R.id.style_check);
            convertView.setTag(son_ViewHolder);
        } else {
            son_ViewHolder = (Son_ViewHolder) convertView.getTag();
        }
        // Shifted right so a child's checkbox reads as nested under its group's.
        son_ViewHolder.son_check.setTranslationX(20);
        son_ViewHolder.son_TextView.setText(son_array.get(groupPosition).get(childPosition).type_title);
        // Any check value other than "0" shows as checked; a null value throws here.
        if (son_array.get(groupPosition).get(childPosition).check.equals("0")) {
            Log.d("String_value", "son_array_check_false");
            son_ViewHolder.son_check.setChecked(false);
        } else {
            Log.d("String_value", "son_array_check_true");
            son_ViewHolder.son_check.setChecked(true);
        }
        return convertView;
    }

    public final class Son_ViewHolder {
        private TextView son_TextView;
        private CheckBox son_check;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return son_array.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return father_array.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return father_array.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        Father_ViewHolder father_ViewHolder;
        if (convertView == null) {
            convertView = father_Inflater.inflate(R.layout.item_style, null);
            father_ViewHolder = new Father_ViewHolder();
            father_ViewHolder.father_TextView = (TextView) convertView
                    .findViewById(R.id.style_name);
            father_ViewHolder.image_view = (ImageView) convertView.findViewById(R.id.style_down);
            father_ViewHolder.father_check = (CheckBox) convertView.findViewById(R.id.style_check);
            convertView.setTag(father_ViewHolder);
        } else {
            father_ViewHolder = (Father_ViewHolder) convertView.getTag();
        }
        father_ViewHolder.father_TextView.setText(father_array.get(groupPosition).type_title);
        // The arrow only appears when the group has children to show; an empty list hides it.
        if (father_array.get(groupPosition).zhiweilist_therr.size() == 0) {
            father_ViewHolder.image_view.setVisibility(View.GONE);
        } else {
            father_ViewHolder.image_view.setVisibility(View.VISIBLE);
        }
        // status "0" draws the collapsed arrow and anything else the expanded one; the listener is
        // expected to update status before the list redraws.
        if (father_array.get(groupPosition).status.equals("0")) {
            father_ViewHolder.image_view.setImageResource(R.drawable.down);
        } else {
            father_ViewHolder.image_view.setImageResource(R.drawable.up);
        }

        if (father_array.get(groupPosition).check.equals("0")) {
            Log.d("String_value", "father_array_check_false");
            father_ViewHolder.father_check.setChecked(false);
        } else {
            Log.d("String_value", "father_array_check_true");
            father_ViewHolder.father_check.setChecked(true);
        }
        // A fresh listener is attached on every bind because recycled rows would otherwise report
        // the position they were first drawn for.
        father_ViewHolder.image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PostAdapter.this.onInnerClickListener != null) {
                    onInnerClickListener.onDown(groupPosition);
                }
            }
        });
        return convertView;
    }

    public final class Father_ViewHolder {
        private TextView father_TextView;
        private CheckBox father_check;
        private ImageView image_view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which only stay stable while the lists keep their order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
