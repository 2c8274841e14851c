/*
 * Holds one response that pairs a single ListBean with a list of PositionlistBean entries. All
 * members are public fields with no methods or checks, so readers must handle null for anything
 * that was never set. Every class here extends Base and so is Serializable, which carries the
 * nested list and its entries along with the top object.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class CompanyDetailsInfo extends Base {

    public String code;
    public ListBean list;
    public String msg;
    public List<PositionlistBean> positionlist;

    public static class ListBean extends Base {

        public String company_id;
        public String details;
        public String company_name;
        public String scale;
        public String type_id;
        public String logo;
        public String guimo;
        public String type_title;
        public String time;
        /**
         * Unlike the String fields, this int cannot be null and reads as 0 when never assigned.
         */
        public int guanzhu_state;
    }

    public static class PositionlistBean extends Base {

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
         * juli is a double, so it defaults to 0.0 rather than null, and a missing value cannot be
         * told apart from a real zero.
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
        public String position_id;
        public String fuli_zidingyi;
        public String nianxian;
        public String company_type_id;
        /**
         * Both lists stay null until assigned, so an empty list and a missing one are different
         * states.
         */
        public List<String> mianshi_day_time;
        public List<String> fuli;
    }
}
