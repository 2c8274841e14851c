/*
 * Runs the job-search entry screen: on every resume it clears the hot-keyword grid and the
 * search-history list, then asks the server for both again with the user id. A search can start
 * from the keyboard action, the save button, a tapped hot keyword or a tapped history entry, and
 * each one opens SeekWorkListActivity with the text under the "seek_content" key. The two lists
 * are held in fields that their adapters also read, so every change edits a list in place and then
 * notifies its adapter. Tapping the clear-history control posts a delete and, on success, reloads
 * everything through postInfo.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.HistorySeekAdapter;
import com.a1b1.recruitclerk.adapter.HotSeekAdapter;
import com.a1b1.recruitclerk.bean.SeekShowInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.FullGridView;
import com.a1b1.recruitclerk.view.FullListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*搜索
*/
public class SeekWorkActivity extends BaseActivity {
    /**
     * View fields are filled by ButterKnife.inject in onCreate and set to null again by the
     * injector's reset, so they are only valid after injection.
     */
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.seek_content)
    EditText seekContent;
    @InjectView(R.id.seek_save)
    TextView seekSave;
    @InjectView(R.id.seek_glv)
    FullGridView seekGlv;
    @InjectView(R.id.seek_clean)
    ImageView seekClean;
    @InjectView(R.id.home_set)
    TextView homeSet;
    @InjectView(R.id.history_lv)
    FullListView historyLv;
    /**
     * Backing list passed to hotSeekAdapter; it is only cleared and refilled, never replaced, so
     * the adapter always reads this same instance.
     */
    private List<SeekShowInfo.GuanjianciBean> guanjianciBeen;
    private HotSeekAdapter hotSeekAdapter;
    @InjectView(R.id.view_line)
    View line;
    private HistorySeekAdapter historySeekAdapter;
    /**
     * Backing list for historySeekAdapter, kept in place for the same reason as the hot-keyword
     * list.
     */
    private List<SeekShowInfo.UserSousuoBean> userSousuoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_work);
        // Injection must come before the adapter and listener setup below, because that code uses
        // the bound view fields.
        ButterKnife.inject(this);
        guanjianciBeen = new ArrayList<SeekShowInfo.GuanjianciBean>();
        hotSeekAdapter = new HotSeekAdapter(guanjianciBeen,context);
        seekGlv.setAdapter(hotSeekAdapter);
        userSousuoBean = new ArrayList<SeekShowInfo.UserSousuoBean>();
        historySeekAdapter = new HistorySeekAdapter(userSousuoBean,context);
        historyLv.setAdapter(historySeekAdapter);
        seekContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent event) {
                // 判断是否是发送键或回车键
                boolean flag = false;
                final String content = seekContent.getText().toString().trim();
                // The event can be null when the keyboard sends an action id instead of a key, so
                // it is checked for null before its key code is read.
                if (arg1 == EditorInfo.IME_ACTION_SEND|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //回车抬起时不再搜一次
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (content!=null&&!content.equals("")){
                        Bundle bundle = new Bundle();
                        bundle.putString("seek_content",content);
                        jumpActivity(SeekWorkListActivity.class,bundle);
                    }else{
                        showToast("请输入内容");
                    }
                    // Returning true consumes both the send action and the Enter key, even when
                    // the input is empty and only a toast is shown.
                    flag=true;
                }
                return flag;
                }
            });
        // Links the input to the clear icon so the icon shows only while there is text; the style
        // argument is not read.
        viewCha(seekContent,seekClean,"0");
        historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Reads the tapped entry's title by using the adapter-reported row id as an index
                // into userSousuoBean, which assumes the ids match list positions.
                bundle.putString("seek_content",userSousuoBean.get((int) id).title);
                jumpActivity(SeekWorkListActivity.class,bundle);
            }
        });
        seekGlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("seek_content",guanjianciBeen.get((int) id).title);
                jumpActivity(SeekWorkListActivity.class,bundle);
            }
        });

    }

    /**
     * Adds a watcher that shows imageView while edit holds one or more characters and hides it
     * when the text is empty. Until the first edit, the icon keeps whatever visibility the layout
     * gives it.
     */
    private void viewCha(EditText edit, final ImageView imageView, String style) {
            edit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // editText控件文本改变的时候
                    if (s.length() > 0) {
                        imageView.setVisibility(View.VISIBLE);
                    }else{
                        imageView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists are cleared before the reload because postInfo appends to them. For example,
        // two keywords from an earlier load would become four after returning from the results
        // screen.
        if (guanjianciBeen!=null&&guanjianciBeen.size()>0){
            guanjianciBeen.clear();
            hotSeekAdapter.notifyDataSetChanged();
        }
        if (userSousuoBean!=null&&userSousuoBean.size()>0){
            userSousuoBean.clear();
            historySeekAdapter.notifyDataSetChanged();
        }
        postInfo();
    }
        /**
         * Posts version, apikey and user_id, which come from BaseActivity and PreUtils, and shows
         * a dialog until a reply arrives. The request runs on mQueue, and its listeners change the
         * lists and views once the reply comes.
         */
        private void postInfo() {
            Map<String,String> map=new HashMap<String,String>();
            map.put("version",version);
            map.put("apikey",apikey);
            map.put("user_id",PreUtils.getUid(context));
            existShowDialog();
            Log.d("map_string",map.keySet().toString());
            PostJsonRequest jsonRequest=new PostJsonRequest("https://recruit.example/api.php/Public/sousuo_xinxi", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Gson gson=new Gson();
                        // Gson parses the whole reply into SeekShowInfo, while the status is read
                        // separately from the raw JSON. getString throws JSONException if "code"
                        // is missing, and that skips both the updates and the dismiss.
                        SeekShowInfo seekShowInfo = gson.fromJson(response.toString(), SeekShowInfo.class);
                        if (response.getString("code").equals("200")){
                            if (seekShowInfo.guanjianci!=null&&seekShowInfo.guanjianci.size()>0){
                                guanjianciBeen.addAll(seekShowInfo.guanjianci);
                            }
                            // The adapter is notified even when no keywords came back, so a list
                            // that was cleared earlier redraws as empty.
                            hotSeekAdapter.notifyDataSetChanged();
                            //历史搜索
                            if (seekShowInfo.user_sousuo!=null&&seekShowInfo.user_sousuo.size()>0){
                                // The clear-history control and its divider show only when history
                                // entries exist, so the control never appears with nothing to
                                // delete.
                                homeSet.setVisibility(View.VISIBLE);
                                line.setVisibility(View.VISIBLE);
                                userSousuoBean.addAll(seekShowInfo.user_sousuo);
                            }else{
                                homeSet.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                            }
                            historySeekAdapter.notifyDataSetChanged();
                        }
                        // This dismiss runs for any status code, not only 200, as long as "code"
                        // could be read.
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
            },map);
            mQueue.add(jsonRequest);
        }


    /**
     * One handler serves all four clickable views, which the injector registers. It reads the
     * trimmed input first, although only the save case uses it.
     */
    @OnClick({R.id.left, R.id.seek_save, R.id.seek_clean,R.id.home_set})
    public void onClick(View v) {
        final String content = seekContent.getText().toString().trim();
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.seek_save:
                if (content!=null&&!content.equals("")){
                    Bundle bundle = new Bundle();
                    bundle.putString("seek_content",content);
                    jumpActivity(SeekWorkListActivity.class,bundle);
                }else{
                    showToast("请输入职位");
                }
                break;
            case R.id.seek_clean:
                // Setting empty text fires the watcher from viewCha, and that hides this icon
                // again.
                seekContent.setText("");
                break;
            case R.id.home_set:
                postClean();
                break;
        }
    }
    /**
     * Asks the server to delete the user's search history, using the same parameters as postInfo.
     */
    private void postClean() {
        Map<String,String> map=new HashMap<String,String>();
        map.put("version",version);
        map.put("apikey",apikey);
        map.put("user_id",PreUtils.getUid(context));
        existShowDialog();
        Log.d("map_string",map.keySet().toString());
        PostJsonRequest jsonRequest=new PostJsonRequest("https://recruit.example/api.php/Public/user_sousuo_del", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("200")){
                        // Hides the control right away; postInfo then clears the lists and sets
                        // the control and divider again from the fresh reply.
                        homeSet.setVisibility(View.GONE);
                        if (guanjianciBeen!=null&&guanjianciBeen.size()>0) {
                            guanjianciBeen.clear();
                            hotSeekAdapter.notifyDataSetChanged();
                        }
                        if (userSousuoBean!=null&&userSousuoBean.size()>0) {
                            userSousuoBean.clear();
                            historySeekAdapter.notifyDataSetChanged();
                        }
                        // The lists were cleared just above because postInfo appends to them, just
                        // as in onResume.
                        postInfo();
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
        },map);
        mQueue.add(jsonRequest);
    }
}
