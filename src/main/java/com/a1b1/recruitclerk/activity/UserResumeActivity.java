/*
 * Runs the resume summary screen. Each time the screen resumes, it posts version, apikey and user
 * id to the user endpoint and fills the name, avatar, attachment hint and stored advantage text
 * from the reply's "list" object. One onClick closes the screen, opens a preview, or opens an
 * editing screen, with bundle values that tell shared targets which part to show. The attachment
 * row instead opens a system file picker. onActivityResult turns the picked Uri into a path, shows
 * its base name and uploads the file as the multipart field "jianli".
 */
package com.a1b1.recruitclerk.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.global.BaseAjaxCallBack;
import com.a1b1.recruitclerk.global.BaseConnect;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResumeActivity extends BaseActivity {

    /**
     * Lets onActivityResult recognise the file picker's reply among other results.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 1;

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.resume_header)
    ImageView resumeHeader;
    @InjectView(R.id.resume_name)
    TextView resumeName;
    @InjectView(R.id.resume_pic)
    LinearLayout resumePic;
    @InjectView(R.id.resume_intention_name)
    TextView resumeIntentionName;
    @InjectView(R.id.resume_intention)
    LinearLayout resumeIntention;
    @InjectView(R.id.resume_advantage_name)
    TextView resumeAdvantageName;
    @InjectView(R.id.resume_advantage)
    LinearLayout resumeAdvantage;
    @InjectView(R.id.resume_work_name)
    TextView resumeWorkName;
    @InjectView(R.id.resume_work)
    LinearLayout resumeWork;
    @InjectView(R.id.resume_education_name)
    TextView resumeEducationName;
    @InjectView(R.id.resume_education)
    LinearLayout resumeEducation;
    @InjectView(R.id.resume_accessory_name)
    TextView resumeAccessoryName;
    @InjectView(R.id.resume_accessory)
    LinearLayout resumeAccessory;

    /**
     * Holds the advantage text from the last successful fetch. It stays empty until a reply
     * arrives, so tapping the advantage row earlier passes an empty string.
     */
    public String youshi = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        // Must follow setContentView, because binding looks up the ids in the inflated layout and
        // fails if any are missing.
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("我的简历");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setText("预览");
        right.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    @Override
    protected void onResume() {
        // The fetch runs on every resume, so edits made in the screens opened by onClick show up
        // when the user comes back.
        super.onResume();
        postInfo();
    }


    /**
     * Success needs code "200" and a "list" object holding user_name, face, jianli and youshi. A
     * missing key makes getString throw JSONException, which is caught and printed, and the views
     * after that point stay as they were.
     */
    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        Log.d("map_string", map.toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest("https://server.example/api.php/User", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("200")) {
                        JSONObject u_info = response.getJSONObject("list");

                        String user_name = u_info.getString("user_name");
                        String face = u_info.getString("face");
                        String jianli_path = u_info.getString("jianli");
                        // youshi is set before the view updates, so a later failure inside this
                        // block still leaves the advantage text ready for the click handler.
                        youshi = u_info.getString("youshi");

                        resumeName.setText(user_name);
                        // face holds a path on the server host, so the host is put in front of it.
                        // An empty face leaves resumeHeader showing its previous image.
                        if (face != null && !face.equals("")) {
                            imageLoader.displayImage("https://server.example" + face, resumeHeader, options);
                        }

                        // Only the hint changes. A file name that onActivityResult set as text
                        // still shows, since a TextView shows its hint only while the text is
                        // empty.
                        if (jianli_path.equals("")) {
                            resumeAccessoryName.setHint("未上传");
                        } else {
                            resumeAccessoryName.setHint("已上传");
                        }

                    } else {
                        showToast(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on a network failure, though the fetch itself never
                // shows one.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        // Volley runs the request off the main thread and calls the listeners above back on the
        // main thread.
        mQueue.add(postJsonRequest);
    }


    /**
     * These ids must match the cases below; the view injector attaches a listener to each of these
     * eight.
     */
    @OnClick({R.id.left, R.id.right, R.id.resume_pic, R.id.resume_intention, R.id.resume_advantage, R.id.resume_work, R.id.resume_education, R.id.resume_accessory})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                jumpActivity(ResumeLookActivity.class, null);
                break;
            case R.id.resume_pic:
                jumpActivity(UserInfoActivity.class, null);
                break;
            case R.id.resume_intention:
                // Both work and education open WorkExperienceActivity, told apart only by the
                // "style" value "work" or "education"; this row sends "resume" to its own target.
                Bundle bundle = new Bundle();
                bundle.putString("style", "resume");
                jumpActivity(WriteBasicInfoTwoActivity.class, bundle);
                break;
            case R.id.resume_advantage:
                Bundle bundle2 = new Bundle();
                // The advantage screen receives the current youshi under the key String_value, or
                // "" if no fetch has finished yet.
                bundle2.putString("String_value", youshi);
                jumpActivity(UserAdvantageActivity.class, bundle2);
                break;
            case R.id.resume_work:
                Bundle bundle3 = new Bundle();
                bundle3.putString("style", "work");
                jumpActivity(WorkExperienceActivity.class, bundle3);
                break;
            case R.id.resume_education:
                Bundle bundle4 = new Bundle();
                bundle4.putString("style", "education");
                jumpActivity(WorkExperienceActivity.class, bundle4);
                break;
            case R.id.resume_accessory:
                // The picker accepts any MIME type, and its reply comes back to onActivityResult
                // under REQUEST_CODE_SELECT_FILE.
                Intent selectFileIntent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                selectFileIntent.setType("*/*");
                startActivityForResult(selectFileIntent, REQUEST_CODE_SELECT_FILE);
                break;
            default:
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns something other than RESULT_OK and is ignored, so the
        // attachment row stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_FILE:
                    String file_path = "";
                    if (resultCode == RESULT_OK) {
                        Uri selectedMediaUri = data.getData();
                        // If getPath returns null, splitFileName shows a toast and returns "".
                        // postAccessory then throws when it builds a File from null, and the catch
                        // below prints that.
                        file_path = getPath(this, selectedMediaUri);
                        Log.d("file_path", String.valueOf(file_path));
                        try {
                            // For example, "/sdcard/Download/cv.pdf" gives "cv". The name is shown
                            // before uploading, and any throw here skips the upload entirely.
                            String s_path = splitFileName(file_path);
                            Log.d("file_path", s_path);
                            resumeAccessoryName.setText(s_path);
                            postAccessory(file_path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends version, apikey, user id and the file as a multipart post. The dialog is shown just
     * before the request, and the failure path, both success branches and the JSON error path each
     * dismiss it.
     */
    private void postAccessory(String path) {
        AjaxParams params = new AjaxParams();
        params.put("version", version);
        params.put("apikey", apikey);
        params.put("user_id", PreUtils.getUid(context));

        if (new File(path) != null) {
            try {
                // AjaxParams throws FileNotFoundException if the file cannot be opened. Returning
                // here happens before existShowDialog, so no dialog is left open.
                params.put("jianli", new File(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToast("附件简历读取失败");
                return;
            }
        }

        Log.d("map_string", params.toString());
        existShowDialog();
        BaseConnect.doFinalPost("https://server.example/api.php/User/face_edit", params, new BaseAjaxCallBack(this) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                UserResumeActivity.this.existDismissDialog();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    // optString returns "" for a missing msg, so a non-200 reply without one shows
                    // an empty toast instead of throwing.
                    if (jsonObject.getString("code").equals("200")) {
                        UserResumeActivity.this.showToast("附件简历上传成功");
                    } else {
                        UserResumeActivity.this.showToast(jsonObject.optString("msg"));
                    }
                    UserResumeActivity.this.existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    UserResumeActivity.this.existDismissDialog();
                }
            }
        });
    }

    /**
     * 根据系统Uri获取路径
     * Get a file path from a Uri: the _data field for content Uris
     * (MediaStore and other file-based ContentProviders), or the path of a file Uri.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     * @return the path, or null if it cannot be resolved
     */
    public static String getPath(final Context context, final Uri uri) {
        // For content Uris it reads the _data column of the first row. A null cursor, a missing
        // column or an empty result all end with null: the first two throw and are caught, the
        // third skips the return. The cursor is closed in every case.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection,
                        null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // For a file Uri, the Uri's path is already the file path. Any other scheme falls
            // through to null.
            return uri.getPath();
        }

        return null;
    }


    // 解析文件名
    private String splitFileName(String filePath) throws Exception {
        String fileName = "";
        if (filePath == null) {
            showToast("路径不能为空");
        } else {
            // The name runs from just after the last "/" to just before the last ".". In
            // "/sdcard/cv.pdf", begin is 7 and end is 10, giving "cv". A name without a dot, or a
            // path without a slash, gives "". In "/a.b/file", begin is 4 and end is 2, so
            // substring throws, and the caller catches that.
            int begin = filePath.lastIndexOf("/");
            int end = filePath.lastIndexOf(".");
            if (begin != -1 && end != -1) {
                fileName = filePath.substring(begin + 1, end);
            }
        }
        return fileName;
    }

}
