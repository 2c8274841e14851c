/*
 * Shows a paged list of jobs near the stored coordinates, fetched from Api.HOME_SEEK through the
 * activity's Volley queue. It also has buttons that open search, messages, location and the three
 * job-type screens. list is shared by reference with homeAdapter: postInfo appends each page's
 * rows, and refreshList clears them and restarts at page 1. Pull-to-refresh calls refreshList;
 * load-more raises page before postInfo, and a failed request lowers it again. onResume compares
 * the coordinates used so far with those stored in PreUtils and fetches again when they differ.
 */
package com.a1b1.recruitclerk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.a1b1.recruitclerk.activity.FullTimeActivity;
import com.a1b1.recruitclerk.activity.LocationInfoActivity;
import com.a1b1.recruitclerk.activity.MsgActivity;
import com.a1b1.recruitclerk.activity.SeekWorkActivity;
import com.a1b1.recruitclerk.activity.WorkDetailsActivity;
import com.a1b1.recruitclerk.adapter.HomeAdapter;
import com.a1b1.recruitclerk.bean.HomeInfo;
import com.a1b1.recruitclerk.global.Api;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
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
 * 首页：当前位置附近的职位列表（下拉刷新、上拉加载），以及搜索、消息、位置和全职/兼职/实习入口
 */
