/*
 * Repeats the field set of AddressInfo, but neither this class nor its ListBean extends Base, so
 * unlike the other beans here they are not Serializable. ListBean declares one constructor, so
 * Java adds no no-arg constructor and each entry must be built with a name and a check.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class SelectAddressInfo {

    public String code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean {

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
        public String name ="";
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
        public String state;
        public String time;
        public String user_id;
        public String zhou;

        /**
         * For example, new ListBean("A", "1") yields name "A", check "1", gou "0" from its
         * initializer, and every other field null.
         */
        public ListBean(String name, String check) {
            this.name = name;
            this.check = check;
        }
    }

}
