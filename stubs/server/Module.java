// Replacement of the app's backend server (not the real one): the base of its api modules.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One module of the api, /api.php/&lt;Module&gt;[/&lt;action&gt;], registered by name in
 * {@link StubServer#MODULES}. Answers are JSON objects in the app's envelope: code "200" with
 * msg and the payload, or another code with the msg the app toasts.
 */
abstract class Module {

    /**
     * Answers one call. action is "" for the module root (/api.php/Login). Runs with the store
     * locked. Returns null for an action the module does not have (HTTP 404); an exception is
     * answered with HTTP 500.
     */
    abstract JsonObject answer(String action, Request req, Store store) throws IOException;

    /** code "200" with msg; the caller adds the payload. */
    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", msg);
        return o;
    }

    /** A refusal: code "400" with the msg the app shows. */
    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "400");
        o.addProperty("msg", msg);
        return o;
    }

    /** ok("") with the payload under list. */
    static JsonObject list(JsonElement list) {
        JsonObject o = ok("");
        o.add("list", list);
        return o;
    }

    /** Copies of the rows, as a JSON array. */
    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row.deepCopy());
        }
        return a;
    }

    /** The rows of a table whose key equals value ("" matches nothing), in table order. */
    static List<JsonObject> rows(Store store, String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (!value.isEmpty() && str(row, key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The row of the table that ties the user to the thing (key = id), or null. */
    static JsonObject pair(Store store, String table, String userId, String key, String id) {
        for (JsonObject row : store.table(table)) {
            if (str(row, "user_id").equals(userId) && str(row, key).equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A list of texts (e.g. fuli, mianshi_day_time); empty when absent. */
    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        }
        return list;
    }

    /** A field as text, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
