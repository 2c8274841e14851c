/*
 * Shows a paged, filterable list of job positions whose type is chosen by the "style" extra, and
 * lets the user change sort order, area, interview time and extra filters. Every filter is kept in
 * a field, and postInfo sends all of them together with page to the server, appending the returned
 * rows to list, which homeAdapter renders. A filter change goes through refreshList, which resets
 * page to 1 and empties list before postInfo runs; so does pull-to-refresh, and load-more raises
 * page by one. The area and filter screens return their choices through onActivityResult, while
 * sort and interview-time choices come from popups anchored on horizontalAll.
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
import com.a1b1.recruitclerk.adapter.FullTimeAdapter;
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

public class FullTimeActivity extends BaseActivity {
    /**
     * Views are bound by ButterKnife.inject in onCreate and cleared by
     * FullTimeActivity$$ViewInjector.reset, so they are null before the first call and after the
     * second.
     */
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.full_sort)
    TextView fullSort;
    @InjectView(R.id.full_address)
    TextView fullAddress;
    @InjectView(R.id.full_time)
    TextView fullTime;
    @InjectView(R.id.full_select)
    TextView fullSelect;
    @InjectView(R.id.full_lv)
    ListView fullLv;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.all_empty)
    LinearLayout allEmpty;
    @InjectView(R.id.horizontal_all)
    LinearLayout horizontalAll;
    @InjectView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Type filter sent as "type". It is set once in onCreate and stays empty if the style extra is
     * none of full, part or practice.
     */
    public String style_name = "";
    /**
     * Set by the sort popup to "", "yuexin", "juli" or "guimo", and sent as "sort".
     */
    public String sort_name = "";
    /**
     * Holds the zhou value of the chosen interview-time option, not its displayed title.
     */
    public String face_name = "";
    /**
     * These three ids come back from ScreenActivity and are sent with their current values when it
     * is opened again.
     */
    public String welfare_id = "";
    public String study_id = "";
    public String money_id = "";
    public String address_name_p = "";
    public String address_name_c = "";
    /**
     * District returned by SelectAreaActivity, with its city in address_name_c.
     */
    public String address_name_a = "";
    public String address_name_c_no = "";
    /**
     * Read from preferences once in onCreate; latitude and longitude are sent as lat and lng on
     * every request.
     */
    private String latitude = "";
    private String longitude = "";
    private String address_province = "";
    private String address_city = "";
    private String address_district = "";

    /**
     * 1-based page number, sent as a string. For example, after two load-mores from the first page
     * it is 3.
     */
    public int page = 1;
    private HomeAdapter homeAdapter;
    /**
     * The single backing list shared with homeAdapter. It is cleared and filled in place, so the
     * adapter keeps the same reference.
     */
    private List<HomeInfo.ListBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_time);
        ButterKnife.inject(this);
        // The caller must pass a "style" extra. Its value picks both the title and the type
        // filter.
        String style = getIntent().getExtras().getString("style");
        //判断是从哪个页面跳转过来
        if (style.equals("full")) {
            titleName.setText("全职职位");
            style_name = "全职";
        } else if (style.equals("part")) {
            titleName.setText("兼职职位");
            style_name = "兼职";
        } else if (style.equals("practice")) {
            titleName.setText("实习职位");
            style_name = "实习";
        }

        empty.setText("没有找到您要找的职位哦");
        //获取地址
        latitude = PreUtils.getString(context, "Latitude", "");
        longitude = PreUtils.getString(context, "Longitude", "");
        address_province = PreUtils.getString(context, "address_province", "");
        address_city = PreUtils.getString(context, "address_city", "");
        address_district = PreUtils.getString(context, "address_district", "");

        list = new ArrayList<>();
        // The adapter holds the same list instance that postInfo appends to, so
        // notifyDataSetChanged is enough to show new rows.
        homeAdapter = new HomeAdapter(list, context);
        fullLv.setAdapter(homeAdapter);

        //请求数据
        postInfo();

        // The row id is used as the index into list, so it must equal the row's position in that
        // list.
        fullLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("work_id", list.get((int) id).position_id);
                jumpActivity(WorkDetailsActivity.class, bundle);
            }
        });

        //刷新监听
        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation is closed after 1500 ms regardless of how the request
                // ends.
                srl.finishRefresh(1500);
                // Page goes back to 1, and the rows are cleared and redrawn before the request.
                // The reply then fills an empty list instead of being appended after old rows.
                page = 1;
                if (list != null || list.size() > 0) {
                    list.clear();
                }
                homeAdapter.notifyDataSetChanged();
                postInfo();
            }
        });
        //加载监听
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page. For example, with page 2 shown, the request
                // sends page "3" and its rows are appended below the existing ones.
                srl.finishLoadmore(1500);
                page++;
                postInfo();
            }
        });
    }

    private void postInfo() {
        // Every filter key is always sent, empty when unset, so each request carries the full
        // filter state rather than only the latest change.
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("province", address_name_p);
        map.put("city", address_name_c);
        map.put("district", address_name_a);
        map.put("lng", longitude);
        map.put("lat", latitude);
        map.put("sort", sort_name);
        map.put("miaoshi_time", face_name);
        map.put("fuli", welfare_id);
        map.put("xueli", study_id);
        map.put("xinzi", money_id);
        map.put("type", style_name);
        map.put("title", "");
        map.put("page", page + "");

        // The dialog opened here is closed in both the success and the error callback.
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Public/position_list", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    HomeInfo info = gson.fromJson(response.toString(), HomeInfo.class);
                    // Code "200" shows the list and hides the empty view. A reply without rows
                    // marks load-more as finished, so the footer stops asking for further pages;
                    // one with rows (a refresh or a new choice too) lets it ask again.
                    if (response.getString("code").equals("200")) {
                        allEmpty.setVisibility(View.GONE);
                        fullLv.setVisibility(View.VISIBLE);
                        if (info.list != null && info.list.size() > 0) {
                            list.addAll(info.list);
                            srl.setLoadmoreFinished(false);
                        } else {
                            srl.setLoadmoreFinished(true);
                        }
                        homeAdapter.notifyDataSetChanged();
                    } else {
                        // Any other code hides the list only when page is 1. On later pages the
                        // rows already shown stay, and load-more simply ends.
                        if (page == 1) {
                            allEmpty.setVisibility(View.VISIBLE);
                            fullLv.setVisibility(View.GONE);
                        }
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
                // On a network failure the current rows are left as they were, and page goes back
                // to the last one shown, so the next load-more asks for the failed page again.
                showToast("网络异常");
                if (page > 1) {
                    page--;
                }
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    @OnClick({R.id.left, R.id.full_sort, R.id.full_address, R.id.full_time, R.id.full_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.full_sort:
                //排序
                ShowPopupLocation location = new ShowPopupLocation(FullTimeActivity.this, R.layout.popup_sort, "TOP", horizontalAll);
                showSortPopup(location);
                break;
            case R.id.full_address:
                //位置
                Intent intent = new Intent(FullTimeActivity.this, SelectAreaActivity.class);
                // The current district goes to the area screen under request code 1.
                intent.putExtra("address_name", address_name_a);
                startActivityForResult(intent, 1);
                break;
            case R.id.full_time:
                //面试时间
                ShowPopupLocation locationFace = new ShowPopupLocation(FullTimeActivity.this, R.layout.popup_face_time, "TOP", horizontalAll);
                showFacePopup(locationFace);
                break;
            case R.id.full_select:
                //筛选
                Intent intentS = new Intent(FullTimeActivity.this, ScreenActivity.class);
                // The current filter ids are passed as the _to extras under request code 2.
                intentS.putExtra("welfare_id_to", welfare_id);
                intentS.putExtra("study_id_to", study_id);
                intentS.putExtra("money_id_to", money_id);
                startActivityForResult(intentS, 2);
                break;
        }
    }

    /**
     * Builds the interview-time popup. Its options arrive asynchronously from postFace, and
     * picking one sets face_name and reloads the list.
     */
    private void showFacePopup(final ShowPopupLocation location) {
        ListView face_lv = (ListView) location.view.findViewById(R.id.face_lv);
        TextView face_tv = (TextView) location.view.findViewById(R.id.face_no);
        ImageView face_gou = (ImageView) location.view.findViewById(R.id.face_gou);
        // The no-limit row is checked when the fullTime label currently reads "不限".
        if (fullTime.getText().toString().trim().equals("不限")) {
            face_gou.setVisibility(View.VISIBLE);
        } else {
            face_gou.setVisibility(View.GONE);
        }
        // The adapter is attached while face is still empty, so the rows appear once postFace
        // fills the same list.
        final List<AddressInfo.ListBean> face = new ArrayList<>();
        final FullTimeAdapter adapter = new FullTimeAdapter(face, context);
        face_lv.setAdapter(adapter);
        //请求数据
        postFace(face, adapter);
        face_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no limit clears face_name, puts the label back to "不限" and reloads the list.
                location.mPopWindow.dismiss();
                face_name = "";
                fullTime.setText("不限");
                fullTime.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                refreshList();
            }
        });
        face_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                location.mPopWindow.dismiss();
                // The picked row is flagged checked. face_name takes its zhou value, while the
                // label shows its title.
                face.get((int) id).check = "1";
                adapter.notifyDataSetChanged();
                face_name = face.get((int) id).zhou;
                fullTime.setText(face.get((int) id).title);
                fullTime.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                refreshList();
            }
        });
    }

    /**
     * Fetches the interview-time options into the given list and marks the option whose title
     * matches the fullTime label.
     */
    private void postFace(final List<AddressInfo.ListBean> face, final FullTimeAdapter adapter) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Basics/mssj", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    AddressInfo info = gson.fromJson(response.toString(), AddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        if (info.list != null && info.list.size() > 0) {
                            face.addAll(info.list);
                        }
                        adapter.notifyDataSetChanged();
                        //判断当前选中的面试时间
                        if (face != null && face.size() > 0) {
                            for (int i = 0; i < face.size(); i++) {
                                if (face.get(i).title.equals(fullTime.getText().toString())) {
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

    /**
     * Builds the sort popup. It marks the current choice by comparing each option's text with the
     * fullSort label.
     */
    private void showSortPopup(ShowPopupLocation location) {
        final TextView one = (TextView) location.view.findViewById(R.id.sort_one);
        final TextView two = (TextView) location.view.findViewById(R.id.sort_two);
        final TextView three = (TextView) location.view.findViewById(R.id.sort_three);
        final TextView four = (TextView) location.view.findViewById(R.id.sort_four);
        final ImageView one_check = (ImageView) location.view.findViewById(R.id.sort_one_check);
        final ImageView two_check = (ImageView) location.view.findViewById(R.id.sort_two_check);
        final ImageView three_check = (ImageView) location.view.findViewById(R.id.sort_three_check);
        final ImageView four_check = (ImageView) location.view.findViewById(R.id.sort_four_check);
        //判断当前选中标准
        if (one.getText().toString().equals(fullSort.getText().toString())) {
            one_check.setVisibility(View.VISIBLE);
            two_check.setVisibility(View.GONE);
            three_check.setVisibility(View.GONE);
            four_check.setVisibility(View.GONE);
        } else if (two.getText().toString().equals(fullSort.getText().toString())) {
            one_check.setVisibility(View.GONE);
            two_check.setVisibility(View.VISIBLE);
            three_check.setVisibility(View.GONE);
            four_check.setVisibility(View.GONE);
        } else if (three.getText().toString().equals(fullSort.getText().toString())) {
            one_check.setVisibility(View.GONE);
            two_check.setVisibility(View.GONE);
            three_check.setVisibility(View.VISIBLE);
            four_check.setVisibility(View.GONE);
        } else if (four.getText().toString().equals(fullSort.getText().toString())) {
            one_check.setVisibility(View.GONE);
            two_check.setVisibility(View.GONE);
            three_check.setVisibility(View.GONE);
            four_check.setVisibility(View.VISIBLE);
        }
        // Each option moves the check mark, copies its trimmed text into fullSort, sets sort_name
        // and reloads the list. The first option sends an empty sort value.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one_check.setVisibility(View.VISIBLE);
                two_check.setVisibility(View.GONE);
                three_check.setVisibility(View.GONE);
                four_check.setVisibility(View.GONE);
                fullSort.setText(one.getText().toString().trim());
                fullSort.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                sort_name = "";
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
                fullSort.setText(two.getText().toString().trim());
                fullSort.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                sort_name = "yuexin";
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
                fullSort.setText(three.getText().toString().trim());
                fullSort.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                sort_name = "juli";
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
                fullSort.setText(four.getText().toString().trim());
                fullSort.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                sort_name = "guimo";
                refreshList();
            }
        });
    }

    //刷新最新页面
    private void refreshList() {
        //新的条件从第一页开始
        page = 1;
        // Rows are cleared only when there are some, and the adapter is told before postInfo so
        // that stale rows vanish at once.
        if (list != null && list.size() > 0) {
            list.clear();
            homeAdapter.notifyDataSetChanged();
        }
        // The reload uses whatever filter fields the caller has just set.
        postInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code set by the child screen: 1 carries area names and 2 carries
        // filter ids. A cancelled screen returns RESULT_CANCELED (0), which no case matches, so
        // data is not read then.
        switch (resultCode) {
            case 1:
                //地址返回
                address_name_a = data.getStringExtra("address_name");
                address_name_c_no = data.getStringExtra("address_name_c");
                address_name_c = address_name_c_no;
                // The city filter is the returned city. An empty district means a whole city was
                // chosen: for example, city "X" shows "全X"; otherwise the district name is shown.
                if (address_name_a.equals("")) {
                    fullAddress.setText("全" + address_name_c_no);
                } else {
                    fullAddress.setText(address_name_a);
                }
                fullAddress.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                refreshList();
                break;
            case 2:
                //筛选返回
                welfare_id = data.getStringExtra("welfare_id");
                study_id = data.getStringExtra("study_id");
                money_id = data.getStringExtra("money_id");

                // If all three ids are empty, the label goes back to "筛选" in color_53. Any
                // non-empty id shows "已筛选" in the primary-dark color.
                if (welfare_id.equals("") && study_id.equals("") && money_id.equals("")) {
                    fullSelect.setText("筛选");
                    fullSelect.setTextColor(ContextCompat.getColor(context, R.color.color_53));
                } else {
                    fullSelect.setText("已筛选");
                    fullSelect.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                }
                Log.d("String_value", welfare_id + study_id + money_id);
                refreshList();
        }
    }
}
