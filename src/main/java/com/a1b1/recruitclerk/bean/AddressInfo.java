/*
 * Holds a response of code, msg and a list of ListBean entries as public, mutable fields with no
 * behavior, so all values are set by whoever fills the object. Through Base, both the top object
 * and each entry are Serializable.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class AddressInfo extends Base {

    public String code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean extends Base {

        public String address;
        public String content;
        public String details;
        public String scale;
        public String type;
        public String xueli;
        public String biye_time;
        public String zhiwei;
        public String company_id;
        public String end_time;
        public String type_title;
        public String sta_time;
        public String title;
        public String school_title;
        public String type_id;
        /**
         * name starts as an empty string, and check and gou start as "0", so these three are never
         * null on a fresh entry; all other String fields start null.
         */
        public String name = "";
        public String xinzi;
        public String company_name;
        public String city;
        public String zhuanye;
        public String district;
        public String check = "0";
        public String lat;
        public String gou = "0";
        public String lng;
        public String ruxue_time;
        public String id;
        public String guimo;
        public String pid;
        public String province;
        public String logo;
        public String neirong;
        public String state ;
        public String time;
        public String user_id;
        public String zhou;
    }
}
