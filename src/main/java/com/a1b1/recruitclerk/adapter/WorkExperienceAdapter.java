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
 * Work-experience list with an optional delete button on each row.
 */
public class WorkExperienceAdapter extends BaseAdapter {

    public List<AddressInfo.ListBean> list;

    public Context context;

    public WorkExperienceAdapter(List<AddressInfo.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The listener gets the row position and has to remove the item from list and notify the
     * adapter by itself.
     */
    public void setOnInnerClickListener(onInnerClickListener listener) {
        this.clickListener = listener;
    }

    public onInnerClickListener clickListener;

    public interface onInnerClickListener {
        void OnDelete(int position);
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
        ViewHold hold = null;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_work_experience, null);
            hold.time = (TextView) convertView.findViewById(R.id.work_experience_time);
            hold.company = (TextView) convertView.findViewById(R.id.work_experience_company);
            hold.style = (TextView) convertView.findViewById(R.id.work_experience_style);
            hold.delete = (ImageView) convertView.findViewById(R.id.work_experience_delete);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.time.setText(list.get(position).sta_time + "至" + list.get(position).end_time);
        hold.company.setText(list.get(position).company_name);
        hold.style.setText(list.get(position).neirong);
        // "1" shows the delete button; any other value, null or empty hides it.
        if (list.get(position).check != null && !list.get(position).check.equals("")) {
            if (list.get(position).check.equals("1")) {
                hold.delete.setVisibility(View.VISIBLE);
            } else {
                hold.delete.setVisibility(View.GONE);
            }
        } else {
            hold.delete.setVisibility(View.GONE);
        }
        // Set again on every bind so the captured position matches the row that is showing now.
        hold.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.OnDelete(position);
                }
            }
        });
        return convertView;
    }


    class ViewHold {
        TextView time, company, style;
        ImageView delete;
    }

}
