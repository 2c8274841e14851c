// Replacement of the app's backend server (not the real one): module User.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's own data: the profile (a row of table users; /User, ji_ben_xin_xi,
 * qiu_zhi_yi_xiang, yulan and their _edit actions, face_edit for the avatar and the resume
 * attachment, ge_ren_you_shi_edit), education and work entries (tables educations and works,
 * each row carrying its user_id), the password (passedit, wangji_editpwd) and collected positions
 * (table collections {user_id, position_id, time}; shoucang_add, shoudang_del, shoucanglist).
 * Entries are reached by their id alone, as the app sends no user_id with them.
 */
class UserModule extends Module {

    private static final String[] EDUCATION_FIELDS = {"school_title", "zhuanye", "xueli", "ruxue_time", "biye_time"};
    private static final String[] WORK_FIELDS = {"company_name", "zhiwei", "sta_time", "end_time", "xinzi", "neirong"};

    @Override
    JsonObject answer(String action, Request req, Store store) throws IOException {
        switch (action) {
            case "jiaoyu_details":
                return details(store, "educations", req.param("id"), "没有这条教育经历");
            case "jiaoyu_details_edit":
                return editEntry(req, store, "educations", EDUCATION_FIELDS, "没有这条教育经历");
            case "jiaoyu_del":
                return deleteEntry(store, "educations", req.param("id"), "没有这条教育经历");
            case "gongzuo_details":
                return details(store, "works", req.param("id"), "没有这条工作经历");
            case "gongzuo_details_edit":
                return editEntry(req, store, "works", WORK_FIELDS, "没有这条工作经历");
            case "gongzuo_del":
                return deleteEntry(store, "works", req.param("id"), "没有这条工作经历");
            case "wangji_editpwd":
                return resetPassword(req, store);
            default:
                break;
        }
        JsonObject user = store.user(req.param("user_id"));
        if (user == null) {
            return fail("请先登录");
        }
        JsonObject o;
        switch (action) {
            case "":
            case "ji_ben_xin_xi":
                return list(profile(store, user));
            case "face_edit":
                return uploadFile(req, store, user);
            case "ji_ben_xin_xi_edit":
                return editBasics(req, store, user);
            case "qiu_zhi_yi_xiang":
                return intention(store, user);
            case "qiu_zhi_yi_xiang_edit":
                RegisterModule.putIntention(user, req, store);
                return ok("保存成功");
            case "ge_ren_you_shi_edit":
                user.addProperty("youshi", req.param("youshi"));
                return ok("保存成功");
            case "jiaoyulist":
                return entries(store, "educations", user);
            case "jiaoyu_add":
                return addEntry(req, store, "educations", EDUCATION_FIELDS, user);
            case "gongzuolist":
                return entries(store, "works", user);
            case "gongzuo_add":
                return addEntry(req, store, "works", WORK_FIELDS, user);
            case "yulan":
                o = ok("");
                o.add("list", profile(store, user));
                o.add("jiaoyu", array(rows(store, "educations", "user_id", str(user, "user_id"))));
                o.add("gongzuo", array(rows(store, "works", "user_id", str(user, "user_id"))));
                return o;
            case "passedit":
                return changePassword(req, user);
            case "shoucang_add":
                return collect(req, store, user);
            case "shoudang_del":
                return uncollect(req, store, user);
            case "shoucanglist":
                return collections(req, store, user);
            default:
                return null;
        }
    }

    /**
     * The user row without the password, with jianmian (到面) and shuangyue (爽约) counted from
     * the user's interview invitations (table invitations, addressed by phone): accepted
     * (state "1") and refused (state "2").
     */
    private static JsonObject profile(Store store, JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        int accepted = 0;
        int refused = 0;
        for (JsonObject invitation : rows(store, "invitations", "phone", str(user, "phone"))) {
            if (str(invitation, "state").equals("1")) {
                accepted++;
            } else if (str(invitation, "state").equals("2")) {
                refused++;
            }
        }
        profile.addProperty("jianmian", Integer.toString(accepted));
        profile.addProperty("shuangyue", Integer.toString(refused));
        return profile;
    }

    //头像(face)或附件简历(jianli)
    private static JsonObject uploadFile(Request req, Store store, JsonObject user) throws IOException {
        if (req.file("face") != null) {
            user.addProperty("face", store.saveUpload("face", req.file("face")));
            return ok("修改头像成功");
        }
        if (req.file("jianli") != null) {
            user.addProperty("jianli", store.saveUpload("jianli", req.file("jianli")));
            return ok("附件简历上传成功");
        }
        return fail("请选择文件");
    }

