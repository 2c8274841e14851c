/*
 * Holds a response carrying two independent lists, imglist of ImglistBean and list of ListBean,
 * each made of public fields with no logic. Each ListBean may also hold one nested
 * MianshiDayTimesBean alongside the plain string list mianshi_day_time, so the same name appears
 * in a single-object form and a list form. All classes extend Base and are Serializable as one
 * graph.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class HomeInfo extends Base {

    public String code;
    public String msg;
    /**
     * imglist and list are filled separately, and either may be null or empty without affecting
     * the other.
     */
    public List<ImglistBean> imglist;
    public List<ListBean> list;

    public static class ImglistBean extends Base {

        public String art_id;
        public String category;
        public String time;
        public String title;
        public String sort;
        public String id;
        public String bigpic;
    }

    public static class ListBean extends Base {

        public String type_id;
        public String company_id;
        public String qiuzhi_state;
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
         * juli is the only non-String scalar here: a double that reads 0.0 when not set.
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
        public MianshiDayTimesBean mianshi_day_times;
        public List<String> mianshi_day_time;
        public List<String> fuli;

        /**
         * A nested static class, so it can be created without an enclosing ListBean instance.
         */
        public static class MianshiDayTimesBean extends Base {

            public String tian;
            public String time;
            public String title;
        }
    }
}
