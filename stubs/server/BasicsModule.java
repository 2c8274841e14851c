// Replacement of the app's backend server (not the real one): module Basics, the fixed lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The fixed lists of the data file: xuelilist (table xueli), xinzilist (xinzi), fuli (fuli),
 * qiuzhistatelist (qiuzhi_state), mssj (mssj), hangyelist (hangye), zhiweilist (the flat table
 * zhiwei made into its 3-level tree) and addrelist (the areas under pid, "" for the top).
 */
class BasicsModule extends Module {

    @Override
    JsonObject answer(String action, Request req, Store store) {
        switch (action) {
            case "xuelilist":
                return list(array(store.table("xueli")));
            case "xinzilist":
                return list(array(store.table("xinzi")));
            case "fuli":
                return list(array(store.table("fuli")));
            case "qiuzhistatelist":
                return list(array(store.table("qiuzhi_state")));
            case "mssj":
                return list(array(store.table("mssj")));
            case "hangyelist":
                return list(array(store.table("hangye")));
            case "zhiweilist":
                return list(children(store, "0", 1));
            case "addrelist":
                return list(areas(store, req.param("pid").isEmpty() ? "0" : req.param("pid")));
            default:
                return null;
        }
    }

    /** The nodes under parent; level 1 nodes carry zhiweilist_two, level 2 zhiweilist_therr (arrays, maybe empty). */
    private static JsonArray children(Store store, String parent, int level) {
        JsonArray nodes = new JsonArray();
        for (JsonObject row : store.table("zhiwei")) {
            if (str(row, "type_parentid").equals(parent)) {
                JsonObject node = row.deepCopy();
                if (level == 1) {
                    node.add("zhiweilist_two", children(store, str(row, "type_id"), 2));
                } else if (level == 2) {
                    node.add("zhiweilist_therr", children(store, str(row, "type_id"), 3));
                }
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** The areas under pid as the pickers read them: id, pid, name, check "0", gou "0". */
    private static JsonArray areas(Store store, String pid) {
        JsonArray areas = new JsonArray();
        for (JsonObject row : store.table("area")) {
            if (str(row, "pid").equals(pid)) {
                JsonObject area = new JsonObject();
                area.addProperty("id", str(row, "id"));
                area.addProperty("pid", pid);
                area.addProperty("name", str(row, "name"));
                area.addProperty("check", "0");
                area.addProperty("gou", "0");
                areas.add(area);
            }
        }
        return areas;
    }
}
