/*
 * Holds a response made of one ListBean plus two lists, jiaoyu of JiaoyuBean and gongzuo of
 * GongzuoBean, all as public fields without methods. The single ListBean and the two lists are
 * independent members, so either list can be null or empty while list is set. Every class extends
 * Base and is Serializable as one graph.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class ResumeInfo extends Base {

    public String code;
    public ListBean list;
    public String msg;
    public List<JiaoyuBean> jiaoyu;
    public List<GongzuoBean> gongzuo;

    public static class ListBean extends Base {

        public String user_name;
        public String jianli;
        public String password;
        public String sex;
        public String email;
        public String xueli_title;
        public String gongzuo_time;
        public String biye_time;
        public String qiuzhi_state_title;
        public String time;
        public String qiwang_xinzi_title;
        public String face;
        public String qiuzhi_state;
        public String qiwang_zhiwei_title;
        public String add_province;
        public String qiwang_xinzi;
        public String qiwang_address_name;
        public String user_id;
        public String xueli;
        public String add_city;
        public String qiwang_address;
        public String add_district;
        public String birthday;
        public String jianmian;
        public String appkey;
        public String qiwang_hangye;
        public String qiwang_zhiwei;
        public String address;
        public String shuangyue;
        public String youshi;
        public String xingzhi;
        public String phone;
        public String qiwang_hangye_title;
    }

    public static class JiaoyuBean extends Base {

        /**
         * Each entry carries its own id and user_id; nothing here ties this user_id to the one in
         * list.
         */
        public String id;
        public String xueli;
        public String zhuanye;
        public String user_id;
        public String ruxue_time;
        public String biye_time;
        public String school_title;
    }

    public static class GongzuoBean extends Base {

        /**
         * sta_time and end_time are Strings, so no ordering or date format is enforced between
         * them.
         */
        public String id;
        public String end_time;
        public String user_id;
        public String sta_time;
        public String zhiwei;
        public String neirong;
        public String xinzi;
        public String company_name;
    }
}
