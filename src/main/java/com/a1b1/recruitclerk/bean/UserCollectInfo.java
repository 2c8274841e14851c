/*
 * Holds a response with a list of ListBean entries, each a flat set of public fields plus one
 * nested MianshiDayTimesBean and two string lists. No methods exist, so values are set and read by
 * direct field access. All classes extend Base, so the response and everything under it are
 * Serializable.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class UserCollectInfo extends Base {

    public String code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean extends Base {

        public String type_id;
        public String company_id;
        public String add_time;
        public String shenqing_num;
        public String city;
        public String xinzi;
        public String time;
        public String xueli;
        public String lng;
        public String xueli_title;
        public String refresh_time;
        public String fanfei;
        public String nianxian_title;
        public String company_name;
        public String fabu_address;
        public String xinzi_shangxian;
        public String tuijian;
        public String type_roue_id;
        public String xinzi_xia;
        public String shixi;
        public String details;
        /**
         * A double that defaults to 0.0, so an unset value reads the same as a real zero.
         */
        public double juli;
        public String state;
        public String mianshi_address;
        public String nature;
        public String mianshi_time;
        public String gongzuo_address;
        public String position_title;
        public String xinzi_shang;
        public String district;
        public String province;
        public String xinzi_type;
        public String company_guimo;
        public String xinzi_jine;
        public String lat;
        public String company_logo;
        public String xinzi_xiaxian;
        public String nianxian;
        public String position_id;
        public String fuli_zidingyi;
        public String company_type_id;
        /**
         * A single object that may be null; mianshi_day_time below is a separate list of strings
         * and is not derived from it.
         */
        public MianshiDayTimesBean mianshi_day_times;
        public List<String> mianshi_day_time;
        public List<String> fuli;

        public static class MianshiDayTimesBean extends Base {

            public String tian;
            public String time;
            public String title;
        }
    }
}
