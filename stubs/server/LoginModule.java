// Replacement of the app's backend server (not the real one): module Login.
package server;

import com.google.gson.JsonObject;

/**
 * /Login/login_yzm makes up the SMS code and answers it as verify (the app compares it
 * itself); /Login/login_duanxin logs in a phone that was sent a code; /Login logs in by phone
 * and password. A login answers uinfo with user_id and xinxi_state ("0" until the basic info
 * is filled in).
 */
class LoginModule extends Module {

    @Override
    JsonObject answer(String action, Request req, Store store) {
        switch (action) {
            case "login_yzm":
                return sendCode(req, store);
            case "login_duanxin":
                return loginBySms(req, store);
            case "":
                return loginByPassword(req, store);
            default:
                return null;
        }
    }

    //短信验证码(登录、找回密码)
    private JsonObject sendCode(Request req, Store store) {
        String phone = req.param("phone");
        if (store.userByPhone(phone) == null) {
            return fail("该手机号未注册");
        }
        JsonObject o = ok("验证码已发送");
        o.addProperty("verify", store.newSmsCode("login", phone));
        return o;
    }

    //短信登录
    private JsonObject loginBySms(Request req, Store store) {
        String phone = req.param("phone");
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (store.smsCode("login", phone) == null) {
            return fail("请先获取验证码");
        }
        user.addProperty("appkey", req.param("appkey"));
        return loggedIn(user, "登录成功");
    }

    //密码登录
    private JsonObject loginByPassword(Request req, Store store) {
        JsonObject user = store.userByPhone(req.param("phone"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!str(user, "password").equals(req.param("password"))) {
            return fail("密码错误");
        }
        user.addProperty("appkey", req.param("appkey"));
        return loggedIn(user, "登录成功");
    }

    /** ok(msg) with uinfo {user_id, phone, xinxi_state}, as login and register answer. */
    static JsonObject loggedIn(JsonObject user, String msg) {
        JsonObject uinfo = new JsonObject();
        uinfo.addProperty("user_id", str(user, "user_id"));
        uinfo.addProperty("phone", str(user, "phone"));
        uinfo.addProperty("xinxi_state", str(user, "xinxi_state"));
        JsonObject o = ok(msg);
        o.add("uinfo", uinfo);
        return o;
    }
}
