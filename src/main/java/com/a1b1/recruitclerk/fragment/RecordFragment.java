/*
 * Shows a paged list of the user's job applications and opens a position's work details when a row
 * is tapped. postInfo sends the user id and page, appends the returned rows on code 200, and
 * handles a non-200 reply by switching load more off and, on page 1, showing the empty panel.
 * Refresh resets page to 1 and clears list, and load more increments page. The adapter and the
 * response handlers share list and page.
 */
package com.a1b1.recruitclerk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.activity.WorkDetailsActivity;
import com.a1b1.recruitclerk.adapter.RecordAdapter;
import com.a1b1.recruitclerk.bean.RecordInfo;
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

public class RecordFragment extends BaseFragment {
  @InjectView(R.id.empty)
  TextView empty;
  private LinearLayout allEmpty;
  private ListView recordLv;
  private RecordAdapter recordAdapter;
  private List<RecordInfo.ListBean> list;
  /**
   * Injected here, unlike in InviteFragment, so onDestroyView sets it to null, and any code
   * running after that must check for null first.
   */
  @InjectView(R.id.srl)
  SmartRefreshLayout srl;
  public int page = 1;
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_record, null);
    // Must run before empty.setText and before the srl calls below, because both fields are null
    // until they are injected.
    ButterKnife.inject(this,view);
    allEmpty = view.findViewById(R.id.all_empty);
    recordLv = view.findViewById(R.id.record_lv);
    empty.setText("您还没有应聘职位哦");
    //初始化Adapter
    list = new ArrayList<>();
    recordAdapter = new RecordAdapter(list,context);
    recordLv.setAdapter(recordAdapter);
    //清除数据
    if (list != null && list.size()> 0){
      list.clear();
      recordAdapter.notifyDataSetChanged();
    }
    //初始化后直接请求第一页数据
    postInfo();
    recordLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("work_id",list.get((int) id).position_id);
        jumpActivity(WorkDetailsActivity.class,bundle);
      }
    });
    //SmartRefreshLayout刷新部分
    srl.setRefreshHeader(new ClassicsHeader(getActivity()));
    srl.setRefreshFooter(new ClassicsFooter(getActivity()));
    srl.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Closes the refresh header after 1500 ms, independent of when postInfo's reply arrives.
        srl.finishRefresh(1500);
        page = 1;
        // Turns load more back on, because a non-200 reply may have switched it off.
        srl.setLoadmoreFinished(false);
        if (list != null || list.size() > 0){
          list.clear();
        }
        recordAdapter.notifyDataSetChanged();
        postInfo();
      }
    });
    srl.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(RefreshLayout refreshlayout) {
        // The page counter moves forward before the request is sent; a network failure moves it
        // back. A non-200 reply switches load more off instead.
        srl.finishLoadmore(1500);
        page++;
        postInfo();
      }
    });
    return view;
  }
  /**
   * Shows the loading dialog and queues the request on the host's mQueue. The cast there requires
   * the host activity to be a BaseActivity.
   */
  private void postInfo(){
    Map<String, String> map = new HashMap<>();
    map.put("version",version);
    map.put("apikey",apikey);
    map.put("user_id",PreUtils.getUid(context));
    map.put("page",""+page);
    existShowDialog();
    //apikey 不写入日志
    Map<String, String> logMap = new HashMap<>(map);
    logMap.remove("apikey");
    Log.d("map_string", logMap.toString());
    PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Public/shenqing_list", new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        try {
          //初始化解析
          Gson gson = new Gson();
          // Parsed before the code check, so recordInfo.list may be null, and the code below
          // checks for that before adding rows.
          RecordInfo recordInfo = gson.fromJson(response.toString(),RecordInfo.class);
          if (response.getString("code").equals("200")) {
            if (recordInfo.list != null && recordInfo.list.size() > 0 ){
              list.addAll(recordInfo.list);
            }
            recordAdapter.notifyDataSetChanged();
            // Any 200 reply, even one with no rows, hides the empty panel and shows the list.
            allEmpty.setVisibility(View.INVISIBLE);
            recordLv.setVisibility(View.VISIBLE);
          } else {
            // Only the first page switches to the empty panel. Later pages keep the rows already
            // loaded.
            if (page == 1){
              allEmpty.setVisibility(View.VISIBLE);
              recordLv.setVisibility(View.INVISIBLE);
            }
            //页面已切走时 srl 已被 ButterKnife.reset 置空
            if (srl != null) {
              srl.setLoadmoreFinished(true);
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
        // Keeps page at 1 or above. For example, a failed load more from page 2 to 3 returns page
        // to 2, so the next attempt asks for page 3 again.
        if (page > 1) {
          page--;
        }
        existDismissDialog();
      }
    }, map);
    ((BaseActivity) getActivity()).mQueue.add(postJsonRequest);
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls empty and srl. allEmpty and recordLv are not injected and keep their references.
    ButterKnife.reset(this);
  }
}