    //基本信息:没有发送的项不变,学历名称和地址按id重算
    private static JsonObject editBasics(Request req, Store store, JsonObject user) throws IOException {
        RegisterModule.putBasics(user, req, store, "user_name", "sex", "email", "birthday", "xueli", "biye_time", "gongzuo_time",
                "add_province", "add_city", "add_district");
        String area = str(user, "add_district");
        if (area.isEmpty()) {
            area = str(user, "add_city").isEmpty() ? str(user, "add_province") : str(user, "add_city");
        }
        user.addProperty("address", store.areaName(area));
        return ok("保存成功");
    }

    /**
     * The job intention; add_province, add_city and add_district carry qiwang_address at its own
     * level (the others ""), from which the screen takes it back.
     */
    private static JsonObject intention(Store store, JsonObject user) {
        JsonObject list = new JsonObject();
        for (String key : new String[] {"xingzhi", "qiwang_address", "qiwang_address_name", "qiwang_hangye", "qiwang_hangye_title",
                "qiwang_zhiwei", "qiwang_zhiwei_title", "qiwang_xinzi", "qiwang_xinzi_title", "qiuzhi_state", "qiuzhi_state_title"}) {
            list.addProperty(key, str(user, key));
        }
        String[] levels = {"add_province", "add_city", "add_district"};
        int depth = 0;
        for (JsonObject area = store.find("area", "id", str(user, "qiwang_address")); area != null;
                area = store.find("area", "id", str(area, "pid"))) {
            depth++;
        }
        for (int i = 0; i < levels.length; i++) {
            list.addProperty(levels[i], i == depth - 1 ? str(user, "qiwang_address") : "");
        }
        return list(list);
    }

    private static JsonObject entries(Store store, String table, JsonObject user) {
        return list(array(rows(store, table, "user_id", str(user, "user_id"))));
    }

    private static JsonObject details(Store store, String table, String id, String missing) {
        JsonObject row = store.find(table, "id", id);
        if (row == null) {
            return fail(missing);
        }
        return list(row.deepCopy());
    }

    private static JsonObject addEntry(Request req, Store store, String table, String[] fields, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId(table, "id"));
        row.addProperty("user_id", str(user, "user_id"));
        for (String key : fields) {
            row.addProperty(key, req.param(key));
        }
        store.table(table).add(row);
        return ok("添加成功");
    }

    private static JsonObject editEntry(Request req, Store store, String table, String[] fields, String missing) {
        JsonObject row = store.find(table, "id", req.param("id"));
        if (row == null) {
            return fail(missing);
        }
        for (String key : fields) {
            row.addProperty(key, req.param(key));
        }
        return ok("修改成功");
    }

    private static JsonObject deleteEntry(Store store, String table, String id, String missing) {
        JsonObject row = store.find(table, "id", id);
        if (row == null) {
            return fail(missing);
        }
        store.table(table).remove(row);
        return ok("删除成功");
    }

    //修改密码:原密码须相符
    private static JsonObject changePassword(Request req, JsonObject user) {
        if (!str(user, "password").equals(req.param("pass_yuan"))) {
            return fail("原密码错误");
        }
        user.addProperty("password", req.param("password"));
        return ok("修改成功");
    }

    //找回密码:手机号须已收到验证码(Login/login_yzm)
    private static JsonObject resetPassword(Request req, Store store) {
        String phone = req.param("phone");
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (store.smsCode("login", phone) == null) {
            return fail("请先获取验证码");
        }
        user.addProperty("password", req.param("password"));
        return ok("密码修改成功");
    }

    private static JsonObject collect(Request req, Store store, JsonObject user) {
        String positionId = req.param("position_id");
        if (store.find("positions", "position_id", positionId) == null) {
            return fail("职位不存在");
        }
        if (pair(store, "collections", str(user, "user_id"), "position_id", positionId) != null) {
            return fail("已收藏该职位");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", str(user, "user_id"));
        row.addProperty("position_id", positionId);
        row.addProperty("time", Store.now());
        store.table("collections").add(row);
        return ok("收藏成功");
    }

    private static JsonObject uncollect(Request req, Store store, JsonObject user) {
        JsonObject row = pair(store, "collections", str(user, "user_id"), "position_id", req.param("position_id"));
        if (row == null) {
            return fail("未收藏该职位");
        }
        store.table("collections").remove(row);
        return ok("取消收藏");
    }

    /** The collected positions, last collected first, as rows of {@link PositionRows}. */
    private static JsonObject collections(Request req, Store store, JsonObject user) {
        JsonArray list = new JsonArray();
        List<JsonObject> collected = rows(store, "collections", "user_id", str(user, "user_id"));
        Collections.reverse(collected);
        for (JsonObject row : collected) {
            JsonObject position = store.find("positions", "position_id", str(row, "position_id"));
            if (position != null) {
                list.add(PositionRows.row(store, position, req.param("lat"), req.param("lng")));
            }
        }
        return list(list);
    }
}
