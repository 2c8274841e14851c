/*
 * Holds a response with one CompanyBean and one ListBean side by side rather than lists, so each
 * part is at most a single object. All members are public, mutable fields, and every class extends
 * Base, making the whole object Serializable. Fields not assigned stay null, except the primitive
 * ones.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class PostDetailsInfo extends Base {

    public String code;
    /**
     * company and list are separate objects; company_id appears in both, and nothing here keeps
     * the two values equal.
     */
    public CompanyBean company;
    public ListBean list;
    public String msg;

    public static class CompanyBean extends Base {

        public String type_id;
        public String company_id;
        public String company_name;
        public String logo;
        public String scale;
        public String guimo;
        public String type_title;
        public String time;
        public String details;
    }

    public static class ListBean extends Base {

        public String type_id;
        public String company_id;
        public String add_time;
        public String shenqing_num;
        public String city;
        public String xinzi;
        public String time;
        public String fanfei;
        public String refresh_time;
        public String xueli;
        public String lng;
        public String xueli_title;
        public String nianxian_title;
        public String fabu_address;
        public String xinzi_shangxian;
        public String tuijian;
        /**
         * shenqing_state is an int, so an unset value reads 0 and cannot be told apart from an
         * explicit 0.
         */
        public int shenqing_state;
        public String type_roue_id;
        public String xinzi_xia;
        public String shixi;
        public String details;
        /**
         * juli, as a double, defaults to 0.0 when not set.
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
        public String xinzi_xiaxian;
        public String position_id;
        public String nianxian;
        public String fuli_zidingyi;
        public String company_type_id;
        /**
         * Both lists stay null until assigned.
         */
        public List<String> mianshi_day_time;
        public List<String> fuli;
    }

}