public class HomeFragment extends BaseFragment {
    @InjectView(R.id.home_location)
    TextView homeLocation;
    @InjectView(R.id.home_seek)
    TextView homeSeek;
    @InjectView(R.id.home_msg)
    ImageView homeMsg;
    @InjectView(R.id.home_full)
    TextView homeFull;
    @InjectView(R.id.home_part)
    TextView homePart;
    @InjectView(R.id.home_practice)
    TextView homePractice;
    @InjectView(R.id.home_lv)
    ListView homeLv;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.all_empty)
    LinearLayout allEmpty;
    @InjectView(R.id.srl)
    SmartRefreshLayout srl;

    private HomeAdapter homeAdapter;
    private List<HomeInfo.ListBean> list;
    /**
     * One-based page sent as the page parameter. refreshList resets it, load-more raises it, and
     * onErrorResponse lowers it back, never below 1.
     */
    public int page = 1;
    /**
     * 请求所用的经纬度；回到本页时与偏好里的比较，位置换了就从第一页重新请求
     */
    public String latitude = "";
    public String longitude = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Fields such as empty and homeLv are null until this injection runs, so every view access
        // has to come after it.
        ButterKnife.inject(this, view);
        empty.setText("附近暂时没有职位哦");
        //还没有位置时先定位（当前定位）
        if (PreUtils.getString(context, "Latitude", "").equals("")) {
            PreUtils.putString(context, "select_state", "present");
            ((BaseActivity) getActivity()).locationRefresh();
        }
        // If the location request above has not stored a fix yet, both values stay empty and the
        // first page is requested with empty lng and lat. The next onResume that finds different
        // stored coordinates calls refreshList.
        latitude = PreUtils.getString(context, "Latitude", "");
        longitude = PreUtils.getString(context, "Longitude", "");
        //初始化Adapter
        list = new ArrayList<>();
        // The adapter holds the same list object, so refreshList and postInfo only change that
        // list and notify.
        homeAdapter = new HomeAdapter(list, context);
        homeLv.setAdapter(homeAdapter);
        //请求第一页数据
        postInfo();
        homeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row id is used as the index into list, which holds only while HomeAdapter's
                // item id equals the row position.
                bundle.putString("work_id", list.get((int) id).position_id);
                jumpActivity(WorkDetailsActivity.class, bundle);
            }
        });
        //SmartRefreshLayout刷新部分
        srl.setRefreshHeader(new ClassicsHeader(getActivity()));
        srl.setRefreshFooter(new ClassicsFooter(getActivity()));
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after a fixed 1500 ms, whether or not the request started by
                // refreshList has returned.
                srl.finishRefresh(1500);
                refreshList();
            }
        });
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                srl.finishLoadmore(1500);
                // Example: after pages 1 and 2 are loaded, page becomes 3 and postInfo appends
                // page 3's rows to the same list.
                page++;
                postInfo();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        homeLocation.setText(PreUtils.getString(context, "address_city", ""));
        //从位置信息页回来，位置变了就重新请求
        if (!latitude.equals(PreUtils.getString(context, "Latitude", ""))
                || !longitude.equals(PreUtils.getString(context, "Longitude", ""))) {
            // Both fields are updated before refreshList, because postInfo sends latitude and
            // longitude as lat and lng.
            latitude = PreUtils.getString(context, "Latitude", "");
            longitude = PreUtils.getString(context, "Longitude", "");
            refreshList();
        }
    }

    @OnClick({R.id.home_location, R.id.home_seek, R.id.home_msg, R.id.home_full, R.id.home_part, R.id.home_practice})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.home_location:
                jumpActivity(LocationInfoActivity.class, null);
                break;
            case R.id.home_seek:
                jumpActivity(SeekWorkActivity.class, null);
                break;
            case R.id.home_msg:
                jumpActivity(MsgActivity.class, null);
                break;
            case R.id.home_full:
                // FullTimeActivity opens for all three buttons; only the style extra (full, part
                // or practice) tells them apart.
                bundle.putString("style", "full");
                jumpActivity(FullTimeActivity.class, bundle);
                break;
            case R.id.home_part:
                bundle.putString("style", "part");
                jumpActivity(FullTimeActivity.class, bundle);
                break;
            case R.id.home_practice:
                bundle.putString("style", "practice");
                jumpActivity(FullTimeActivity.class, bundle);
                break;
        }
    }

    //从第一页重新请求
    private void refreshList() {
        page = 1;
        // Clearing and notifying here empties the list on screen at once, before the first page
        // returns.
        list.clear();
        homeAdapter.notifyDataSetChanged();
        postInfo();
    }

    /**
     * 请求当前页并追加到 list；筛选条件首页都不用，照职位列表的接口全部传空
     */
    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");
        map.put("lng", longitude);
        map.put("lat", latitude);
        map.put("sort", "");
        map.put("miaoshi_time", "");
        map.put("fuli", "");
        map.put("xueli", "");
        map.put("xinzi", "");
        map.put("type", "");
        map.put("title", "");
        map.put("page", "" + page);
        // The dialog is closed in the success branch, in the JSONException branch and in the error
        // listener.
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(Api.HOME_SEEK, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // The body is parsed before the code is checked, but info.list is read only
                    // when code is "200".
                    HomeInfo info = gson.fromJson(response.toString(), HomeInfo.class);
                    // getString throws JSONException when code is missing, and the catch below
                    // handles it.
                    if (response.getString("code").equals("200")) {
                        allEmpty.setVisibility(View.GONE);
                        homeLv.setVisibility(View.VISIBLE);
                        if (info.list != null && info.list.size() > 0) {
                            // Rows are appended, never replaced, so a refresh depends on
                            // refreshList having cleared the list first.
                            list.addAll(info.list);
                            //有数据(刷新、换位置后也是)就可以再加载更多
                            srl.setLoadmoreFinished(false);
                        } else {
                            // A 200 reply with no rows ends load-more but keeps the rows already
                            // shown. For example, an empty page 3 leaves pages 1 and 2 on screen.
                            srl.setLoadmoreFinished(true);
                        }
                        homeAdapter.notifyDataSetChanged();
                    } else {
                        //只有第一页没有数据才显示空页面
                        if (page == 1) {
                            allEmpty.setVisibility(View.VISIBLE);
                            homeLv.setVisibility(View.GONE);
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
                showToast("网络异常");
                //没取到的这页下次加载更多再取
                if (page > 1) {
                    // Example: a failed load-more for page 3 sets page back to 2, so the next
                    // load-more asks for page 3 again. A failure on page 1 leaves it at 1.
                    page--;
                }
                existDismissDialog();
            }
        }, map);
        //页面销毁时按 tag 取消，回调不再碰已释放的控件
        postJsonRequest.setTag(this);
        ((BaseActivity) getActivity()).mQueue.add(postJsonRequest);
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止定位
        ((BaseActivity) getActivity()).locationStopService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //MainActivity 切换标签时会替换本页（RadioGroup.check 还会连续触发两次），未返回的请求一并取消
        ((BaseActivity) getActivity()).mQueue.cancelAll(this);
        ButterKnife.reset(this);
    }
}
