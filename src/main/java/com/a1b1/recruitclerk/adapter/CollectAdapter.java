/*
 * Shows a list of UserCollectInfo.ListBean entries as rows built from the item_home layout. The
 * constructor keeps the caller's list by reference and builds one set of image options. getView
 * reuses or inflates a row, fills its text from the entry, loads the logo through the shared
 * ImageLoader and gives the nested FullGridView a new WelfareAdapter holding the entry's fuli
 * strings. Changes the caller makes to the list show up only after notifyDataSetChanged.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.UserCollectInfo;
import com.a1b1.recruitclerk.view.FullGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class CollectAdapter extends BaseAdapter {
    public List<UserCollectInfo.ListBean> list;
    public Context context;
    public DisplayImageOptions options;
    /**
     * getInstance returns the library's single process-wide loader, which must be initialised with
     * a configuration before displayImage is called.
     */
    public ImageLoader imageLoader=ImageLoader.getInstance();

    public CollectAdapter(List<UserCollectInfo.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Built once and shared by every row. The launcher icon is shown while loading, for an
        // empty URI and on failure, and RGB_565 decoding uses two bytes per pixel instead of four.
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
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it does not stay with an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // A null convertView means no row can be reused, so the layout is inflated and its child
        // views are looked up once and cached in the tag. Recycled rows skip those lookups.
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
        // Joins three fields with double dashes, so A, B and C give A--B--C. A null field prints
        // as the text null.
        viewHold.study.setText(list.get(position).fabu_address + "--" + list.get(position).xueli_title + "--" + list.get(position).nianxian_title);
        viewHold.distance.setText("距离" + list.get(position).juli + "公里");
        // mianshi_day_times must be non-null. With time X, tian Y and mianshi_time Z, the row
        // shows X ( Y ) Z.
        viewHold.time.setText(list.get(position).mianshi_day_times.time + " ( " + list.get(position).mianshi_day_times.tian + " ) " + list.get(position).mianshi_time);
        viewHold.status.setText("已申请" + list.get(position).shenqing_num + "人");
        if(list.get(position).company_logo!=null&&! list.get(position).company_logo.equals("")){
            imageLoader.displayImage("https://jobs.example"+list.get(position).company_logo,viewHold.pic,options);
        }else{
            viewHold.pic.setImageResource(R.mipmap.ic_launcher);
        }

        // A new list and adapter are made on each bind, so the grid never shows a recycled row's
        // items. The list is filled after setAdapter, which is why notifyDataSetChanged follows.
        final List<String> welfare_list = new ArrayList<>();
        final WelfareAdapter welfareAdapter = new WelfareAdapter(welfare_list, context);
        viewHold.glv.setAdapter(welfareAdapter);
        if (list.get(position).fuli != null && list.get(position).fuli.size() > 0) {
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
