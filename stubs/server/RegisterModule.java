// Replacement of the app's backend server (not the real one): module Register.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * /Register/register_yzm makes up the code for a phone not yet registered; /Register creates
 * the account of a phone that was sent one; /Register/xieyi answers the agreement;
 * /Register/user_edit_one and /Register/user_edit_two fill in the basic info and the job
 * intention, after which the account's xinxi_state is "1".
 */
class RegisterModule extends Module {

    @Override
    JsonObject answer(String action, Request req, Store store) throws IOException {
        switch (action) {
            case "register_yzm":
                return sendCode(req, store);
            case "":
                return register(req, store);
            case "xieyi":
                JsonObject o = ok("");
                o.addProperty("xieyi", store.setting("xieyi"));
                return o;
            case "user_edit_one":
                return editOne(req, store);
            case "user_edit_two":
                return editTwo(req, store);
            default:
                return null;
        }
    }

    //注册验证码
    private JsonObject sendCode(Request req, Store store) {
        String phone = req.param("phone");
        if (phone.isEmpty()) {
            return fail("请输入手机号");
        }
        if (store.userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        JsonObject o = ok("验证码已发送");
        o.addProperty("verify", store.newSmsCode("register", phone));
        return o;
    }

    //注册
    private JsonObject register(Request req, Store store) {
        String phone = req.param("phone");
        if (store.userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (store.smsCode("register", phone) == null) {
            return fail("请先获取验证码");
        }
        JsonObject user = store.addUser(phone, req.param("password"), req.param("appkey"));
        return LoginModule.loggedIn(user, "注册成功");
    }

    //基本信息:姓名、头像、性别、出生日期、学历、毕业时间、工作时间
    private JsonObject editOne(Request req, Store store) throws IOException {
        JsonObject user = store.user(req.param("user_id"));
        if (user == null) {
            return fail("请先登录");
        }
        putBasics(user, req, store, "user_name", "sex", "birthday", "biye_time", "gongzuo_time", "xueli");
        return ok("保存成功");
    }

    /**
     * Stores the sent ones of keys (the others stay, as user_edit_one and User/ji_ben_xin_xi_edit
     * send them), xueli_title by the xueli id, and the face upload if there is one.
     */
    static void putBasics(JsonObject user, Request req, Store store, String... keys) throws IOException {
        for (String key : keys) {
            if (req.has(key)) {
                user.addProperty(key, req.param(key));
            }
        }
        user.addProperty("xueli_title", store.titles("xueli", "id", "title", str(user, "xueli")));
        if (req.file("face") != null) {
            user.addProperty("face", store.saveUpload("face", req.file("face")));
        }
    }

    //求职意向
    private JsonObject editTwo(Request req, Store store) {
        JsonObject user = store.user(req.param("user_id"));
        if (user == null) {
            return fail("请先登录");
        }
        putIntention(user, req, store);
        user.addProperty("xinxi_state", "1");
        return ok("保存成功");
    }

    /**
     * Stores the job intention as user_edit_two (and User/qiu_zhi_yi_xiang_edit) send it, with
     * the titles the screens show: xingzhi text, qiwang_hangye and qiwang_zhiwei colon-joined
     * ids, qiwang_xinzi, qiuzhi_state, qiwang_address (an area id).
     */
    static void putIntention(JsonObject user, Request req, Store store) {
        for (String key : new String[] {"xingzhi", "qiwang_hangye", "qiwang_zhiwei", "qiwang_xinzi", "qiuzhi_state", "qiwang_address"}) {
            user.addProperty(key, req.param(key));
        }
        user.addProperty("qiwang_hangye_title", store.titles("hangye", "type_id", "type_title", str(user, "qiwang_hangye")));
        user.addProperty("qiwang_zhiwei_title", store.titles("zhiwei", "type_id", "type_title", str(user, "qiwang_zhiwei")));
        user.addProperty("qiwang_xinzi_title", store.titles("xinzi", "id", "title", str(user, "qiwang_xinzi")));
        user.addProperty("qiuzhi_state_title", store.titles("qiuzhi_state", "id", "title", str(user, "qiuzhi_state")));
        user.addProperty("qiwang_address_name", store.areaName(str(user, "qiwang_address")));
    }
}
