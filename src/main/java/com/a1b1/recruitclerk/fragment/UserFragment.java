/*
 * Shows the signed-in user's profile screen and lets the user replace the avatar. Each onResume
 * posts the stored user id to the profile endpoint through the host activity's Volley queue, then
 * fills the name, avatar and two counts from the reply. Clicks arrive through the injector at
 * onClick, which either opens another screen or shows a popup whose two buttons start the image
 * selector with request code 188. onActivityResult takes the first compressed image, shows it at
 * once as an oval bitmap and uploads it with postFace, which holds a progress dialog until the
 * upload ends.
 */
package com.a1b1.recruitclerk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.activity.SetActivity;
import com.a1b1.recruitclerk.activity.UserCollectionActivity;
import com.a1b1.recruitclerk.activity.UserResumeActivity;
import com.a1b1.recruitclerk.global.Api;
import com.a1b1.recruitclerk.global.BaseAjaxCallBack;
import com.a1b1.recruitclerk.global.BaseConnect;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.CommonData;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.ShowPopupLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment {
    /**
     * Bound by hand in onCreateView, not by the injector, which has no field for these and gives
     * user_header only a click listener.
     */
    private ImageView userHeader;
    private TextView userName,userNum;

    /**
     * These four are set by UserFragment$$ViewInjector.inject and set back to null by reset in
     * onDestroyView, so they are usable only while the view exists.
     */
    @InjectView(R.id.user_set)
    TextView userSet;
    @InjectView(R.id.user_resume)
    LinearLayout userResume;
    @InjectView(R.id.user_collection)
    LinearLayout userCollection;
    @InjectView(R.id.user_attention)
    LinearLayout userAttention;


    /**
     * Path of the last compressed image from the selector result; it is set just before postFace
     * is called with the same value.
     */
    public String compressPath = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, null);
        ButterKnife.inject(this, view);

        userHeader = (ImageView) view.findViewById(R.id.user_header);
        userName = (TextView) view.findViewById(R.id.user_name);
        userNum = (TextView) view.findViewById(R.id.user_num);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the injected fields; userHeader, userName and userNum are not cleared here.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile is fetched again each time the fragment comes back
        // to the foreground, not just once.
        postInfo();
    }

    /**
     * Sends version, apikey and user_id as POST form fields; version, apikey and context come from
     * the base class. The reply is read as code, msg and a list object holding user_name, face,
     * jianmian and shuangyue.
     */
    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        PostJsonRequest postJsonRequest = new PostJsonRequest(
                Api.USER_INFO,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // code is compared as a string; getString coerces a numeric 200 to
                            // "200", so both forms match. Any other code shows the server's msg.
                            if (response.getString("code").equals("200")) {
                                JSONObject u_info = response.getJSONObject("list");
                                String user_name = u_info.getString("user_name");
                                String face = u_info.getString("face");
                                String jianmian = u_info.getString("jianmian");
                                String shuangyue = u_info.getString("shuangyue");
                                userName.setText(user_name);
                                // The avatar is loaded only when face is non-empty, as a path
                                // appended to Api.PICTURE_URL; otherwise the header keeps the
                                // image it already shows.
                                if (face != null && !face.equals("")) {
                                    imageLoader.displayImage(Api.PICTURE_URL + face, userHeader, options);
                                }
                                // jianmian and shuangyue are inserted as they are into the fixed
                                // label text.
                                userNum.setText("到面"+jianmian+"次,爽约"+shuangyue+"次");

                            } else {
                                showToast(response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Every key is read before any view is set, so a missing key leaves
                            // all three views unchanged.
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


    @OnClick({R.id.user_set, R.id.user_resume, R.id.user_collection, R.id.user_attention, R.id.user_header})
    public void onClick(View view) {
        // One handler serves all five ids wired in the injector; an id without a case does
        // nothing.
        switch (view.getId()) {
            case R.id.user_header:
                // The popup is built from popup_camera and anchored at the bottom; showButton
                // wires its two buttons.
                final ShowPopupLocation location = new ShowPopupLocation(getActivity(), R.layout.popup_camera, "BOTTOM", null);
                showButton(location);

                break;
            case R.id.user_set:
                jumpActivity(SetActivity.class, null);
                break;
            case R.id.user_resume:
                jumpActivity(UserResumeActivity.class, null);
                break;
            case R.id.user_collection:
                // Collection and attention open the same activity and differ only in the style
                // extra, "collection" or "attention".
                Bundle bundle = new Bundle();
                bundle.putString("style", "collection");
                jumpActivity(UserCollectionActivity.class, bundle);
                break;
            case R.id.user_attention:
                // bundle is declared in the user_collection case, and a switch shares one scope.
                // This case therefore reuses the name but gets a fresh Bundle, and it would not
                // compile if moved above that case.
                bundle = new Bundle();
                bundle.putString("style", "attention");
                jumpActivity(UserCollectionActivity.class, bundle);
                break;
        }
    }


    /**
     * Both buttons dismiss the popup first and then start the selector with the same settings: a
     * single image, a circular 1:1 crop and compression, returned under request code 188. They
     * differ only in gallery versus camera.
     */
    private void showButton(final ShowPopupLocation location) {
        final TextView album = (TextView) location.view.findViewById(R.id.popup_album);
        final TextView camera = (TextView) location.view.findViewById(R.id.popup_camera);

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location.mPopWindow.dismiss();
                // 进入相册
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())// 只选图片
                        .circleDimmedLayer(true)//是否是圆形裁剪
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(2)// 压缩模式
                        .selectionMode(1)// 单选
                        .withAspectRatio(1, 1)// 裁剪比例 1:1
                        .forResult(188);//结果回调onActivityResult code
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location.mPopWindow.dismiss();
                PictureSelector.create(getActivity())
                        .openCamera(PictureMimeType.ofImage())// 只拍图片
                        .circleDimmedLayer(true)//是否是圆形裁剪
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(2)// 压缩模式
                        .selectionMode(1)// 单选
                        .withAspectRatio(1, 1)// 裁剪比例 1:1
                        .forResult(188);//结果回调onActivityResult code
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with code 188 is handled; cancelled picks and other codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // With single selection only the first item matters. An empty list, or an
                    // image that was not compressed, leaves the avatar and compressPath untouched.
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            compressPath = media.getCompressPath();
                            // The oval preview appears before the upload finishes, so a failed
                            // upload still leaves the new picture on screen until postInfo runs
                            // again on the next resume.
                            userHeader.setImageBitmap(CommonData.getOvalBitmap(BitmapFactory.decodeFile(media.getCompressPath())));
                            postFace(compressPath);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the image as the face field of a multipart post together with version, apikey and
     * user_id; the parameter shadows the field of the same name.
     */
    private void postFace(String compressPath) {
        AjaxParams params = new AjaxParams();
        params.put("version", version);
        params.put("apikey", apikey);
        params.put("user_id", PreUtils.getUid(context));
        // If the file cannot be opened, the exception is only printed and the request still goes
        // out without the face field.
        if (new File(compressPath) != null) {
            try {
                params.put("face", new File(compressPath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The dialog shown here is closed on failure, on success and on a reply that fails to
        // parse.
        existShowDialog();
        BaseConnect.doFinalPost(Api.USER_FACE, params, new BaseAjaxCallBack(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                existDismissDialog();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    // On code 200 only a toast is shown, because the on-screen avatar was already
                    // replaced in onActivityResult. optString gives an empty message if msg is
                    // missing.
                    if (jsonObject.getString("code").equals("200")) {
                        showToast("修改头像成功");
                    } else showToast(jsonObject.optString("msg"));
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    existDismissDialog();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // The selector's cache directory is cleared at onPause, onStop and onDestroy alike, so
        // cached picks are removed each time the fragment leaves the foreground.
        super.onDestroy();
        // 删除图片选择缓存
        PictureFileUtils.deleteCacheDirFile(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same clearing as onDestroy; onPause is the first of the three to run when the fragment
        // leaves the screen.
        PictureFileUtils.deleteCacheDirFile(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        PictureFileUtils.deleteCacheDirFile(getActivity());
    }
}
