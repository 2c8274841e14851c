/*
 * Shows HomeInfo.ListBean job entries in item_home rows. Each bind reuses or inflates a row with a
 * cached ViewHold, writes the title, company, pay, combined detail line, distance, interview time
 * and applicant count, loads the company logo through the shared ImageLoader, and fills the nested
 * FullGridView through a new WelfareAdapter. The adapter keeps the caller's list by reference and
 * does not copy it.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.HomeInfo;
import com.a1b1.recruitclerk.view.FullGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页适配器
 */

public class HomeAdapter extends BaseAdapter {
    public List<HomeInfo.ListBean> list;
    public Context context;
    public DisplayImageOptions options;
    /**
     * The library singleton, shared with every other user of getInstance. It must be configured
     * before its first displayImage call.
     */
    public ImageLoader imageLoader=ImageLoader.getInstance();

    public HomeAdapter(List<HomeInfo.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Created once per adapter. The launcher icon stands in during loading, for an empty URI
        // and on failure. Images are decoded as RGB_565 and subsampled by an integer factor to
        // limit memory.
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
        // The list must be non-null, or this throws.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index and carries no identity of the entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // When the parent offers no view to reuse, a row is inflated and its children are looked
        // up once. Later binds of that view read them back from the tag.
        if(convertView==null){
            viewHold=new ViewHold();
            convertView= View.inflate(context, R.layout.item_home,null);
            viewHold.pic= ((ImageView) convertView.findViewById(R.id.home_pic));
            viewHold.name= ((TextView) convertView.findViewById(R.id.home_name));
            viewHold.company= ((TextView) convertView.findViewById(R.id.home_company));
            viewHold.money= ((TextView) convertView.findViewById(R.id.home_money));
            viewHold.study= ((TextView) convertView.findViewById(R.id.home_study));
            viewHold.distance= ((TextView) convertView.findViewById(R.id.home_distance));
            viewHold.glv= ((FullGridView) convertView.findViewById(R.id.home_glv));
            viewHold.time= ((TextView) convertView.findViewById(R.id.home_time));
            viewHold.status= ((TextView) convertView.findViewById(R.id.home_status));
            convertView.setTag(viewHold);
        }else{
            viewHold= (ViewHold) convertView.getTag();
        }
        // Logs the position on every bind, so scrolling produces one log line per row drawn.
        Log.d("String_value",position+"...........");
        viewHold.name.setText(list.get(position).position_title);
        viewHold.company.setText(list.get(position).company_name);
        viewHold.money.setText(list.get(position).xinzi_jine);
        // Three fields joined by "--", so A, B and C become A--B--C.
        viewHold.study.setText(list.get(position).fabu_address+"--"+ list.get(position).xueli_title +"--"+ list.get(position).nianxian_title);
        viewHold.distance.setText("距离"+ list.get(position).juli +"公里");
        // mianshi_day_times must be present. With time X, tian Y and mianshi_time Z, the text
        // reads X ( Y ) Z.
        viewHold.time.setText(list.get(position).mianshi_day_times.time+" ( "+ list.get(position).mianshi_day_times.tian+" ) "+ list.get(position).mianshi_time);
        // The colour is reapplied on each bind, so every row, reused or new, gets
        // colorPrimaryDark.
        viewHold.time.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
        viewHold.status.setText("已申请"+ list.get(position).shenqing_num +"人");
        // A non-empty company_logo is appended to a fixed base address and loaded asynchronously.
        // An empty or null one sets the icon at once, so a recycled row does not keep an earlier
        // logo.
        if(list.get(position).company_logo!=null&&! list.get(position).company_logo.equals("")){
            imageLoader.displayImage("https://jobs.example"+list.get(position).company_logo,viewHold.pic,options);
        }else{
            viewHold.pic.setImageResource(R.mipmap.ic_launcher);
        }


        // A fresh list and adapter per bind keep grid items from leaking between recycled rows.
        // Because the list is filled after setAdapter, notifyDataSetChanged makes the grid redraw.
        final List<String> welfare_list=new ArrayList<>();
        final WelfareAdapter welfareAdapter=new WelfareAdapter(welfare_list,context);
        viewHold.glv.setAdapter(welfareAdapter);
        if(list.get(position).fuli!=null&&list.get(position).fuli.size()>0){
            welfare_list.addAll(list.get(position).fuli);
            welfareAdapter.notifyDataSetChanged();
        }

        return convertView;
    }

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
