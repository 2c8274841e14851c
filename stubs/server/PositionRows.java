// Replacement of the app's backend server (not the real one): a position as the app's list rows read it.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the row of one position of the data file's positions table as the list beans read it
 * (HomeInfo.ListBean and its copies): the position's own fields plus company_name, company_logo,
 * company_guimo, company_type_id (table companies), xueli_title, shenqing_num (rows of table
 * deliveries for it), juli (whole km from the request's lat/lng, 0 when unknown) and
 * mianshi_day_times, the next interview day.
 */
class PositionRows {

    /** The row of the position for a user at lat/lng (either may be ""). */
    static JsonObject row(Store store, JsonObject position, String lat, String lng) {
        JsonObject row = position.deepCopy();
        JsonObject company = store.find("companies", "company_id", Module.str(position, "company_id"));
        row.addProperty("company_name", Module.str(company, "company_name"));
        row.addProperty("company_logo", Module.str(company, "logo"));
        row.addProperty("company_guimo", Module.str(company, "guimo"));
        row.addProperty("company_type_id", Module.str(company, "type_id"));
        row.addProperty("xueli_title", store.titles("xueli", "id", "title", Module.str(position, "xueli")));
        int applied = Module.rows(store, "deliveries", "position_id", Module.str(position, "position_id")).size();
        row.addProperty("shenqing_num", Integer.toString(applied));
        row.addProperty("juli", juli(lat, lng, Module.str(position, "lat"), Module.str(position, "lng")));
        row.add("mianshi_day_times", nextInterviewDay(store, position));
        return row;
    }

    /** Whole kilometres between two points (great circle), 0 when a coordinate is missing. */
    static long juli(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1));
            double a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLat = a2 - a1;
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLng / 2), 2);
            return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The first day from today on whose weekday (mssj zhou, 1 Monday .. 7 Sunday) is one of the
     * position's mianshi_day_time: {time "yyyy-MM-dd", tian its mssj title, title ""}; all ""
     * when the position names no day.
     */
    static JsonObject nextInterviewDay(Store store, JsonObject position) {
        JsonObject day = new JsonObject();
        day.addProperty("time", "");
        day.addProperty("tian", "");
        day.addProperty("title", "");
        List<String> days = Module.strings(position, "mianshi_day_time");
        Calendar date = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            String zhou = Integer.toString((date.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
            if (days.contains(zhou)) {
                day.addProperty("time", new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
                day.addProperty("tian", Module.str(store.find("mssj", "zhou", zhou), "title"));
                return day;
            }
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        return day;
    }
}
