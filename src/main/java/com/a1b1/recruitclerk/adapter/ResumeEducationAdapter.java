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
 * Read-only list of a resume's education entries, one row per ResumeInfo.JiaoyuBean.
 */
public class ResumeEducationAdapter extends BaseAdapter {
    public List<ResumeInfo.JiaoyuBean> list;

    public Context context;

    public ResumeEducationAdapter(List<ResumeInfo.JiaoyuBean> list, Context context) {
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
        // Ids are positions, so they only hold as long as the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_education_exprience, null);
            hold.school = (TextView) convertView.findViewById(R.id.resume_school);
            hold.major = (TextView) convertView.findViewById(R.id.resume_major);
            hold.educate = (TextView) convertView.findViewById(R.id.resume_educate);
            hold.frame = (TextView) convertView.findViewById(R.id.resume_time_frame);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.school.setText(list.get(position).school_title);
        hold.major.setText(list.get(position).zhuanye);
        hold.educate.setText(list.get(position).xueli);
        // Shows the period as start "至" end, for example 2010-09至2014-06; a null date shows up as
        // the text "null".
        hold.frame.setText(list.get(position).ruxue_time + "至" + list.get(position).biye_time);
        return convertView;
    }

    class ViewHold {
        TextView school, major, educate, frame;
    }

}
