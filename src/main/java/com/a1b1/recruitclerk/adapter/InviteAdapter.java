/*
 * Shows interview invitations, InviteInfo.ListBean entries, in item_home rows. The job details
 * come from each entry's nested position bean, and the entry's state string decides what the
 * status area shows. For state "1" or "2" the layout one is hidden and status shows a coloured
 * label. For state "0" status is hidden and one is shown. Taps on receive and refuse are passed,
 * with the row position, to an optional onInnerClickListener set through setOnInnerClickListener.
 * The list is held by reference.
 */
package com.a1b1.recruitclerk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.bean.InviteInfo;
import com.a1b1.recruitclerk.view.FullGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试邀约
 */

public class InviteAdapter extends BaseAdapter {
    public List<InviteInfo.ListBean> list;
    public Context context;
    public DisplayImageOptions options;
    /**
     * Shared singleton loader. It must be initialised before the first logo load.
     */
    public ImageLoader imageLoader=ImageLoader.getInstance();
    /**
     * Stays null until a listener is set. While it is null, receive and refuse taps do nothing.
     */
    onInnerClickListener onInnerClickListener;

    public InviteAdapter(List<InviteInfo.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Built once for all rows. The launcher icon shows while loading, for an empty URI and on
        // failure, and RGB_565 uses half the bytes per pixel of a four-byte format.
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

    public void setOnInnerClickListener(InviteAdapter.onInnerClickListener onInnerClickListener) {
        this.onInnerClickListener = onInnerClickListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift when entries move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // New rows are inflated and all thirteen child views cached in the tag. Reused rows skip
        // this work.
        if(convertView==null){
            viewHold=new ViewHold();
            convertView=View.inflate(context, R.layout.item_home,null);
            viewHold.pic= ((ImageView) convertView.findViewById(R.id.home_pic));
            viewHold.name= ((TextView) convertView.findViewById(R.id.home_name));
            viewHold.company= ((TextView) convertView.findViewById(R.id.home_company));
            viewHold.money= ((TextView) convertView.findViewById(R.id.home_money));
            viewHold.study= ((TextView) convertView.findViewById(R.id.home_study));
            viewHold.distance= ((TextView) convertView.findViewById(R.id.home_distance));
            viewHold.glv= ((FullGridView) convertView.findViewById(R.id.home_glv));
            viewHold.time= ((TextView) convertView.findViewById(R.id.home_time));
            viewHold.status= ((TextView) convertView.findViewById(R.id.home_status));
            viewHold.two=((LinearLayout) convertView.findViewById(R.id.home_two));
            viewHold.one= ((LinearLayout) convertView.findViewById(R.id.home_one));
            viewHold.receive= ((TextView) convertView.findViewById(R.id.home_receive));
            viewHold.refuse= ((TextView) convertView.findViewById(R.id.home_refuse));

            convertView.setTag(viewHold);
        }else{
            viewHold= (ViewHold) convertView.getTag();
        }
        // The layout two is hidden on every bind, whatever the state.
        viewHold.two.setVisibility(View.GONE);

        // state must be non-null, because equals is called on it. Each branch sets both visibility
        // and colour, because a reused row may carry the settings of a different state.
        if (list.get(position).state.equals("1")){
            viewHold.one.setVisibility(View.GONE);
            viewHold.status.setVisibility(View.VISIBLE);
            viewHold.status.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            viewHold.status.setText("已接受");
        }else if (list.get(position).state.equals("2")){
            viewHold.one.setVisibility(View.GONE);
            viewHold.status.setVisibility(View.VISIBLE);
            viewHold.status.setTextColor(ContextCompat.getColor(context,R.color.colorea9a9a9));
            viewHold.status.setText("已拒绝");
        }else if (list.get(position).state.equals("0")){
            viewHold.status.setVisibility(View.GONE);
            viewHold.one.setVisibility(View.VISIBLE);
        }

        // Every job field below reads the nested position bean, so that bean must be non-null.
        viewHold.name.setText(list.get(position).position.position_title);
        viewHold.company.setText(list.get(position).position.company_name);
        viewHold.money.setText(list.get(position).position.xinzi_jine);
        // Joined with "--", so A, B and C render as A--B--C.
        viewHold.study.setText(list.get(position).position.fabu_address+"--"+ list.get(position).position.xueli_title +"--"+ list.get(position).position.nianxian_title);
        viewHold.distance.setText("距离"+ list.get(position).position.juli +"公里");
        // With time X, tian Y and mianshi_time Z, this shows X ( Y ) Z. mianshi_day_times must be
        // non-null.
        viewHold.time.setText(list.get(position).position.mianshi_day_times.time+" ( "+ list.get(position).position.mianshi_day_times.tian+" ) "+ list.get(position).position.mianshi_time);
        // Reapplied on every bind, so all rows share the textColor colour.
        viewHold.time.setTextColor(ContextCompat.getColor(context,R.color.textColor));

        // A non-empty logo path is appended to a fixed base address and loaded. Otherwise the icon
        // is set directly, so a recycled row drops the previous logo.
        if(list.get(position).position.company_logo!=null&&! list.get(position).position.company_logo.equals("")){
            imageLoader.displayImage("https://jobs.example"+list.get(position).position.company_logo,viewHold.pic,options);
        }else{
            viewHold.pic.setImageResource(R.mipmap.ic_launcher);
        }


        // A new welfare list and adapter are made per bind. The list is filled after setAdapter,
        // so notifyDataSetChanged is needed for the grid to show the items.
        final List<String> welfare_list=new ArrayList<>();
        final WelfareAdapter welfareAdapter=new WelfareAdapter(welfare_list,context);
        viewHold.glv.setAdapter(welfareAdapter);
        if(list.get(position).position.fuli!=null&&list.get(position).position.fuli.size()>0){
            welfare_list.addAll(list.get(position).position.fuli);
            welfareAdapter.notifyDataSetChanged();
        }

        // The handler is reattached on every bind, and it captures the final position, so a
        // recycled row reports the entry it currently shows.
        viewHold.receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onInnerClickListener!=null){
                    onInnerClickListener.onReceive(position);
                }
            }
        });

        // Same pattern as receive. The listener field is read at click time, so a listener set
        // after binding still gets the event.
        viewHold.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onInnerClickListener!=null){
                    onInnerClickListener.onRefuse(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one row, including the state-dependent layouts and the two action
     * buttons.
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
        LinearLayout two;
        LinearLayout one;
        TextView receive;
        TextView refuse;
    }

    /**
     * Row action callbacks. Each method receives the adapter position of the tapped row.
     */
    public interface onInnerClickListener {
        /**
         * 接受邀约
         */
        void onReceive(int position);
        /**
         * 拒绝邀约
         */
        void onRefuse(int position);


    }
}
