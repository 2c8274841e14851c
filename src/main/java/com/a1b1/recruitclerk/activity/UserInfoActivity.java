/*
 * Shows and edits the signed-in user's basic profile: name, avatar, sex, email, birth month,
 * education level, graduation and work-start months, and a province/city/district address.
 * onCreate binds the views, caps the name and email input lengths and then loads the saved profile
 * from the server into the form. The single onClick dispatches by view id to the save, image
 * picker, popups and month pickers. Choices made in the popups are kept in activity fields
 * (education_id and the three address ids) and not read back from the text views, so postSave
 * sends those fields along with the trimmed text. The address popup reuses one request method
 * across three levels, with the shared status field deciding which list a response fills.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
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
import com.a1b1.recruitclerk.adapter.AddressAdapter;
import com.a1b1.recruitclerk.adapter.EducationAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.bean.SelectAddressInfo;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked with InjectView are filled by ButterKnife.inject in onCreate and stay null until
 * then.
 */
public class UserInfoActivity extends BaseActivity {
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.info_header)
    ImageView infoHeader;
    @InjectView(R.id.info_name)
    EditText infoName;
    @InjectView(R.id.info_sex)
    TextView infoSex;
    @InjectView(R.id.info_email)
    EditText infoEmail;
    @InjectView(R.id.info_birth)
    TextView infoBirth;
    @InjectView(R.id.info_study)
    TextView infoStudy;
    @InjectView(R.id.info_graduate)
    TextView infoGraduate;
    @InjectView(R.id.info_work)
    TextView infoWork;
    @InjectView(R.id.info_address)
    TextView infoAddress;
    @InjectView(R.id.info_name_clean)
    ImageView infoNameClean;
    @InjectView(R.id.info_email_clean)
    ImageView infoEmailClean;
    /**
     * Stays empty until an image is picked and compressed in onActivityResult; postSave builds the
     * avatar file from this path.
     */
    public String compressPath="";//压缩图片地址
    /**
     * The three address ids are what postSave sends. They are first filled by postInfo from the
     * saved profile and then replaced as levels are picked in the address popup.
     */
    public String address_id_p = "";
    public String address_id_c = "";
    public String address_id_a = "";
    public String name_P = "";
    public String name_c = "";
    public String name_a = "";
    /**
     * Each level list is recreated when its popup level is shown, and postAddress appends server
     * results into it.
     */
    public List<SelectAddressInfo.ListBean> address_p;
    public List<SelectAddressInfo.ListBean> address_c;
    public List<SelectAddressInfo.ListBean> address_a;
    public AddressAdapter adapter_p;
    public AddressAdapter adapter_c;
    public AddressAdapter adapter_a;
    /**
     * Parent id sent as pid by postAddress. It is empty for the province level and set to the
     * province or city id chosen before the next level loads.
     */
    public String address_id = "";
    /**
     * Names the level that the next postAddress response belongs to: "province", "city" or "area".
     * It is read when the response arrives.
     */
    public String status = "province";
    /**
     * Education id sent as xueli on save. It comes from the profile load or from a pick in the
     * education popup, while infoStudy only shows the title.
     */
    public String education_id = "";
    public EducationAdapter adapter_education;
    /**
     * Education rows reuse the AddressInfo bean's list type, and their id and title fields are
     * read in the popup.
     */
    public List<AddressInfo.ListBean> education_list;

    /**
     * Order matters here: the layout must be set before ButterKnife.inject, and the filters are
     * installed before postInfo so the load step can save and restore them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("基本信息");
        titleName.setTextColor(ContextCompat.getColor(context,R.color.white));
        right.setText("保存");
        right.setTextColor(ContextCompat.getColor(context,R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
        // Name allows 10 counted characters and email 20, and each Chinese character counts as
        // two.
        viewCha(infoName,infoNameClean,10);
        viewCha(infoEmail,infoEmailClean,20);
        // The profile loads asynchronously, so the fields stay blank until the response arrives.
        postInfo();
    }
    //输入框字数限制，中文按两个字符计算
    private InputFilter chineseFilter(final int maxcount) {
        // Rejects a whole insertion when it would pass the limit; it does not cut the text down to
        // fit.
        return new InputFilter() {
            String regEx = "[\\u4e00-\\u9fa5]";

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // Only the text that survives the edit is counted. Replacing a selection therefore
                // does not count the replaced characters against the limit.
                String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());//被替换的文字不计
                // Length plus Chinese count gives two per Chinese character. For example, "ab中文"
                // counts 4 + 2 = 6.
                float destCount = kept.length()+getChineseCount(kept);//获取已经输入的字符数量
                float sourceCount = source.toString().length()+getChineseCount(source.toString());//获取新输入的字符数量
                // With maxcount 10, kept text "中文中" counts 6. Typing "中文" adds 2 + 2 = 4, and 6 +
                // 4 = 10 is allowed; one more Chinese character would make 12 and be refused.
                if ((destCount + sourceCount) > maxcount) {
                    showToast("已经达到字数限制范围");
                    // Returning an empty string drops the inserted text and leaves the field
                    // unchanged.
                    return "";
                }
                return source;
            }

            // The pattern matches a single character in the CJK range U+4E00 to U+9FA5. Each match
            // adds one to the count.
            private float getChineseCount(String str) {
                float count=0;
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                while (m.find()) {
                    // The pattern has no groups, so groupCount is 0 and this loop adds exactly 1
                    // per match.
                    for (int i = 0; i <= m.groupCount(); i++) {
                        count++;
                    }
                }
                return count;
            }
        };
    }
    /**
     * Sets the counted-length filter on the field and shows the clear icon only while the field is
     * non-empty.
     */
    private void viewCha(EditText editText, final ImageView imageView, final int num) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = chineseFilter(num);
        // setFilters replaces any existing filters, leaving this counting filter as the only one.
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change, including setText from the profile load and from the
                // clear icon, so the icon follows the content wherever it came from.
                if (s.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Posts version, apikey and the stored user id. On code "200" it fills the form from the
     * response's "list" object and copies the ids kept for saving into fields.
     */
    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/User/ji_ben_xin_xi", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any other code shows the server's msg. A missing key throws JSONException
                    // and is only logged, which leaves the form partly filled.
                    if (response.getString("code").equals("200")) {
                        JSONObject u_info = response.getJSONObject("list");
                        String user_name = u_info.getString("user_name");
                        String face = u_info.getString("face");
                        String sex = u_info.getString("sex");
                        String email = u_info.getString("email");
                        String birthday = u_info.getString("birthday");
                        String xueli = u_info.getString("xueli_title");
                        String biye_time = u_info.getString("biye_time");
                        String gongzuo_time = u_info.getString("gongzuo_time");
                        String address = u_info.getString("address");
                        education_id = u_info.getString("xueli");
                        address_id_p = u_info.getString("add_province");
                        address_id_c = u_info.getString("add_city");
                        address_id_a = u_info.getString("add_district");
                        //保存过的内容不受输入字数限制
                        InputFilter[] nameFilters = infoName.getFilters();
                        InputFilter[] emailFilters = infoEmail.getFilters();
                        // setText runs the field's input filters, so a saved value longer than the
                        // limit would be refused. The filters are removed for the two setText
                        // calls and restored afterwards.
                        infoName.setFilters(new InputFilter[0]);
                        infoEmail.setFilters(new InputFilter[0]);
                        infoName.setText(user_name);
                        // The avatar is loaded only when face is non-empty; it is prefixed with
                        // the server host because face holds a path.
                        if (face!=null&&!face.equals(""))imageLoader.displayImage("https://recruit.example" + face, infoHeader, options);
                        infoSex.setText(sex);
                        infoEmail.setText(email);
                        infoBirth.setText(birthday);
                        infoStudy.setText(xueli);
                        infoGraduate.setText(biye_time);
                        infoWork.setText(gongzuo_time);
                        infoAddress.setText(address);
                        // The filters are restored after filling, so later typing is limited again
                        // while the loaded text stays even if it is over the limit.
                        infoName.setFilters(nameFilters);
                        infoEmail.setFilters(emailFilters);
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
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }
    /**
     * Click routing comes from the ViewInjector listeners, which call this method for each listed
     * id.
     */
    @OnClick({R.id.left, R.id.right, R.id.info_header,R.id.info_name_clean,R.id.info_sex,R.id.info_email_clean,R.id.info_birth
            ,R.id.info_study,R.id.info_graduate,R.id.info_work,R.id.info_address})
    public void onClick(View view) {
        String name;
        String sex;
        String email;
        String birth;
        String graduate;
        String work;
        // The local strings are read only in the save branch; the other branches open pickers or
        // clear fields.
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                name = infoName.getText().toString().trim();
                sex = infoSex.getText().toString().trim();
                email = infoEmail.getText().toString().trim();
                birth = infoBirth.getText().toString().trim();
                graduate = infoGraduate.getText().toString().trim();
                work = infoWork.getText().toString().trim();
                // Name is the only required field. Sex, email and the dates can be empty strings
                // and are sent as they are.
                if (name!=null&&!name.equals("")) {
                    postSave(name,sex,email,birth,graduate,work);
                }else{
                    showToast("请填写姓名");
                }
                break;
            case R.id.info_header:
                // Opens the gallery for one image with a square circular crop and compression. The
                // result comes back to onActivityResult under request code 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .circleDimmedLayer(true)
                        .enableCrop(true)
                        .compress(true)
                        .compressMode(2)
                        .selectionMode(1)
                        .withAspectRatio(1,1)
                        .forResult(188);
                break;
            case R.id.info_name_clean:
                infoName.setText("");
                break;
            case R.id.info_sex:
                ShowPopupLocation location = new ShowPopupLocation(this, R.layout.popup_sex, "BOTTOM", null);
                showSexPopup(location);
                break;
            case R.id.info_email_clean:
                infoEmail.setText("");
                break;
            case R.id.info_birth:
                Calendar calendar = Calendar.getInstance();
                //选择年月
                new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        // DatePicker months start at 0, hence the +1: a picked month index of 2 is
                        // shown as 3. The day is ignored and the text ends with a newline.
                        String textString = String.format("%d-%d\n", startYear, startMonthOfYear+1);
                        infoBirth.setText(textString);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 0, false).show();
                break;
            case R.id.info_study:
                final ShowPopupLocation location_education = new ShowPopupLocation(this, R.layout.popup_address, "BOTTOM_NUM", null);
                showEducationPopup(location_education);
                break;
            case R.id.info_graduate:
                Calendar calendar_g = Calendar.getInstance();
                //选择年月
                new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        String textString = String.format("%d-%d\n", startYear, startMonthOfYear+1);
                        infoGraduate.setText(textString);
                    }
                }, calendar_g.get(Calendar.YEAR), calendar_g.get(Calendar.MONTH), 0, false).show();
                break;
            case R.id.info_work:
                Calendar calendar_w = Calendar.getInstance();
                //选择年月
                new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        String textString = String.format("%d-%d\n", startYear, startMonthOfYear+1);
                        infoWork.setText(textString);
                    }
                }, calendar_w.get(Calendar.YEAR), calendar_w.get(Calendar.MONTH), 0, false).show();
                break;
            case R.id.info_address:
                // The address walk always starts again at province level with an empty parent id,
                // whatever was picked before.
                status = "province";
                address_id = "";
                final ShowPopupLocation location_address = new ShowPopupLocation(this, R.layout.popup_address, "BOTTOM_NUM", null);
                showAddressPopup(location_address);
                break;
        }
    }

    /**
     * Sends the profile as a multipart post that includes the avatar file. On code "200" the
     * activity closes; otherwise it shows msg and stays open.
     */
    private void postSave(String name, String sex, String email, String birth, String graduate, String work) {
        AjaxParams params = new AjaxParams();
        params.put("version", version);
        params.put("apikey", apikey);
        params.put("user_id", PreUtils.getUid(context));
        params.put("user_name", name);
        // compressPath is empty until an image is picked. If putting the file throws
        // FileNotFoundException, it is logged and the request goes without a face part.
        File file = new File(compressPath);
        if (file!=null){
            try {
                params.put("face", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("sex",sex);
        params.put("email",email);
        params.put("birthday",birth);
        // The ids come from fields, not from the text views, so a level or education picked in a
        // popup is sent even though only its name is shown.
        params.put("xueli",education_id);
        params.put("biye_time",graduate);
        params.put("gongzuo_time",work);
        params.put("add_province",address_id_p);
        params.put("add_city",address_id_c);
        params.put("add_district",address_id_a);
        Log.d("map_string", params.toString());
        // The progress dialog is dismissed on failure and after any success response, including
        // when parsing it throws.
        existShowDialog();
        BaseConnect.doFinalPost("https://recruit.example/api.php/User/ji_ben_xin_xi_edit", params, new BaseAjaxCallBack(this) {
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
            public void onSuccess(Object result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // result is parsed as JSON text; finishing on "200" returns to the previous
                    // screen without reloading anything here.
                    if(jsonObject.getString("code").equals("200")){
                        finish();
                    }else{
                        showToast(jsonObject.optString("msg"));
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    existDismissDialog();
                }
            }
        });
    }


    /**
     * Only a successful result with code 188 from the image picker is handled; other codes fall
     * through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                    // selectionMode(1) allows one image, so only the first entry is used.
                    if (mList.size() > 0) {
                        LocalMedia media = mList.get(0);
                        // An uncompressed result is ignored, which leaves compressPath and the
                        // shown avatar unchanged.
                        if (media.isCompressed()){
                            compressPath = media.getCompressPath();
                            infoHeader.setImageBitmap(CommonData.getOvalBitmap(BitmapFactory.decodeFile(media.getCompressPath())));
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Builds a three-column cascade. The province list loads at once; picking a province loads
     * cities, and picking a city loads districts, with each pick updating the ids and the shown
     * address.
     */
    private void showAddressPopup(final ShowPopupLocation location) {
        final ListView listview_p = (ListView) location.view.findViewById(R.id.address_one);
        final ListView listview_c = (ListView) location.view.findViewById(R.id.address_two);
        final ListView listview_a = (ListView) location.view.findViewById(R.id.address_three);
        // The list is recreated each time the popup opens, so the clear block below never finds
        // items.
        address_p = new ArrayList<>();
        //省级
        if (address_p != null && address_p.size() > 0) {
            address_p.clear();
            adapter_p.notifyDataSetChanged();
        }
        adapter_p = new AddressAdapter(address_p, context);
        listview_p.setAdapter(adapter_p);
        // The request is sent after adapter_p is set, because the response appends into address_p
        // and notifies adapter_p.
        postAddress();
        listview_p.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city column appears only after a province is picked, and the district column
                // only after a city.
                listview_c.setVisibility(View.VISIBLE);
                status = "city";
                // Picking a province clears the city and district ids, so a save made before
                // finishing the walk sends empty lower levels.
                address_id_p = address_p.get((int) id).id;
                address_id_c = "";
                address_id_a = "";
                address_id = address_p.get((int) id).id;
                name_P = address_p.get((int) id).name;
                // Only the picked row is marked "1" and all others "0", which keeps a single
                // highlighted row.
                for (int i = 0; i < address_p.size(); i++) {
                    address_p.get(i).check = "0";
                }
                address_p.get(position).check = "1";
                adapter_p.notifyDataSetChanged();
                //市级
                address_c = new ArrayList<>();
                if (address_c != null && address_c.size() > 0) {
                    address_c.clear();
                    adapter_c.notifyDataSetChanged();
                }
                adapter_c = new AddressAdapter(address_c, context);
                listview_c.setAdapter(adapter_c);
                // The displayed address grows with each level: province, then province plus city,
                // then all three names.
                infoAddress.setText(name_P);
                // status and address_id are set above before this call, so the response fills the
                // city list, keyed by the picked province id.
                postAddress();
            }
        });
        //市级
        listview_c.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same steps as the province level, one level down: the district column opens and
                // address_id becomes the city id.
                listview_a.setVisibility(View.VISIBLE);
                status = "area";
                address_id_c = address_c.get((int) id).id;
                address_id_a = "";
                address_id = address_c.get((int) id).id;
                name_c = address_c.get((int) id).name;
                for (int i = 0; i < address_c.size(); i++) {
                    address_c.get(i).check = "0";
                }
                address_c.get(position).check = "1";
                adapter_c.notifyDataSetChanged();
                //区级
                address_a = new ArrayList<>();
                if (address_a != null && address_a.size() > 0) {
                    address_a.clear();
                    adapter_a.notifyDataSetChanged();
                }
                adapter_a = new AddressAdapter(address_a, context);
                listview_a.setAdapter(adapter_a);
                // At this point the shown address has no district name, though the district id is
                // already cleared.
                infoAddress.setText(name_P + name_c );
                postAddress();
            }
        });
        //区级
        listview_a.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // status goes back to "province" and the popup closes, which ends the walk with
                // all three ids set.
                status = "province";
                address_id_a = address_a.get((int) id).id;
                name_a = address_a.get((int) id).name;
                infoAddress.setText(name_P + name_c + address_a.get((int) id).name);
                location.mPopWindow.dismiss();
            }
        });

    }
    /**
     * Fetches the child regions of address_id and appends them to the list named by status. Both
     * must be set before the call, and status must not change before the response arrives.
     */
    private void postAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        // An empty pid asks for the top level; the province or city id asks for that region's
        // children.
        map.put("pid", address_id);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Basics/addrelist", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // The whole response is mapped with Gson before the code check, while "code"
                    // is read from the raw JSONObject.
                    SelectAddressInfo addressInfo = gson.fromJson(response.toString(), SelectAddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        // An empty or missing list still notifies the adapter, so the column shows
                        // no rows.
                        if (status.equals("province")) {
                            if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                address_p.addAll(addressInfo.list);
                            }
                            adapter_p.notifyDataSetChanged();
                        } else if (status.equals("city")) {
                            if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                address_c.addAll(addressInfo.list);
                            }
                            adapter_c.notifyDataSetChanged();
                        } else if (status.equals("area")) {
                            if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                address_a.addAll(addressInfo.list);
                            }
                            adapter_a.notifyDataSetChanged();
                        }
                    }
                    // The dialog is dismissed for any code, but not when reading "code" throws
                    // JSONException.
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
     * Wires the two rows of the sex popup; each one writes its text into infoSex and closes the
     * popup.
     */
    private void showSexPopup(final ShowPopupLocation location) {
        TextView nan = (TextView) location.view.findViewById(R.id.sex_nan);
        TextView nv = (TextView) location.view.findViewById(R.id.sex_nv);
        nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoSex.setText("男");
                location.mPopWindow.dismiss();
            }
        });
        nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoSex.setText("女");
                location.mPopWindow.dismiss();
            }
        });

    }
    /**
     * The education popup reuses the address layout and only its first list column.
     */
    private void showEducationPopup(final ShowPopupLocation location_education) {
        final ListView listview = (ListView) location_education.view.findViewById(R.id.address_one);
        education_list = new ArrayList<>();
        adapter_education = new EducationAdapter(education_list, context);
        listview.setAdapter(adapter_education);
        // The request is sent after the adapter is set, because the response appends into
        // education_list and notifies adapter_education.
        postEducation();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id goes into education_id for saving and the title into infoStudy for
                // display.
                education_id = education_list.get((int) id).id;
                infoStudy.setText(education_list.get((int) id).title);
                location_education.mPopWindow.dismiss();
            }
        });

    }
    /**
     * Posts only version and apikey. On code "200" it appends the returned education levels to
     * education_list.
     */
    private void postEducation() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Basics/xuelilist", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    AddressInfo addressInfo = gson.fromJson(response.toString(), AddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        if (addressInfo.list != null && addressInfo.list.size() > 0) {
                            education_list.addAll(addressInfo.list);
                        }
                        // The adapter is notified even when the list is empty, so the popup stays
                        // open with no rows.
                        adapter_education.notifyDataSetChanged();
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

}
