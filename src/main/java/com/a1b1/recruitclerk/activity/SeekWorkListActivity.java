/*
 * Shows a paged list of job positions that match a search text passed in the launching intent,
 * narrowed by sort, interview-time, area and filter conditions. onCreate binds the views, reads
 * the stored location, attaches the adapter over seek_list and sends the first postSeek;
 * pull-to-refresh and load-more change page and call postSeek again, and its response appends rows
 * to seek_list. The condition fields are state shared by all requests: the two popups and
 * onActivityResult set them and then call refreshList, which goes back to page one. Area and
 * filter values come back from other screens through onActivityResult, and the result code tells
 * them apart.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.CompensationAdapter;
import com.a1b1.recruitclerk.adapter.HomeAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.bean.HomeInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.ShowPopupLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索职位列表页
 */

public class SeekWorkListActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.seek_content)
    TextView seekContent;
    @InjectView(R.id.seek_save)
    TextView seekSave;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.all_empty)
    LinearLayout allEmpty;
    @InjectView(R.id.seek_sort)
    TextView seekSort;
    @InjectView(R.id.seek_address)
    TextView seekAddress;
    @InjectView(R.id.seek_time)
    TextView seekTime;
    @InjectView(R.id.seek_select)
    TextView seekSelect;
    @InjectView(R.id.horizontal_all)
    LinearLayout horizontalAll;
    @InjectView(R.id.work_lv)
    ListView workLv;
    @InjectView(R.id.seek_two)
    LinearLayout seekTwo;
    @InjectView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Filter values sent on every request, where an empty string means no condition. sort_id is
     * set by the sort popup, face_name by the interview-time popup, and the other three by the
     * filter screen's result.
     */
    public  String sort_id = "";
    public  String face_name = "";
    public  String welfare_id  =  "";
    public  String study_id = "";
    public  String money_id = "";

    /**
     * Area conditions. address_name_c_no keeps the bare city name, so the area button can read "全"
     * plus the city when no district is chosen.
     */
    public  String address_name_p = "";
    public  String address_name_c = "";
    public  String address_name_a = "";
    public  String address_name_c_no = "";

    /**
     * Read from preferences once in onCreate; latitude and longitude are sent as lat and lng on
     * every list request.
     */
    private String latitude  = "";
    private String longitude  = "";
    private String address_province  = "";
    private String address_city  = "";
    private String address_district  = "";

    /**
     * Backing list shared with seekAdapter. It is cleared and appended to but never replaced, so
     * the adapter always sees the current rows after notifyDataSetChanged.
     */
    private List<HomeInfo.ListBean> seek_list;
    private HomeAdapter seekAdapter;

    /**
     * One-based page number sent to the server. It goes back to 1 on refresh or a new condition,
     * rises by one on load-more, and is lowered again when a load-more request fails.
     */
    private int page  =1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_work_list);
        // Must follow setContentView, since injection looks the ids up in the layout that was just
        // set.
        ButterKnife.inject(this);
        empty.setText("没有找到您要找的职位哦");

        //获取传值
        final String seek_content = getIntent().getExtras().getString("seek_content");
        seekContent.setText(seek_content);

        //获取经纬度 省市区
        latitude = PreUtils.getString(context,"Latitude","");
        longitude = PreUtils.getString(context,"Longitude","");
        address_province = PreUtils.getString(context,"address_province","");
        address_city = PreUtils.getString(context,"address_city","");
        address_district = PreUtils.getString(context,"address_district","");

        //初始化列表
        seek_list = new ArrayList<>();
        // The adapter gets this exact list instance, so changes to seek_list show up after a
        // notify.
        seekAdapter = new HomeAdapter(seek_list,context);
        workLv.setAdapter(seekAdapter);

        //请求接口
        postSeek(seek_content);

        //item点击事件
        workLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Passes the tapped row's position_id to the details screen under the key
                // "work_id".
                bundle.putString("work_id",seek_list.get((int) l).position_id);
                jumpActivity(WorkDetailsActivity.class,bundle);
            }
        });

        //下拉刷新
        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the header animation after a 1.5 s delay whether or not the request has
                // returned by then.
                srl.finishRefresh(1500);
                //重新来过
                page = 1;
                // The old rows are cleared and the list redrawn before the request, so the first
                // page replaces the old results instead of being added to them.
                if (seek_list != null && seek_list.size() > 0){
                    seek_list.clear();
                }
                seekAdapter.notifyDataSetChanged();
                postSeek(seek_content);
            }
        });

        //加载更多
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // As with refresh, the footer animation ends on a timer, not when the response
                // arrives.
                srl.finishLoadmore(1500);
                //加载更多
                page += 1;
                postSeek(seek_content);
            }
        });


    }


    //请求职位列表
    private void postSeek(String content) {
        // Every condition is sent on every request, empty ones included, so the server sees the
        // full current filter set each time.
        Map<String,String> map = new HashMap<>();
        map.put("version",version);
        map.put("apikey",apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("province",address_name_p);
        map.put("city",address_name_c);
        map.put("district",address_name_a);
        map.put("lng",longitude);
        map.put("lat",latitude);
        map.put("sort",sort_id);
        map.put("miaoshi_time",face_name);
        map.put("fuli",welfare_id);
        map.put("xueli",study_id);
        map.put("xinzi",money_id);
        map.put("type","");
        map.put("title",content);
        map.put("page",""+page);
        // The loading dialog opens before the request is queued and is dismissed in the response
        // or error listener.
        existShowDialog();
        Log.d("map_string",map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Public/position_list",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            final Gson gson = new Gson();
                            // The whole response is parsed into HomeInfo before the code is
                            // checked. Only code "200" counts as success.
                            final HomeInfo info = gson.fromJson(response.toString(), HomeInfo.class);
                            if (response.getString("code").equals("200")) {
                                seekTwo.setVisibility(View.VISIBLE);
                                allEmpty.setVisibility(View.GONE);
                                // Any non-empty page re-enables load-more, even after an earlier
                                // page turned it off. For example, page 3 comes back empty and
                                // disables it, then a refresh returns rows and turns it on again.
                                if (info.list != null && info.list.size() > 0){
                                    seek_list.addAll(info.list);
                                    //有数据(刷新、换条件后也是)就可以再加载更多
                                    srl.setLoadmoreFinished(false);
                                } else {
                                    //暂无更多数据
                                    srl.setLoadmoreFinished(true);
                                }
                                seekAdapter.notifyDataSetChanged();
                            } else {
                                // On a failing code the empty view replaces the list only when it
                                // is the first page, so rows from earlier pages stay visible if a
                                // later page fails.
                                if (page ==1){
                                    allEmpty.setVisibility(View.VISIBLE);
                                    seekTwo.setVisibility(View.GONE);
                                }
                                //暂无更多数据
                                srl.setLoadmoreFinished(true);
                            }
                            existDismissDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            existDismissDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                //没取到的这页下次加载更多再取
                if (page > 1){
                    page -= 1;
                }
                existDismissDialog();
            }
        }, map);
        // Volley runs the request on mQueue and delivers both listeners later on the main thread,
        // so postSeek returns before any rows arrive.
        mQueue.add(postJsonRequest);
    }

    //综合排序弹窗
    private void showSortPopup(ShowPopupLocation location) {
        // All option and check views are looked up in the popup's own inflated view, not in the
        // activity layout.
        final TextView one = (TextView) location.view.findViewById(R.id.sort_one);
        final TextView two = (TextView) location.view.findViewById(R.id.sort_two);
        final TextView three = (TextView) location.view.findViewById(R.id.sort_three);
        final TextView four = (TextView) location.view.findViewById(R.id.sort_four);

        final ImageView one_check = (ImageView) location.view.findViewById(R.id.sort_one_check);
        final ImageView two_check = (ImageView) location.view.findViewById(R.id.sort_two_check);
        final ImageView three_check = (ImageView) location.view.findViewById(R.id.sort_three_check);
        final ImageView four_check = (ImageView) location.view.findViewById(R.id.sort_four_check);

        // Marks the option whose label matches the sort button's current text. If none matches,
        // the check marks keep whatever visibility the popup layout gives them.
        if (one.getText().toString().equals(seekSort.getText().toString())){
            one_check.setVisibility(View.VISIBLE);
            two_check.setVisibility(View.GONE);
            three_check.setVisibility(View.GONE);
            four_check.setVisibility(View.GONE);
        } else if (two.getText().toString().equals(seekSort.getText().toString())){
            one_check.setVisibility(View.GONE);
            two_check.setVisibility(View.VISIBLE);
            three_check.setVisibility(View.GONE);
            four_check.setVisibility(View.GONE);
        } else if (three.getText().toString().equals(seekSort.getText().toString())){
            one_check.setVisibility(View.GONE);
            two_check.setVisibility(View.GONE);
            three_check.setVisibility(View.VISIBLE);
            four_check.setVisibility(View.GONE);
        } else if (four.getText().toString().equals(seekSort.getText().toString())){
            one_check.setVisibility(View.GONE);
            two_check.setVisibility(View.GONE);
            three_check.setVisibility(View.GONE);
            four_check.setVisibility(View.VISIBLE);
        }

        // Each option updates the check marks, copies its label onto the sort button, stores its
        // sort code and reloads from page one. The popup is not dismissed in these handlers.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one_check.setVisibility(View.VISIBLE);
                two_check.setVisibility(View.GONE);
                three_check.setVisibility(View.GONE);
                four_check.setVisibility(View.GONE);

                seekSort.setText(one.getText().toString().trim());
                seekSort.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                // The first option sends an empty sort value, the same as when no sort has been
                // picked.
                sort_id = "";
                refreshList();
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one_check.setVisibility(View.GONE);
                two_check.setVisibility(View.VISIBLE);
                three_check.setVisibility(View.GONE);
                four_check.setVisibility(View.GONE);

                seekSort.setText(two.getText().toString().trim());
                seekSort.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                sort_id = "yuexin";
                refreshList();
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one_check.setVisibility(View.GONE);
                two_check.setVisibility(View.GONE);
                three_check.setVisibility(View.VISIBLE);
                four_check.setVisibility(View.GONE);

                seekSort.setText(three.getText().toString().trim());
                seekSort.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                sort_id = "juli";
                refreshList();
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one_check.setVisibility(View.GONE);
                two_check.setVisibility(View.GONE);
                three_check.setVisibility(View.GONE);
                four_check.setVisibility(View.VISIBLE);

                seekSort.setText(four.getText().toString().trim());
                seekSort.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                sort_id = "guimo";
                refreshList();
            }
        });
    }

    /**
     * Starts the current conditions over from page one. The list is cleared and redrawn only when
     * it has rows. The search text is read, trimmed, from seekContent.
     */
    private void refreshList() {
        //新的条件从第一页开始
        page = 1;
        if (seek_list != null && seek_list.size() > 0){
            seek_list.clear();
            seekAdapter.notifyDataSetChanged();
        }
        postSeek(seekContent.getText().toString().trim());
    }

    //面试时间弹窗
    private void showFacePopup(final ShowPopupLocation location) {
        ListView face_lv = (ListView) location.view.findViewById(R.id.face_lv);
        TextView face_tv = (TextView) location.view.findViewById(R.id.face_no);
        ImageView face_gou = (ImageView) location.view.findViewById(R.id.face_gou);

        // The check next to the "不限" entry shows only while the time button reads exactly that
        // text.
        if (seekTime.getText().toString().trim().equals("不限")){
            face_gou.setVisibility(View.VISIBLE);
        } else {
            face_gou.setVisibility(View.GONE);
        }

        // A new option list and adapter are made every time the popup opens, so the options are
        // fetched from the server again on each opening.
        final List<AddressInfo.ListBean> face = new ArrayList<>();
        final CompensationAdapter adapter = new CompensationAdapter(face,context);
        face_lv.setAdapter(adapter);
        // The options fill in asynchronously; until the response arrives the popup shows an empty
        // list.
        postFace(face,adapter);

        face_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "不限" closes the popup and clears the time condition. Tapping a list
                // item leaves the popup open.
                location.mPopWindow.dismiss();
                face_name = "";
                seekTime.setText("不限");
                seekTime.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                refreshList();
            }
        });

        face_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single choice: every check flag is reset to "0" and then only the tapped entry
                // is set to "1".
                for (int j = 0; j < face.size(); j++) {
                    face.get(j).check = "0";
                }
                face.get((int) l).check = "1";
                adapter.notifyDataSetChanged();

                // The entry's zhou value is sent as the interview-time condition, and its title is
                // shown on the button.
                face_name = face.get((int) l).zhou;
                seekTime.setText(face.get((int) l).title);
                seekTime.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                refreshList();
            }
        });


    }

    //获取面试时间选项
    private void postFace(final List<AddressInfo.ListBean> face, final CompensationAdapter adapter) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Basics/mssj",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            final Gson gson = new Gson();
                            final AddressInfo info = gson.fromJson(response.toString(), AddressInfo.class);
                            if (response.getString("code").equals("200")) {
                                if (info.list != null && info.list.size() > 0) {
                                    face.addAll(info.list);
                                }
                                adapter.notifyDataSetChanged();
                                //默认选中
                                if (face != null && face.size() > 0) {
                                    // Marks the first option whose title matches the time button's
                                    // text; the break keeps it to one marked entry.
                                    for (int i = 0; i < face.size(); i++) {
                                        if (face.get(i).title.equals(seekTime.getText().toString())) {
                                            face.get(i).check = "1";
                                            adapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                            existDismissDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: 1 comes from the area screen and 2 from the
        // filter screen. Any other code changes nothing.
        switch (resultCode){
            //区域
            case 1:
                address_name_a = data.getStringExtra("address_name");
                address_name_c_no = data.getStringExtra("address_name_c");
                // The returned city sets both the request's city and the label fallback. For
                // example, district "" with city "X" shows "全X" and sends city "X" with an empty
                // district.
                address_name_c = address_name_c_no;
                if (address_name_a.equals("")){
                    seekAddress.setText("全" + address_name_c_no);
                } else {
                    seekAddress.setText(address_name_a);
                }
                seekAddress.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                refreshList();
                break;
            //筛选
            case 2:
                welfare_id = data.getStringExtra("welfare_id");
                study_id = data.getStringExtra("study_id");
                money_id = data.getStringExtra("money_id");
                //判断筛选文字变色
                if (welfare_id.equals("") && study_id.equals("") && money_id.equals("")){
                    seekSelect.setText("筛选");
                    seekSelect.setTextColor(ContextCompat.getColor(context,R.color.color_53));
                } else {
                    seekSelect.setText("已筛选");
                    seekSelect.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                }

                Log.d("String_value",welfare_id+study_id+money_id);
                refreshList();
                break;
        }
    }

    @OnClick({R.id.left, R.id.seek_sort, R.id.seek_address, R.id.seek_time, R.id.seek_select,R.id.seek_save})
    public void onClick(View view) {
        // The back icon and the cancel text both just close the screen.
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.seek_save://取消
                finish();
                break;
            case R.id.seek_sort://综合排序
                // Both popups are anchored to horizontalAll with "TOP".
                ShowPopupLocation location = new ShowPopupLocation(this, R.layout.popup_sort, "TOP", horizontalAll);
                showSortPopup(location);
                break;
            case R.id.seek_address://区域
                Intent intent = new Intent(this, SelectAreaActivity.class);
                // Passes the current district to the area screen, which answers through
                // onActivityResult with result code 1.
                intent.putExtra("address_name", address_name_a);
                startActivityForResult(intent, 1);
                break;
            case R.id.seek_time://面试时间
                ShowPopupLocation location2 = new ShowPopupLocation(this, R.layout.popup_face_time, "TOP", horizontalAll);
                showFacePopup(location2);
                break;
            case R.id.seek_select://筛选
                Intent intent2 = new Intent(this, ScreenActivity.class);
                // The current filter ids go out under keys ending in "_to"; onActivityResult reads
                // them back under the plain names when the result code is 2.
                intent2.putExtra("welfare_id_to",welfare_id);
                intent2.putExtra("study_id_to",study_id);
                intent2.putExtra("money_id_to",money_id);
                startActivityForResult(intent2, 2);
                break;

        }
    }
}
