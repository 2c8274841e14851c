// Replacement of the app's backend server (not the real one): module Public.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Positions and companies of the data file as the screens list, search, filter and show them;
 * what a user does with them: applications (table deliveries {id, user_id, position_id, time,
 * state}), follows (follows {user_id, company_id, time}), search history (searches {id, user_id,
 * title}, written by a position_list search), the home address (addresses); and what employers
 * send, addressed by phone in the data file: interview invitations (invitations) and messages
 * (messages, del "1" once the user deleted one). Collections are the User module's (table
 * collections {user_id, position_id, time}); position_details reads them. Position rows are
 * {@link PositionRows#row}, shared with the User module's shoucanglist. Paged lists hold
 * {@link #PAGE_SIZE} rows and answer a page without rows with code 400, as the screens take it
 * for the end and, on page 1, show their empty view.
 */
class PublicModule extends Module {

    static final int PAGE_SIZE = 10;

    @Override
    JsonObject answer(String action, Request req, Store store) {
        switch (action) {
            case "position_list":
                return positionList(req, store);
            case "sousuo_xinxi":
                return searchInfo(req, store);
            case "position_details":
                return positionDetails(req, store);
            case "yaoyue":
                return inviteAnswer(req, store);
            case "company_details":
                return companyDetails(req, store);
            case "news_details":
                return newsDetails(req, store);
            case "news_del":
                return newsDel(req, store);
            case "zhiwei_sousuo":
                return postSearch(req, store);
            case "hangye_sousuo":
                return tradeSearch(req, store);
            case "guanyu":
                return about(store);
            default:
                break;
        }
        JsonObject user = store.user(req.param("user_id"));
        if (user == null) {
            return fail("请先登录");
        }
        switch (action) {
            case "user_sousuo_del":
                return searchClear(store, user);
            case "add_delivery":
                return addDelivery(req, store, user);
            case "shenqing_list":
                return deliveryList(req, store, user);
            case "yaoyue_list":
                return inviteList(req, store, user);
            case "guanzhu_add":
                return followAdd(req, store, user);
            case "guanzhu_del":
                return followDel(req, store, user);
            case "guanzhu_list":
                return followList(store, user);
            case "useraddress_list":
                return addressList(store, user);
            case "add_useraddress":
                return addressSave(req, store, user);
            case "news_list":
                return newsList(store, user);
            default:
                return null;
        }
    }

    //职位列表:搜索、筛选、排序、分页
    private JsonObject positionList(Request req, Store store) {
        JsonObject user = store.user(req.param("user_id"));
        String title = req.param("title").trim();
        if (!title.isEmpty() && user != null) {
            addSearch(store, str(user, "user_id"), title);
        }
        String lat = req.param("lat");
        String lng = req.param("lng");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.table("positions")) {
            if (str(p, "state").equals("1") && matches(store, p, req)) {
                rows.add(PositionRows.row(store, p, lat, lng));
            }
        }
        rows.sort(order(store, req.param("sort")));
        return pageAnswer(rows, req.param("page"));
    }

    /** Whether the position passes every filter the list screens send (empty ones pass). */
    private static boolean matches(Store store, JsonObject p, Request req) {
        String title = req.param("title").trim().toLowerCase(Locale.ROOT);
        if (!title.isEmpty()) {
            JsonObject company = store.find("companies", "company_id", str(p, "company_id"));
            JsonObject type = store.find("zhiwei", "type_id", str(p, "type_id"));
            if (!str(p, "position_title").toLowerCase(Locale.ROOT).contains(title)
                    && !str(company, "company_name").toLowerCase(Locale.ROOT).contains(title)
                    && !str(type, "type_title").toLowerCase(Locale.ROOT).contains(title)) {
                return false;
            }
        }
        if (!req.param("type").isEmpty() && !str(p, "nature").equals(req.param("type"))) {
            return false;
        }
        if (!req.param("province").isEmpty() && !str(p, "province").equals(req.param("province"))) {
            return false;
        }
        if (!req.param("city").isEmpty() && !str(p, "city").equals(req.param("city"))) {
            return false;
        }
        //区(县)可多选,逗号分隔
        if (!req.param("district").isEmpty() && !List.of(req.param("district").split(",")).contains(str(p, "district"))) {
            return false;
        }
        //福利:标题冒号分隔,每个都要有
        if (!req.param("fuli").isEmpty()) {
            List<String> fuli = strings(p, "fuli");
            for (String f : req.param("fuli").split(":")) {
                if (!f.isEmpty() && !fuli.contains(f)) {
                    return false;
                }
            }
        }
        if (!req.param("xueli").isEmpty() && !str(p, "xueli").equals(req.param("xueli"))) {
            return false;
        }
        if (!req.param("xinzi").isEmpty() && !str(p, "xinzi").equals(req.param("xinzi"))) {
            return false;
        }
        //面试时间:星期几(mssj 的 zhou)
        return req.param("miaoshi_time").isEmpty() || strings(p, "mianshi_day_time").contains(req.param("miaoshi_time"));
    }

    /**
     * The order of a sort: yuexin salary high to low, juli near to far, guimo big companies
     * first; then (and for "") recommended first, latest refreshed first.
     */
    private static Comparator<JsonObject> order(Store store, String sort) {
        Comparator<JsonObject> plain = Comparator.<JsonObject>comparingDouble(r -> number(str(r, "tuijian"))).reversed()
                .thenComparing(Comparator.<JsonObject, String>comparing(r -> str(r, "refresh_time")).reversed());
        switch (sort) {
            case "yuexin":
                return Comparator.<JsonObject>comparingDouble(r -> number(str(store.find("xinzi", "id", str(r, "xinzi")), "min")))
                        .thenComparingDouble(r -> number(str(r, "xinzi_shang"))).reversed().thenComparing(plain);
            case "juli":
                return Comparator.<JsonObject>comparingLong(r -> r.get("juli").getAsLong()).thenComparing(plain);
            case "guimo":
                return Comparator.<JsonObject>comparingDouble(r -> number(str(store.find("companies", "company_id", str(r, "company_id")), "scale")))
                        .reversed().thenComparing(plain);
            default:
                return plain;
        }
    }

    //搜索页:热门关键词和我的搜索历史
    private JsonObject searchInfo(Request req, Store store) {
        JsonObject o = ok("");
        o.add("guanjianci", array(store.table("guanjianci")));
        o.add("user_sousuo", array(newestFirst(rows(store, "searches", "user_id", req.param("user_id")))));
        return o;
    }

    /** Puts the keyword last in the user's history, once. */
    private static void addSearch(Store store, String userId, String title) {
        store.table("searches").removeIf(r -> str(r, "user_id").equals(userId) && str(r, "title").equals(title));
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId("searches", "id"));
        row.addProperty("user_id", userId);
        row.addProperty("title", title);
        store.table("searches").add(row);
    }

    //清空搜索历史
    private JsonObject searchClear(Store store, JsonObject user) {
        store.table("searches").removeIf(r -> str(r, "user_id").equals(str(user, "user_id")));
        return ok("清除成功");
    }

    //职位详情
    private JsonObject positionDetails(Request req, Store store) {
        JsonObject position = store.find("positions", "position_id", req.param("position_id"));
        if (position == null) {
            return fail("职位不存在");
        }
        JsonObject company = store.find("companies", "company_id", str(position, "company_id"));
        if (company == null) {
            return fail("公司不存在");
        }
        String userId = req.param("user_id");
        String positionId = str(position, "position_id");
        JsonObject list = PositionRows.row(store, position, req.param("lat"), req.param("lng"));
        list.addProperty("detailss", str(position, "details"));
        int applied = pair(store, "deliveries", userId, "position_id", positionId) == null ? 0 : 1;
        list.addProperty("shenqing_state", applied);
        //投递后可看完整地址
        list.addProperty("shenqing_chenggong", applied);
        list.addProperty("shoucang_state", pair(store, "collections", userId, "position_id", positionId) == null ? 0 : 1);
        JsonObject o = ok("");
        o.add("list", list);
        o.add("company", companyRow(store, company));
        return o;
    }

    //投递简历
    private JsonObject addDelivery(Request req, Store store, JsonObject user) {
        JsonObject position = store.find("positions", "position_id", req.param("position_id"));
        if (position == null) {
            return fail("职位不存在");
        }
        if (pair(store, "deliveries", str(user, "user_id"), "position_id", str(position, "position_id")) != null) {
            return fail("您已投递过该职位");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId("deliveries", "id"));
        row.addProperty("user_id", str(user, "user_id"));
        row.addProperty("position_id", str(position, "position_id"));
        row.addProperty("time", Store.now());
        row.addProperty("state", "0");
        store.table("deliveries").add(row);
        return ok("投递成功");
    }

    //申请记录
    private JsonObject deliveryList(Request req, Store store, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : newestFirst(rows(store, "deliveries", "user_id", str(user, "user_id")))) {
            JsonObject position = store.find("positions", "position_id", str(d, "position_id"));
            if (position != null) {
                JsonObject row = d.deepCopy();
                row.addProperty("state_title", str(store.find("delivery_state", "id", str(d, "state")), "title"));
                row.add("position", PositionRows.row(store, position, "", ""));
                rows.add(row);
            }
        }
        return pageAnswer(rows, req.param("page"));
    }

    //到面邀约:发给本人手机号的邀约
    private JsonObject inviteList(Request req, Store store, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject invite : newestFirst(rows(store, "invitations", "phone", str(user, "phone")))) {
            JsonObject position = store.find("positions", "position_id", str(invite, "position_id"));
            if (position != null) {
                JsonObject row = invite.deepCopy();
                row.addProperty("user_id", str(user, "user_id"));
                row.add("position", PositionRows.row(store, position, req.param("lat"), req.param("lng")));
                rows.add(row);
            }
        }
        return pageAnswer(rows, req.param("page"));
    }

    //接受(1)或拒绝(2)邀约
    private JsonObject inviteAnswer(Request req, Store store) {
        JsonObject invite = store.find("invitations", "id", req.param("id"));
        if (invite == null) {
            return fail("邀约不存在");
        }
        String state = req.param("state");
        if (!state.equals("1") && !state.equals("2")) {
            return fail("参数错误");
        }
        invite.addProperty("state", state);
        return ok(state.equals("1") ? "已接受" : "已拒绝");
    }

    //公司详情和公司的职位
    private JsonObject companyDetails(Request req, Store store) {
        JsonObject company = store.find("companies", "company_id", req.param("company_id"));
        if (company == null) {
            return fail("公司不存在");
        }
        String companyId = str(company, "company_id");
        JsonObject list = companyRow(store, company);
        list.addProperty("detailss", str(company, "details"));
        String userId = req.param("user_id");
        list.addProperty("guanzhu_state", pair(store, "follows", userId, "company_id", companyId) == null ? 0 : 1);
        List<JsonObject> positions = new ArrayList<>();
        for (JsonObject p : store.table("positions")) {
            if (str(p, "company_id").equals(companyId) && str(p, "state").equals("1")) {
                positions.add(PositionRows.row(store, p, req.param("lat"), req.param("lng")));
            }
        }
        positions.sort(order(store, ""));
        JsonObject o = ok("");
        o.add("list", list);
        o.add("positionlist", array(positions));
        return o;
    }

    /** A company with its industry (table hangye) as type_title. */
    private static JsonObject companyRow(Store store, JsonObject company) {
        JsonObject row = company.deepCopy();
        row.addProperty("type_title", store.titles("hangye", "type_id", "type_title", str(row, "type_id")));
        return row;
    }

    //关注公司
    private JsonObject followAdd(Request req, Store store, JsonObject user) {
        JsonObject company = store.find("companies", "company_id", req.param("company_id"));
        if (company == null) {
            return fail("公司不存在");
        }
        if (pair(store, "follows", str(user, "user_id"), "company_id", str(company, "company_id")) != null) {
            return fail("您已关注该公司");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", str(user, "user_id"));
        row.addProperty("company_id", str(company, "company_id"));
        row.addProperty("time", Store.now());
        store.table("follows").add(row);
        return ok("关注成功");
    }

    //取消关注
    private JsonObject followDel(Request req, Store store, JsonObject user) {
        JsonObject follow = pair(store, "follows", str(user, "user_id"), "company_id", req.param("company_id"));
        if (follow == null) {
            return fail("您还没有关注该公司");
        }
        store.table("follows").remove(follow);
        return ok("取消成功");
    }

    //我的关注
    private JsonObject followList(Store store, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> follows = rows(store, "follows", "user_id", str(user, "user_id"));
        Collections.reverse(follows);
        for (JsonObject f : follows) {
            JsonObject company = store.find("companies", "company_id", str(f, "company_id"));
            if (company != null) {
                rows.add(companyRow(store, company));
            }
        }
        return list(array(rows));
    }

    //家庭住址
    private JsonObject addressList(Store store, JsonObject user) {
        List<JsonObject> rows = rows(store, "addresses", "user_id", str(user, "user_id"));
        if (rows.isEmpty()) {
            return fail("还没有设置家庭住址");
        }
        return list(array(rows));
    }

    //保存家庭住址(每人一个,再存就改)
    private JsonObject addressSave(Request req, Store store, JsonObject user) {
        JsonObject row = store.find("addresses", "user_id", str(user, "user_id"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", store.nextId("addresses", "id"));
            row.addProperty("user_id", str(user, "user_id"));
            store.table("addresses").add(row);
        }
        for (String key : new String[] {"address", "province", "city", "district"}) {
            row.addProperty(key, req.param(key));
        }
        //定位在所在区(县):地区表里该市下这个区的经纬度
        for (JsonObject area : rows(store, "area", "name", req.param("district"))) {
            if (str(store.find("area", "id", str(area, "pid")), "name").equals(req.param("city"))) {
                row.addProperty("lat", str(area, "lat"));
                row.addProperty("lng", str(area, "lng"));
            }
        }
        row.addProperty("time", Store.now());
        return ok("保存成功");
    }

    //消息中心:发给本人手机号、没删的消息
    private JsonObject newsList(Store store, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : newestFirst(messages(store, user))) {
            rows.add(message(m, user));
        }
        if (rows.isEmpty()) {
            return fail("暂无消息");
        }
        return list(array(rows));
    }

    //消息详情,看过即已读
    private JsonObject newsDetails(Request req, Store store) {
        JsonObject m = store.find("messages", "id", req.param("id"));
        if (m == null || str(m, "del").equals("1")) {
            return fail("消息不存在");
        }
        m.addProperty("state", "1");
        return list(message(m, store.userByPhone(str(m, "phone"))));
    }

    //删除一条(id)或本人全部(user_id)消息
    private JsonObject newsDel(Request req, Store store) {
        if (!req.param("id").isEmpty()) {
            JsonObject m = store.find("messages", "id", req.param("id"));
            if (m == null || str(m, "del").equals("1")) {
                return fail("消息不存在");
            }
            m.addProperty("del", "1");
            return ok("删除成功");
        }
        JsonObject user = store.user(req.param("user_id"));
        if (user == null) {
            return fail("请先登录");
        }
        for (JsonObject m : messages(store, user)) {
            m.addProperty("del", "1");
        }
        return ok("删除成功");
    }

    private static List<JsonObject> messages(Store store, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : rows(store, "messages", "phone", str(user, "phone"))) {
            if (!str(m, "del").equals("1")) {
                rows.add(m);
            }
        }
        return rows;
    }

    /** A message as the list and the details read it: id, user_id, title, content, time, state. */
    private static JsonObject message(JsonObject m, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(m, "id"));
        row.addProperty("user_id", str(user, "user_id"));
        for (String key : new String[] {"title", "content", "time", "state"}) {
            row.addProperty(key, str(m, key));
        }
        return row;
    }

    //搜索职位类别(可选的二、三级)
    private JsonObject postSearch(Request req, Store store) {
        String title = req.param("title").trim().toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonObject z : store.table("zhiwei")) {
            if (!str(z, "type_parentid").equals("0") && str(z, "type_title").toLowerCase(Locale.ROOT).contains(title)) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"type_id", "type_title", "type_parentid", "type_roue_id"}) {
                    row.addProperty(key, str(z, key));
                }
                rows.add(row);
            }
        }
        return list(rows);
    }

    //搜索行业
    private JsonObject tradeSearch(Request req, Store store) {
        String title = req.param("title").trim().toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonObject h : store.table("hangye")) {
            if (str(h, "type_title").toLowerCase(Locale.ROOT).contains(title)) {
                JsonObject row = new JsonObject();
                row.addProperty("type_id", str(h, "type_id"));
                row.addProperty("type_title", str(h, "type_title"));
                rows.add(row);
            }
        }
        return list(rows);
    }

    //关于我们:客服电话、安装包地址、最新版本名
    private JsonObject about(Store store) {
        JsonObject list = new JsonObject();
        list.addProperty("phone", store.setting("phone"));
        list.addProperty("android_url", store.setting("android_url"));
        list.addProperty("edition", store.setting("edition"));
        return list(list);
    }

    /** The rows of one page (1-based, PAGE_SIZE rows), code 400 when it has none. */
    private static JsonObject pageAnswer(List<JsonObject> rows, String page) {
        int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        if (from >= rows.size()) {
            return fail("暂无数据");
        }
        return list(array(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
    }

    /** Latest time first; rows of the same time, the later added first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        sorted.sort(Comparator.<JsonObject, String>comparing(r -> str(r, "time")).reversed());
        return sorted;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
