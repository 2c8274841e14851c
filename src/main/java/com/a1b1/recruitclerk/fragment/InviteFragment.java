/*
 * Shows a paged list of interview invitations for the stored user and location, and lets the user
 * accept or refuse one or open its work details. postInfo fetches the current page and appends it.
 * Pull to refresh resets to page 1, and load more steps the page forward. An adapter callback sets
 * state, showOperatePopup shows a confirmation keyed on it, and postOperate sends it with the
 * chosen item's id, then reloads from page 1 on success. The list, page and state fields are
 * shared by all these callbacks and by the network responses.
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
import com.a1b1.recruitclerk.adapter.InviteAdapter;
import com.a1b1.recruitclerk.bean.InviteInfo;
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

public class InviteFragment extends BaseFragment{
    /**
     * Filled by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in
     * onDestroyView, so it is only usable while the view exists.
     */
    @InjectView(R.id.empty)
    TextView empty;
    private LinearLayout allEmpty;
    private ListView recordLv;
    private InviteAdapter inviteAdapter;
    /**
     * The adapter is built with this instance, and the fragment never hands it another list. Every
     * update changes this list in place and then calls notifyDataSetChanged.
     */
    private List<InviteInfo.ListBean> list;
    private SmartRefreshLayout srl;
    /**
     * "1" means accept and "2" means refuse. It is set just before showOperatePopup, which reads
     * it for the title, and postOperate sends it.
     */
    public String state = "";
    /**
     * One-based page number sent by postInfo. Refresh and a successful operation reset it to 1,
     * and load more increments it.
     */
    public int page = 1;
    /**
     * Read once in onCreateView from preferences, with "" as the default, which postInfo sends
     * unchanged.
     */
    public String latitude = "";
    public String longitude = "";
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_invite, null);
    // Must run before empty.setText below, because empty stays null until it is injected.
    ButterKnife.inject(this,view);
      allEmpty = view.findViewById(R.id.all_empty);
      recordLv = view.findViewById(R.id.record_lv);
      srl = view.findViewById(R.id.srl);
      empty.setText("您还没有被邀请的职位哦");
      //获取定位信息
      latitude = PreUtils.getString(context,"Latitude","");
      longitude = PreUtils.getString(context,"Longitude","");
      //初始化Adapter
      list = new ArrayList<>();
      inviteAdapter = new InviteAdapter(list,context);
      recordLv.setAdapter(inviteAdapter);
      //清除数据
      if (list != null && list.size()> 0){
          list.clear();
          inviteAdapter.notifyDataSetChanged();
      }
      //初始化后直接请求第一页数据
      postInfo();
      //Adapter中的状态按钮点击
      inviteAdapter.setOnInnerClickListener(new InviteAdapter.onInnerClickListener() {
          @Override
          public void onReceive(int position) {
              //接收邀约
              state = "1";
              ShowPopupLocation location = new ShowPopupLocation(getActivity(),R.layout.popup_invite, "CENTER", null);
              showOperatePopup(location,position);
          }
          @Override
          public void onRefuse(int position) {
              //拒绝邀约
              state = "2";
              ShowPopupLocation location = new ShowPopupLocation(getActivity(),R.layout.popup_invite, "CENTER", null);
              showOperatePopup(location,position);
          }
      });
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
              // The header closes after 1500 ms whether or not the request below has answered.
              srl.finishRefresh(1500);
              page = 1;
              // Turns load more back on, because a non-200 reply to an earlier request may have
              // switched it off.
              srl.setLoadmoreFinished(false);
              if (list != null || list.size() > 0){
                  list.clear();
              }
              // Notifying right after the clear empties the visible rows while the first page is
              // reloaded.
              inviteAdapter.notifyDataSetChanged();
              postInfo();
          }
      });
      srl.setOnLoadmoreListener(new OnLoadmoreListener() {
          @Override
          public void onLoadmore(RefreshLayout refreshlayout) {
              // The page counter moves forward before the request is sent, and a network failure
              // rolls it back. A non-200 reply does not; instead, load more is switched off.
              srl.finishLoadmore(1500);
              page++;
              postInfo();
          }
      });
    return view;
  }
    /**
     * Picks the confirmation title from state; any value other than "1" or "2" leaves the layout's
     * own title. Tapping OK closes the popup first, then posts the operation for the captured
     * position.
     */
    private void showOperatePopup(ShowPopupLocation location,final int position){
        TextView title = location.view.findViewById(R.id.invite_title);
        TextView ok = location.view.findViewById(R.id.invite_ok);
        if (state.equals("1")){
            title.setText("请确认是否接受此面试邀约");
        }else if (state.equals("2")){
            title.setText("请确认是否拒绝此面试邀约");
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location.mPopWindow.dismiss();
                postOperate(position);
            }
        });
    }
    /**
     * Sends the id of the row at position together with state. On code 200 it reloads from page 1
     * so the row's new status is fetched; otherwise it shows the server's msg. The position is
     * resolved against list when OK is tapped, not when the popup opened.
     */
    private void postOperate(int position){
        Map<String, String> map = new HashMap<>();
        map.put("version",version);
        map.put("apikey",apikey);
        map.put("id",list.get(position).id);
        map.put("state",state);
        existShowDialog();
        //apikey 不写入日志
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("apikey");
        Log.d("map_string", logMap.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Public/yaoyue", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("200")) {
                        // Resetting the page and clearing the rows makes the reload replace the
                        // list rather than add a second copy of page 1.
                        page = 1;
                        if (list != null && list.size() > 0){
                            list.clear();
                            inviteAdapter.notifyDataSetChanged();
                        }
                        postInfo();
                    } else {
                        showToast(response.getString("msg"));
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
        ((BaseActivity) getActivity()).mQueue.add(postJsonRequest);
    }
    /**
     * Builds the user, location and page parameters and shows the loading dialog. On code 200 it
     * appends any returned rows and shows the list. Any other code switches load more off, and
     * only on page 1 does it show the empty panel. For example, if page 3 gets a non-200 reply,
     * pages 1 and 2 stay on screen and the footer stops offering more.
     */
    private void postInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("version",version);
        map.put("apikey",apikey);
        map.put("user_id",PreUtils.getUid(context));
        map.put("lng",longitude);
        map.put("lat",latitude);
        // The page is sent as a decimal string, so page 2 becomes "2".
        map.put("page",""+page);
        existShowDialog();
        //apikey 不写入日志
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("apikey");
        Log.d("map_string", logMap.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Public/yaoyue_list", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    //初始化解析
                    Gson gson = new Gson();
                    // The whole response is parsed before the code is checked, so a reply without
                    // a list gives a null inviteInfo.list, and the check below handles that.
                    InviteInfo inviteInfo = gson.fromJson(response.toString(),InviteInfo.class);
                    if (response.getString("code").equals("200")) {
                        // A 200 reply with no rows still counts as success: the list view is shown
                        // and the empty panel hidden, even on page 1.
                        if (inviteInfo.list != null && inviteInfo.list.size() > 0 ){
                            list.addAll(inviteInfo.list);
                        }
                        inviteAdapter.notifyDataSetChanged();
                        allEmpty.setVisibility(View.INVISIBLE);
                        recordLv.setVisibility(View.VISIBLE);
                    } else {
                        if (page == 1){
                            allEmpty.setVisibility(View.VISIBLE);
                            recordLv.setVisibility(View.INVISIBLE);
                        }
                        srl.setLoadmoreFinished(true);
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
                // The guard keeps page at 1 or above, so a failed first load or refresh leaves it
                // at 1, while a failed load more from 1 to 2 goes back to 1.
                if (page > 1) {
                    page--;
                }
                existDismissDialog();
            }
        }, map);
        ((BaseActivity) getActivity()).mQueue.add(postJsonRequest);
    }
  /**
   * reset nulls only the injected empty field. allEmpty, recordLv and srl are plain fields and
   * keep their references.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }
}
