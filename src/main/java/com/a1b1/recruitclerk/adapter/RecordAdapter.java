package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.RecordInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * List of submitted applications, one row per RecordInfo.ListBean, with a logo loaded from the
 * network.
 */
public class RecordAdapter extends BaseAdapter {
    public List<RecordInfo.ListBean> list;

    public Context context;

    public RecordAdapter(List<RecordInfo.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        // The launcher icon stands in while the logo loads, when the uri is empty and when loading
        // fails; RGB_565 halves bitmap memory compared to ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_launcher) // resource or drawable
                .showImageOnFail(R.mipmap.ic_launcher) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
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
            convertView = View.inflate(context, R.layout.item_record, null);
            hold.pic = (ImageView) convertView.findViewById(R.id.record_pic);
            hold.word = (TextView) convertView.findViewById(R.id.record_word);
            hold.company = (TextView) convertView.findViewById(R.id.record_company);
            hold.study = (TextView) convertView.findViewById(R.id.record_study);
            hold.time = (TextView) convertView.findViewById(R.id.record_time);
            hold.status = (TextView) convertView.findViewById(R.id.record_status);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.word.setText(list.get(position).position.position_title);
        hold.company.setText(list.get(position).position.company_name);
        hold.study.setText(list.get(position).position.fabu_address + "--" + list.get(position).position.xueli_title + "--" + list.get(position).position.nianxian_title);
        hold.time.setText("投递时间：" + list.get(position).time);
        hold.status.setText(list.get(position).state_title);
        // The logo path is relative and gets appended to the server root; a null or empty path
        // falls back to the launcher icon so a recycled row never keeps another company's logo.
        if (list.get(position).position.company_logo != null && !list.get(position).position.company_logo.equals(""))
            imageLoader.displayImage("https://recruit.example" + list.get(position).position.company_logo, hold.pic, options);
        else {
            hold.pic.setImageResource(R.mipmap.ic_launcher);
        }
        // state "1", "2" and "0" each get their own colour; any other state leaves whatever colour
        // the recycled row already had.
        if (list.get(position).state.equals("1")) {
            hold.status.setTextColor(ContextCompat.getColor(context, R.color.colore2baf47));
        } else if (list.get(position).state.equals("2")) {
            hold.status.setTextColor(ContextCompat.getColor(context, R.color.colorea9a9a9));
        } else if (list.get(position).state.equals("0")) {
            hold.status.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
        return convertView;
    }

    class ViewHold {
        ImageView pic;
        TextView word, company, study, time, status;
    }

    public DisplayImageOptions options;
    /**
     * Shared singleton; it must be configured before the first row binds, otherwise displayImage
     * throws.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
}
