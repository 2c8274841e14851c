/*
 * Shows the user's list of either work or education entries, chosen by the "style" intent extra,
 * and lets the user open, add or delete entries. onCreate binds the views and sets the item-click
 * handler. Each onResume builds a fresh list and adapter for the chosen style, then calls
 * postList, which posts to the list endpoint and fills the shared list_work on success. Deleting
 * goes from the adapter's inner listener to postDelete, which removes the row locally only after
 * the server answers code "200". The right title button toggles an edit mode by flipping state and
 * every entry's check flag.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.EducationExperienceAdapter;
import com.a1b1.recruitclerk.adapter.WorkExperienceAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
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

public class WorkExperienceActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.work_experience)
    FullListView workExperience;
    @InjectView(R.id.work_experience_add)
    TextView workExperienceAdd;

    /**
     * Holds the "style" extra; every branch in this class compares it against "work" or
     * "education".
     */
    private String style;
    /**
     * Edit-mode flag: "0" for normal and "1" for editing, changed only by the right title button.
     */
    public String state = "0";
    /**
     * Backing list shared with whichever adapter is active. postList, postDelete and the edit
     * toggle all change it in place, and notifyDataSetChanged then lets the adapter show those
     * changes.
     */
    private List<AddressInfo.ListBean> list_work;
    /**
     * Only the adapter that matches style is created in onResume; the other is not built.
     */
    private WorkExperienceAdapter workExperienceAdapter;
    private EducationExperienceAdapter educationExperienceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience);
        ButterKnife.inject(this);
        // The intent must carry extras with "style", and it is read here, before onResume, which
        // depends on it.
        style = getIntent().getExtras().getString("style");
        left.setImageResource(R.drawable.left_w);
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setText("编辑");
        right.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        /*
        * Item 点击事件
        * */
        workExperience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (style.equals("work")) {
                    Bundle workbundle = new Bundle();
                    workbundle.putString("work_id", list_work.get((int) id).id);
                    workbundle.putString("style", "change");
                    jumpActivity(WorkExperienceAddActivity.class, workbundle);
                } else if (style.equals("education")) {
                    Bundle educationbundle = new Bundle();
                    educationbundle.putString("education_id", list_work.get((int) id).id);
                    educationbundle.putString("style", "change_education");
                    jumpActivity(AddEducationActivity.class, educationbundle);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the list and adapter on each resume, then fetching again, means that coming
        // back from the add or edit screen shows the server's current entries rather than adding
        // them to the old ones.
        list_work = new ArrayList<>();
        if (style.equals("work")) {
            titleName.setText("工作经历");
            workExperienceAdd.setText("添加工作经历");
            workExperienceAdapter = new WorkExperienceAdapter(list_work, context);
            workExperience.setAdapter(workExperienceAdapter);
            // The work adapter's callback is named OnDelete and the education one onDelete; both
            // pass the row position to postDelete.
            workExperienceAdapter.setOnInnerClickListener(new WorkExperienceAdapter.onInnerClickListener() {
                @Override
                public void OnDelete(int position) {
                    postDelete(position);
                }
            });
        } else if (style.equals("education")) {
            titleName.setText("教育经历");
            workExperienceAdd.setText("添加教育经历");
            educationExperienceAdapter = new EducationExperienceAdapter(list_work, context);
            workExperience.setAdapter(educationExperienceAdapter);
            educationExperienceAdapter.setOnInnerClickListener(new EducationExperienceAdapter.onInnerClickListener() {
                @Override
                public void onDelete(int position) {
                    postDelete(position);
                }
            });
        }
        // Runs after the adapter is attached, so the adapter refresh in the response reaches the
        // list view.
        postList();
    }

    /**
     * Sends the id of the entry at position to the delete endpoint for the current style. position
     * must still index the same entry when the response arrives, because that index is removed
     * then. For example, deleting position 1 of three entries removes the second on "200", leaving
     * two.
     */
    private void postDelete(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("id", list_work.get(position).id);
        String path;
        if (style.equals("work")) {
            path = "https://api.example/api.php/User/gongzuo_del";
        } else {
            path = "https://api.example/api.php/User/jiaoyu_del";
        }
        // Shows the progress dialog; every response, parse-failure and error path below dismisses
        // it.
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any code other than "200" leaves the list unchanged and shows no message,
                    // but the dialog is still dismissed.
                    if (response.getString("code").equals("200")) {
                        showToast(response.getString("msg"));
                        list_work.remove(position);
                        if (style.equals("work")) {
                            workExperienceAdapter.notifyDataSetChanged();
                        } else {
                            educationExperienceAdapter.notifyDataSetChanged();
                        }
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
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    /**
     * Requests the current user's entries, using the user id from PreUtils, from the list endpoint
     * that matches style.
     */
    private void postList() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        String path;
        if (style.equals("work")) {
            path = "https://api.example/api.php/User/gongzuolist";
        } else {
            path = "https://api.example/api.php/User/jiaoyulist";
        }
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // The whole response is parsed with Gson into AddressInfo before the code
                    // check, and its list field supplies the entries.
                    AddressInfo addressInfo = gson.fromJson(response.toString(), AddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        // A null or empty list adds nothing but still refreshes the adapter, so
                        // the screen shows an empty list.
                        if (addressInfo.list != null && addressInfo.list.size() > 0) {
                            list_work.addAll(addressInfo.list);
                        }
                        if (style.equals("work")) {
                            workExperienceAdapter.notifyDataSetChanged();
                        } else {
                            educationExperienceAdapter.notifyDataSetChanged();
                        }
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
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    /**
     * A single handler for the back icon, the right title button and the add button, told apart by
     * view id.
     */
    @OnClick({R.id.left, R.id.right, R.id.work_experience_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // Entering edit mode relabels the button and sets every entry's check to "1";
                // leaving it sets each back to "0". The adapter refresh redraws the rows with the
                // new flag.
                if (state.equals("0")) {
                    right.setText("完成");
                    state = "1";
                    for (int i = 0; i < list_work.size(); i++) {
                        list_work.get(i).check = "1";
                    }
                    if (style.equals("work")) {
                        workExperienceAdapter.notifyDataSetChanged();
                    } else {
                        educationExperienceAdapter.notifyDataSetChanged();
                    }
                } else if (state.equals("1")) {
                    right.setText("编辑");
                    state = "0";
                    for (int i = 0; i < list_work.size(); i++) {
                        list_work.get(i).check = "0";
                    }
                    if (style.equals("work")) {
                        workExperienceAdapter.notifyDataSetChanged();
                    } else {
                        educationExperienceAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Opens the add screen with style "add" for work or "add_education" for education.
            // When the user returns, onResume fetches the list again, so any new entry appears.
            case R.id.work_experience_add:
                if (style.equals("work")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("style", "add");
                    jumpActivity(WorkExperienceAddActivity.class, bundle);
                } else if (style.equals("education")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("style", "add_education");
                    jumpActivity(AddEducationActivity.class, bundle1);

                }
                break;
        }
    }
}
