/*
 * Fills a list of followed companies. getView inflates item_attention only when no row is
 * recycled, keeps the row's views in a ViewHold tag, and writes the company name, the industry
 * with the size, and the logo. Logos load through the shared ImageLoader with the options built in
 * the constructor, and rows without a logo show the launcher icon.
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
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 我的关注: followed companies with logo, name, industry and size.
 */
public class AttentionAdapter extends BaseAdapter {
    /**
     * The adapter keeps the passed list by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    public List<AddressInfo.ListBean> list;
    public Context context;
    public DisplayImageOptions options;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    public AttentionAdapter(List<AddressInfo.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The row id is the row's position, not a server id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_attention, null);
            viewHold.pic = (ImageView) convertView.findViewById(R.id.attention_item_pic);
            viewHold.name = (TextView) convertView.findViewById(R.id.attention_item_name);
            viewHold.style = (TextView) convertView.findViewById(R.id.attention_item_style);
            convertView.setTag(viewHold);
        } else {
            // A recycled row carries its holder in the tag, so binding skips findViewById.
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.name.setText(list.get(position).company_name);
        // 行业和规模，同公司详情页
        viewHold.style.setText(list.get(position).type_title + "\t\t" + list.get(position).guimo);
        // A null or empty logo goes to the else branch, and setting the icon there also replaces
        // any logo left over from a recycled row.
        if (list.get(position).logo != null && !list.get(position).logo.equals("")) {
            // The logo field is a path appended to a fixed base address.
            imageLoader.displayImage("https://jobs.example" + list.get(position).logo, viewHold.pic, options);
        } else {
            viewHold.pic.setImageResource(R.mipmap.ic_launcher);
        }
        return convertView;
    }

    /**
     * Holds one row's views and is stored as that row's tag.
     */
    class ViewHold {
        ImageView pic;
        TextView name, style;
    }
}
