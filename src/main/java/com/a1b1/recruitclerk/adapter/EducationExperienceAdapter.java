/*
 * Shows AddressInfo.ListBean entries in item_work_experience rows and reports taps on each row's
 * delete icon to an optional onInnerClickListener. getView fills a time range, the school and a
 * two-part detail line. When check equals "1" it shows the delete icon, and for other non-empty
 * values it hides it. The listener can be set at any time, because every click handler reads the
 * field when the click happens.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.AddressInfo;

import java.util.List;

/**
 * 教育经历适配器
 */

public class EducationExperienceAdapter extends BaseAdapter {
    public List<AddressInfo.ListBean> list;
    public Context context;
    /**
     * Null until setOnInnerClickListener is called. Clicks are ignored while it is null.
     */
    public onInnerClickListener onClickListener;

    public void setOnInnerClickListener(onInnerClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public EducationExperienceAdapter(List<AddressInfo.ListBean> list, Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if(convertView==null){
            viewHold=new ViewHold();
            // Only new rows are inflated. Recycled rows return their cached ViewHold from the tag.
            convertView=View.inflate(context, R.layout.item_work_experience,null);
            viewHold.time= ((TextView) convertView.findViewById(R.id.work_experience_time));
            viewHold.company= ((TextView) convertView.findViewById(R.id.work_experience_company));
            viewHold.style= ((TextView) convertView.findViewById(R.id.work_experience_style));
            viewHold.delete= ((ImageView) convertView.findViewById(R.id.work_experience_delete));
            convertView.setTag(viewHold);
        }else{
            viewHold= (ViewHold) convertView.getTag();
        }
        // ruxue_time and biye_time joined by a fixed separator, so S and E give S至E.
        viewHold.time.setText(list.get(position).ruxue_time+"至"+list.get(position).biye_time);
        viewHold.company.setText(list.get(position).school_title);
        // Two fields separated by " | ", so X and Y give X | Y.
        viewHold.style.setText(list.get(position).xueli+" | "+ list.get(position).zhuanye);
        if(list.get(position).check!=null&&!list.get(position).check.equals("")){
            if(list.get(position).check.equals("1")){
                viewHold.delete.setVisibility(View.VISIBLE);
            }else{
                viewHold.delete.setVisibility(View.GONE);
            }
        }

        // The handler is replaced on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        viewHold.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener!=null){
                    onClickListener.onDelete(position);
                }
            }
        });

        return convertView;
    }

    class ViewHold{
        TextView time;
        TextView company;
        TextView style;
        ImageView delete;
    }

    /**
     * Callback for row actions. onDelete receives the adapter position of the tapped row.
     */
    public interface onInnerClickListener {
        /**
         * 删除
         */
        void onDelete(int position);


    }
}
