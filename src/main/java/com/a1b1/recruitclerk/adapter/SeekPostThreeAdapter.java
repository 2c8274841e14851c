package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.PostInfo;
import com.a1b1.recruitclerk.view.FullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-level picker: groups come from father_array, the second level from son_array at the same
 * index, and each child row holds a FullListView with its own third-level items.
 */
public class SeekPostThreeAdapter extends BaseExpandableListAdapter {
    private LayoutInflater father_Inflater = null;
    private LayoutInflater son_Inflater = null;
    private List<PostInfo.ListBean> father_array;
    private List<List<PostInfo.ListBean.ZhiweilistTwoBean>> son_array;

    /**
     * Points only to the adapter of the child row bound most recently; every bind replaces it.
     */
    private StyleFirstAdapter styleFirstAdapter;

    private Context context;

    public SeekPostThreeAdapter(Context context, List<PostInfo.ListBean> father_array, List<List<PostInfo.ListBean.ZhiweilistTwoBean>> son_array) {
        this.father_array = father_array;
        this.son_array = son_array;
        this.context = context;
        father_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        son_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnInnerClickListener(onInnerClickListener listener) {
        this.onInnerClickListener = listener;
    }

    public onInnerClickListener onInnerClickListener;

    public interface onInnerClickListener {
        /**
         * Receives the tapped row's id together with the third-level list of that child row.
         */
        void onListItemClick(int position, List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean> beens);

        void onDownClick(int groupPosition, int childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return son_array.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Final because the arrow's click listener below uses it to show and hide this row's list.
        final Son_ViewHolder son_ViewHolder;
        if (convertView == null) {
            convertView = son_Inflater.inflate(R.layout.item_style_first, null);
            son_ViewHolder = new Son_ViewHolder();
            son_ViewHolder.son_TextView = (TextView) convertView
                    .findViewById(R.id.style_name);
            son_ViewHolder.son_check = (CheckBox) convertView.findViewById(R.id.style_check);
            son_ViewHolder.fullListView = (FullListView) convertView.findViewById(R.id.flv);
            son_ViewHolder.down = (ImageView) convertView.findViewById(R.id.style_down);
            convertView.setTag(son_ViewHolder);
        } else {
            son_ViewHolder = (Son_ViewHolder) convertView.getTag();
        }
        // Shifted further than in PostAdapter to show the deeper nesting.
        son_ViewHolder.son_check.setTranslationX(30);
        son_ViewHolder.son_TextView.setText(son_array.get(groupPosition).get(childPosition).type_title);
        if (son_array.get(groupPosition).get(childPosition).check.equals("0")) {
            son_ViewHolder.son_check.setChecked(false);
        } else {
            son_ViewHolder.son_check.setChecked(true);
        }
        // A new list and adapter are built on every bind so a recycled row never shows the
        // previous child's items; the items are copied in, so later edits to zhiweilist_therr only
        // show after a rebind.
        final List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean> therrBeen = new ArrayList<>();
        styleFirstAdapter = new StyleFirstAdapter(therrBeen, context);
        son_ViewHolder.fullListView.setAdapter(styleFirstAdapter);
        therrBeen.addAll(son_array.get(groupPosition).get(childPosition).zhiweilist_therr);
        styleFirstAdapter.notifyDataSetChanged();
        son_ViewHolder.fullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onInnerClickListener != null) {
                    // The list item id goes in as the position; StyleFirstAdapter's getItemId
                    // decides whether they are the same.
                    onInnerClickListener.onListItemClick((int) id, therrBeen);
                }
            }
        });
        // The arrow is hidden when there are no third-level items, and then no click listener is
        // set.
        if (son_array.get(groupPosition).get(childPosition).zhiweilist_therr.size() == 0) {
            son_ViewHolder.down.setVisibility(View.GONE);
        } else {
            son_ViewHolder.down.setVisibility(View.VISIBLE);
            son_ViewHolder.down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow swaps with the list's visibility: the up arrow while it is open,
                    // the down arrow while it is closed.
                    if (son_ViewHolder.open_state.equals("0")) {
                        son_ViewHolder.fullListView.setVisibility(View.VISIBLE);
                        son_ViewHolder.down.setImageResource(R.drawable.up);
                        son_ViewHolder.open_state = "1";
                    } else {
                        son_ViewHolder.fullListView.setVisibility(View.GONE);
                        son_ViewHolder.down.setImageResource(R.drawable.down);
                        son_ViewHolder.open_state = "0";
                    }
                    // Called after the local toggle so the listener sees the new visibility.
                    if (onInnerClickListener != null)
                        onInnerClickListener.onDownClick(groupPosition, childPosition);
                }
            });
        }
        return convertView;
    }

    public final class Son_ViewHolder {
        private TextView son_TextView;
        private CheckBox son_check;
        private FullListView fullListView;
        private ImageView down;
        /**
         * Whether this row's third-level list is open ("1") or closed ("0").
         */
        private String open_state = "0";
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
            convertView = father_Inflater.inflate(R.layout.item_money, null);
            father_ViewHolder = new Father_ViewHolder();
            father_ViewHolder.father_TextView = (TextView) convertView
                    .findViewById(R.id.money_name);
            convertView.setTag(father_ViewHolder);
        } else {
            father_ViewHolder = (Father_ViewHolder) convertView.getTag();
        }
        father_ViewHolder.father_TextView.setText(father_array.get(groupPosition).type_title);
        return convertView;
    }

    public final class Father_ViewHolder {
        private TextView father_TextView;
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
