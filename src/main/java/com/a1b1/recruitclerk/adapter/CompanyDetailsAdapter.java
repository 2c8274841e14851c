/*
 * Shows CompanyDetailsInfo.PositionlistBean entries in item_home rows, using the same
 * cached-holder and image-loading steps as the other row adapters here. In this version the time
 * line shows only mianshi_time, and its colour is set to textColor on every bind. The list is held
 * by reference, so the caller must call notifyDataSetChanged after changing it.
 */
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
import com.a1b1.recruitclerk.bean.CompanyDetailsInfo;
import com.a1b1.recruitclerk.view.FullGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司详情适配器
 */

public class CompanyDetailsAdapter extends BaseAdapter {
    public List<CompanyDetailsInfo.PositionlistBean> list;
    public Context context;
    public DisplayImageOptions options;
    /**
     * This is the library's shared singleton. It must be initialised before any row loads a logo.
     */
    public ImageLoader imageLoader=ImageLoader.getInstance();

    public CompanyDetailsAdapter(List<CompanyDetailsInfo.PositionlistBean> list, Context context) {
        this.list = list;
        this.context = context;
        // One options object serves every row. The launcher icon covers loading, empty-URI and
        // failed loads, and RGB_565 halves the bitmap memory compared with four-byte pixels.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) //加载图片时的图片
                .showImageForEmptyUri(R.mipmap.ic_launcher)  //没有图片资源时的默认图片
                .showImageOnFail(R.mipmap.ic_launcher) //加载失败时的图片
                .cacheInMemory(true) //启用内存缓存
                .cacheOnDisc(true) //启用外存缓存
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
        // Positions double as ids, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // Inflation and view lookups happen only for new rows. A recycled view brings its ViewHold
        // back through getTag.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_home, null);
            viewHold.pic = ((ImageView) convertView.findViewById(R.id.home_pic));
            viewHold.name = ((TextView) convertView.findViewById(R.id.home_name));
            viewHold.company = ((TextView) convertView.findViewById(R.id.home_company));
            viewHold.money = ((TextView) convertView.findViewById(R.id.home_money));
            viewHold.study = ((TextView) convertView.findViewById(R.id.home_study));
            viewHold.distance = ((TextView) convertView.findViewById(R.id.home_distance));
            viewHold.glv = ((FullGridView) convertView.findViewById(R.id.home_glv));
            viewHold.time = ((TextView) convertView.findViewById(R.id.home_time));
            viewHold.status = ((TextView) convertView.findViewById(R.id.home_status));
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.name.setText(list.get(position).position_title);
        viewHold.company.setText(list.get(position).company_name);
        viewHold.money.setText(list.get(position).xinzi_jine);
        // For example, A, B and C render as A--B--C. Any null field appears as null.
        viewHold.study.setText(list.get(position).fabu_address + "--" + list.get(position).xueli_title + "--" + list.get(position).nianxian_title);
        viewHold.distance.setText("距离" + list.get(position).juli + "公里");
        viewHold.time.setText(list.get(position).mianshi_time);
        // The colour is applied on every bind rather than only at inflation, so each recycled row
        // ends up with the same colour.
        viewHold.time.setTextColor(ContextCompat.getColor(context,R.color.textColor));
        viewHold.status.setText("已申请" + list.get(position).shenqing_num + "人");
        // The logo is fetched only when company_logo is non-empty, with the path appended to a
        // fixed base address. Otherwise the icon is set directly, so a reused row drops the old
        // logo.
        if(list.get(position).company_logo!=null&&! list.get(position).company_logo.equals("")){
            imageLoader.displayImage("https://jobs.example"+list.get(position).company_logo,viewHold.pic,options);
        }else{
            viewHold.pic.setImageResource(R.mipmap.ic_launcher);
        }

        // The fresh list is attached first and filled afterwards. notifyDataSetChanged tells the
        // grid that the contents changed after attachment. An entry with null or empty fuli leaves
        // the grid empty.
        final List<String> welfare_list=new ArrayList<>();
        final WelfareAdapter welfareAdapter=new WelfareAdapter(welfare_list,context);
        viewHold.glv.setAdapter(welfareAdapter);
        if(list.get(position).fuli!=null&&list.get(position).fuli.size()>0){
            welfare_list.addAll(list.get(position).fuli);
            welfareAdapter.notifyDataSetChanged();
        }
        return convertView;
    }
    /**
     * Caches child views for one inflated row.
     */
    class ViewHold {
        ImageView pic;
        TextView name;
        TextView company;
        TextView money;
        TextView study;
        TextView distance;
        TextView time;
        TextView status;
        FullGridView glv;
    }
}
