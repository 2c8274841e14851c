/*
 * Collects the first page of a user's basic profile (avatar, name, sex, birth month, education
 * level, graduation month and start-of-work month), uploads it and opens the second page. Each
 * tappable row goes through onClick, which opens a gallery cropper, a bottom popup or a month
 * picker; their callbacks write the choice back into that row's text view, while the avatar path
 * and education id are kept in fields. The next button reads the text views back, checks them in
 * order and posts them with the avatar file. The education list is fetched anew each time its
 * popup opens.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.EducationAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.global.BaseAjaxCallBack;
import com.a1b1.recruitclerk.global.BaseConnect;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.CommonData;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.DoubleDatePickerDialog;
import com.a1b1.recruitclerk.view.ShowPopupLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteBasicInfoOneActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;//返回键
    @InjectView(R.id.title_name)
    TextView titleName;//标题
    @InjectView(R.id.right)
    TextView right;//编辑
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.write_header)
    ImageView writeHeader;//头像
    @InjectView(R.id.write_name)
    EditText writeName;//姓名
    @InjectView(R.id.write_next)
    TextView writeNext;//下一步
    @InjectView(R.id.write_sex_name)
    TextView writeSexName;//性别
    @InjectView(R.id.write_birth_name)
    TextView writeBirthName;//生日
    @InjectView(R.id.write_education_name)
    TextView writeEducationName;//学历
    @InjectView(R.id.write_graduate_name)
    TextView writeGraduateName;//毕业时间
    @InjectView(R.id.write_work_time)
    TextView writeWorkTime;//参加工作时间
    /**
     * Path of the compressed avatar, set in onActivityResult; empty until a compressed image is
     * picked, and the next button refuses to submit while it is empty.
     */
    public String compressPath="";

    /**
     * Adapter and backing list for the education popup, both replaced each time the popup opens
     * and filled when postEducation's response arrives.
     */
    public EducationAdapter adapter_education;
    public List<AddressInfo.ListBean> education_list;
    /**
     * Id of the chosen education level, sent as xueli; the row only shows the title, so this field
     * is what the server actually receives.
     */
    public String education_id="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_one);
        ButterKnife.inject(this);
        // INVISIBLE keeps the back arrow's space in the title bar, while GONE on the right action
        // removes it from layout.
        left.setVisibility(View.INVISIBLE);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("填写基本信息(1/2)");
        titleName.setTextColor(ContextCompat.getColor(context,R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
    }

    @OnClick({R.id.left, R.id.write_header, R.id.write_next, R.id.write_sex_name, R.id.write_birth_name, R.id.write_education_name, R.id.write_graduate_name, R.id.write_work_time})
    public void onClick(View view) {
        // All six values are read and trimmed on every click, though only the next case uses them.
        final String name=writeName.getText().toString().trim();
        String sex=writeSexName.getText().toString().trim();
        String birth=writeBirthName.getText().toString().trim();
        String education=writeEducationName.getText().toString().trim();
        String graduate=writeGraduateName.getText().toString().trim();
        String work=writeWorkTime.getText().toString().trim();
        Calendar startDate;
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.write_header:
                // Opens the gallery for an image cropped square at 1:1 under a round mask and
                // compressed; 188 is the request code onActivityResult matches.
                PictureSelector.create(WriteBasicInfoOneActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .compressMode(2)// 压缩模式
                        .selectionMode(1)
                        .withAspectRatio(1,1)
                        .forResult(188);
                break;
            case R.id.write_sex_name:
                // The popup layout holds the two sex options; showSexPopup wires their clicks.
                ShowPopupLocation location=new ShowPopupLocation(this,R.layout.popup_sex,"BOTTOM",null);
                showSexPopup(location);
                break;
            case R.id.write_birth_name:
                startDate = Calendar.getInstance();
                // The picker opens at the current year and month; the month it reports is
                // zero-based, so picking March 2020 gives startMonthOfYear 2 and the text "2020-3"
                // followed by a newline.
                DoubleDatePickerDialog  datePickerDialog = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        String textString = String.format("%d-%d\n", startYear, startMonthOfYear + 1);
                        writeBirthName.setText(textString);
                    }
                }, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), 0, false);
                datePickerDialog.show();
                break;
            case R.id.write_education_name:
                ShowPopupLocation location_education=new ShowPopupLocation(this,R.layout.popup_address,"BOTTOM_NUM",null);
                showEducationPopup(location_education);
                break;
            case R.id.write_graduate_name:
                // Same month picker as the birth row, but writing into the graduation row.
                startDate = Calendar.getInstance();
                DoubleDatePickerDialog  datePickerDialog_graduate = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        String textString = String.format("%d-%d\n", startYear, startMonthOfYear + 1);
                        writeGraduateName.setText(textString);
                    }
                }, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), 0, false);

                datePickerDialog_graduate.show();
                break;
            case R.id.write_work_time:
                // Same month picker again, writing into the work-start row.
                startDate = Calendar.getInstance();
                DoubleDatePickerDialog  datePickerDialog_work = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        String textString = String.format("%d-%d\n", startYear, startMonthOfYear + 1);
                        writeWorkTime.setText(textString);
                    }
                }, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), 0, false);

                datePickerDialog_work.show();
                break;
            case R.id.write_next:
                // Checks run in screen order and stop at the first empty value, so one press shows
                // at most one toast; the avatar is checked before any text field.
                if(compressPath==null || compressPath.equals("")){
                    showToast("请上传头像");
                }else if(name==null || name.equals("")){
                    showToast("请输入姓名");
                }else if(sex==null || sex.equals("")) {
                    showToast("请选择性别");
                }else if(birth==null || birth.equals("")) {
                    showToast("请选择出生日期");
                }else if(education==null || education.equals("")) {
                    showToast("请选择最高学历");
                }else if(graduate==null || graduate.equals("")) {
                    showToast("请选择毕业时间");
                }else if(work==null || work.equals("")) {
                    showToast("请选择工作时间");
                }else {
                    // The education text is not passed on; postOne sends education_id in its
                    // place.
                    postOne(name,sex,birth,graduate,work);
                }

                break;
        }
    }

    private void showEducationPopup(final ShowPopupLocation location_education) {
        // Every opening builds a fresh list and adapter, so items from an earlier opening are not
        // kept or duplicated.
        ListView listview=(ListView)location_education.view.findViewById(R.id.address_one);
        education_list=new ArrayList<>();
        adapter_education=new EducationAdapter(education_list,context);
        listview.setAdapter(adapter_education);
        // The list stays empty until the response adds items, so nothing can be tapped before the
        // request returns.
        postEducation();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the row id as an index into education_list, which relies on
                // EducationAdapter reporting each item's position as its id.
                education_id=education_list.get((int)id).id;
                writeEducationName.setText(education_list.get((int)id).title);
                location_education.mPopWindow.dismiss();
            }
        });
    }

    private void postEducation() {
        // Only BaseActivity's version and apikey are sent; the list needs no user data.
        Map<String, String> map=new HashMap<>();
        map.put("version",version);
        map.put("apikey",apikey);
        // The progress dialog is closed on every response path: success, a response without a
        // code, and network error.
        existShowDialog();
        Log.d("map_string",map.toString());
        PostJsonRequest postJsonRequest=new PostJsonRequest("https://recruit.example/api.php/Basics/xuelilist", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson=new Gson();
                    AddressInfo addressInfo=gson.fromJson(response.toString(),AddressInfo.class);
                    // Only a code of "200" adds items; a missing or empty list still refreshes the
                    // adapter, which then stays empty.
                    if(response.getString("code").equals("200")){
                        if(addressInfo.list!=null && addressInfo.list.size()>0){
                            education_list.addAll(addressInfo.list);
                        }
                        adapter_education.notifyDataSetChanged();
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
        },map);
        mQueue.add(postJsonRequest);
    }

    private void postOne(String name, String sex, String birth, String graduate, String work) {
        // AjaxParams lets the avatar be attached as a file alongside the text values in one post.
        AjaxParams params=new AjaxParams();
        params.put("version",version);
        params.put("apikey",apikey);
        // user_id comes from saved preferences through PreUtils.getUid.
        params.put("user_id",PreUtils.getUid(context));
        params.put("user_name",name);
        if(new File(compressPath)!=null){
            try {
                // put with a File throws FileNotFoundException when the file cannot be opened; the
                // exception is printed and the request goes on without a face entry.
                params.put("face",new File(compressPath));
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("sex",sex);
        params.put("birthday",birth);
        params.put("xueli",education_id);
        params.put("biye_time",graduate);
        params.put("gongzuo_time",work);
        Log.d("map_string",params.toString());
        // The dialog shown here is closed in onFailure and on both outcomes of onSuccess.
        existShowDialog();
        BaseConnect.doFinalPost("https://recruit.example/api.php/Register/user_edit_one", params, new BaseAjaxCallBack(this) {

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
            public void onSuccess(Object object) {
                try{
                    super.onSuccess(object);
                    JSONObject jsonObject=new JSONObject(object.toString());
                    // On code "200" the second page opens with style "write"; any other code shows
                    // the server's msg and the user stays on this page.
                    if(jsonObject.getString("code").equals("200")){
                        Bundle bundle=new Bundle();
                        bundle.putString("style","write");
                        jumpActivity(WriteBasicInfoTwoActivity.class,bundle);
                    }else {
                        showToast(jsonObject.optString("msg"));
                    }
                    existDismissDialog();
                }catch(JSONException e){
                    e.printStackTrace();
                    existDismissDialog();
                }

            }
        });
    }

    private void showSexPopup(final ShowPopupLocation location) {
        // Each option writes its fixed label into the sex row and dismisses the popup, so one tap
        // both chooses and closes.
        TextView nan = (TextView) location.view.findViewById(R.id.sex_nan);
        TextView nv=(TextView)location.view.findViewById(R.id.sex_nv);
        nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeSexName.setText("男");
                location.mPopWindow.dismiss();
            }
        });
        nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeSexName.setText("女");
                location.mPopWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without touching the avatar or compressPath.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> images;
                    images = PictureSelector.obtainMultipleResult(data);
                    // Only the first returned image is used; an empty result changes nothing.
                    if(images.size()>0){
                        LocalMedia media=images.get(0);
                        // An image returned uncompressed leaves compressPath as it was, so next
                        // still asks for an avatar if none was set before.
                        if(media.isCompressed()){
                            compressPath=media.getCompressPath();
                            // The compressed file is decoded and shown as an oval bitmap in the
                            // header.
                            writeHeader.setImageBitmap(CommonData.getOvalBitmap(BitmapFactory.decodeFile(media.getCompressPath())));
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling runs, the saved user_id entry is overwritten with an
        // empty string.
        super.onBackPressed();
        PreUtils.putString(context,"user_id","");
    }
}
