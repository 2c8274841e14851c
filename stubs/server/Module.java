// Replacement of the app's backend server (not the real one): the base of its api modules.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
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

    /** Copies of the rows, as a JSON array. */
    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row.deepCopy());
        }
        return a;
    }

    /** A field as text, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
