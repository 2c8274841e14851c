// Replacement of the app's backend server (not the real one): the state it keeps while it runs.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows, in memory: tables of JSON rows by name. The data file
 * server/data.json (on the class path) fills the fixed lists and what only employers create; a
 * file named by system property stub.data.extra is read after it, its arrays appended to the
 * tables of the same name and its objects merged key by key. The requests add the rest (the
 * table "users" and whatever the modules keep, e.g. favourites or applications).
 * Uploaded files go to target/stub-uploads/. Files are served at /Uploads/..., looked up there,
 * then in server/static/ on the class path, then in the folder "static" beside the extra file.
 */
public class Store {

    /** Every field of a user row (the users table of the real server), all text. */
    private static final String[] USER_FIELDS = {"user_id", "phone", "password", "appkey", "user_name", "face",
            "sex", "email", "birthday", "xueli", "xueli_title", "biye_time", "gongzuo_time", "add_province",
            "add_city", "add_district", "address", "xingzhi", "qiwang_address", "qiwang_address_name",
            "qiwang_hangye", "qiwang_hangye_title", "qiwang_zhiwei", "qiwang_zhiwei_title", "qiwang_xinzi",
            "qiwang_xinzi_title", "qiuzhi_state", "qiuzhi_state_title", "youshi", "jianli", "jianmian",
            "shuangyue", "xinxi_state", "time"};

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final JsonObject objects = new JsonObject();
    private final Map<String, String> smsCodes = new HashMap<>();
    private Path extraStatic;
    private final Path uploadDir = Paths.get("target/stub-uploads");
    private final SecureRandom random = new SecureRandom();
    private int uploads;

    Store() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/server/data.json")) {
            if (in == null) {
                throw new IOException("server/data.json is not on the class path");
            }
            load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String extra = System.getProperty("stub.data.extra", "");
        if (!extra.isEmpty()) {
            Path file = Paths.get(extra).toAbsolutePath();
            load(Files.readString(file));
            extraStatic = file.getParent().resolve("static");
        }
    }

    private void load(String json) {
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    table(e.getKey()).add(row.getAsJsonObject());
                }
            } else if (e.getValue().isJsonObject()) {
                if (!objects.has(e.getKey())) {
                    objects.add(e.getKey(), new JsonObject());
                }
                for (Map.Entry<String, JsonElement> kv : e.getValue().getAsJsonObject().entrySet()) {
                    objects.getAsJsonObject(e.getKey()).add(kv.getKey(), kv.getValue());
                }
            }
        }
    }

    /** The rows of a table, made empty on first use; the list itself, so callers add and remove. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key equals value, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (Module.str(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest numeric id under key in the table, as text. */
    public String nextId(String table, String key) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(Module.str(row, key)));
            } catch (NumberFormatException e) {
                // not a number: not counted
            }
        }
        return Long.toString(max + 1);
    }

    /** A text of the data file's "settings" object (xieyi, phone, android_url), "" if absent. */
    public String setting(String key) {
        return Module.str(objects.getAsJsonObject("settings"), key);
    }

    /** Sets a text of the "settings" object, e.g. a newer edition. */
    public void putSetting(String key, String value) {
        objects.getAsJsonObject("settings").addProperty(key, value);
    }

    /** The user with this user_id, or null (also for ""). */
    public JsonObject user(String userId) {
        return userId.isEmpty() ? null : find("users", "user_id", userId);
    }

    public JsonObject userByPhone(String phone) {
        return phone.isEmpty() ? null : find("users", "phone", phone);
    }

    /** A new account, basic info not yet filled in (xinxi_state "0"). */
    JsonObject addUser(String phone, String password, String appkey) {
        JsonObject user = new JsonObject();
        for (String field : USER_FIELDS) {
            user.addProperty(field, "");
        }
        user.addProperty("user_id", nextId("users", "user_id"));
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("appkey", appkey);
        user.addProperty("jianmian", "0");
        user.addProperty("shuangyue", "0");
        user.addProperty("xinxi_state", "0");
        user.addProperty("time", now());
        table("users").add(user);
        return user;
    }

    /** Makes up a 6-digit SMS code for the phone and remembers it under the purpose (login, register). */
    String newSmsCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        return code;
    }

    /** The last code sent to the phone for the purpose, or null. */
    public String smsCode(String purpose, String phone) {
        return smsCodes.get(purpose + ":" + phone);
    }

    /** Titles of the rows whose idKey is one of the colon-joined ids, comma-joined in the ids' order. */
    public String titles(String table, String idKey, String titleKey, String ids) {
        StringBuilder titles = new StringBuilder();
        for (String id : ids.split(":")) {
            JsonObject row = id.isEmpty() ? null : find(table, idKey, id);
            if (row != null) {
                titles.append(titles.length() > 0 ? "," : "").append(Module.str(row, titleKey));
            }
        }
        return titles.toString();
    }

    /**
     * The names from the top of the area tree down to the area with this id, e.g. 广东省深圳市南山区;
     * a city named like its province (北京市/北京市) is named once. "" for an unknown id.
     */
    public String areaName(String id) {
        JsonObject area = id.isEmpty() ? null : find("area", "id", id);
        if (area == null) {
            return "";
        }
        String above = areaName(Module.str(area, "pid"));
        String name = Module.str(area, "name");
        return above.endsWith(name) ? above : above + name;
    }

    /** Saves an uploaded file under the folder and answers the path it is served at, /Uploads/folder/name. */
    public String saveUpload(String folder, Request.Upload file) throws IOException {
        String ext = "";
        int dot = file.filename.lastIndexOf('.');
        if (dot >= 0 && file.filename.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = file.filename.substring(dot).toLowerCase();
        }
        String name = Long.toString(System.currentTimeMillis(), 36) + (++uploads) + ext;
        Path target = uploadDir.resolve(folder).resolve(name);
        Files.createDirectories(target.getParent());
        Files.write(target, file.bytes);
        return "/Uploads/" + folder + "/" + name;
    }

    /** The bytes of the file served at a path /Uploads/..., uploaded or shipped with the data, or null. */
    byte[] servedFile(String path) throws IOException {
        if (!path.startsWith("/Uploads/") || path.contains("..")) {
            return null;
        }
        String rest = path.substring("/Uploads/".length());
        if (Files.isRegularFile(uploadDir.resolve(rest))) {
            return Files.readAllBytes(uploadDir.resolve(rest));
        }
        try (InputStream in = Store.class.getResourceAsStream("/server/static/" + rest)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        if (extraStatic != null && Files.isRegularFile(extraStatic.resolve(rest))) {
            return Files.readAllBytes(extraStatic.resolve(rest));
        }
        return null;
    }

    /** The time now as the server writes it, e.g. 2024-05-20 10:30:00. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
