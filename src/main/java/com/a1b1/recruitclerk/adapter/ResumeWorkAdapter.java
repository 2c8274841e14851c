package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.ResumeInfo;

import java.util.List;

/**
 * Read-only list of a resume's work entries, one row per ResumeInfo.GongzuoBean.
 */
public class ResumeWorkAdapter extends BaseAdapter {
    public List<ResumeInfo.GongzuoBean> list;

    public Context context;

    public ResumeWorkAdapter(List<ResumeInfo.GongzuoBean> list, Context context) {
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
        ViewHold hold = null;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_worke_experience, null);
            hold.company = (TextView) convertView.findViewById(R.id.resume_company);
            hold.works = (TextView) convertView.findViewById(R.id.resume_works);
            hold.date = (TextView) convertView.findViewById(R.id.resume_date);
            hold.pay = (TextView) convertView.findViewById(R.id.resume_pay);
            hold.content = (TextView) convertView.findViewById(R.id.resume_content);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.company.setText(list.get(position).company_name);
        hold.works.setText(list.get(position).zhiwei);
        // Shows the period as start "至" end; a null date shows up as the text "null".
        hold.date.setText(list.get(position).sta_time + "至" + list.get(position).end_time);
        hold.pay.setText(list.get(position).xinzi);
        // Three leading tabs indent the first line of the description like a paragraph.
        hold.content.setText("\t\t\t" + list.get(position).neirong);
        return convertView;
    }

    class ViewHold {
        TextView company, works, date, pay, content;
    }

}
