/*
 * Holds a response whose list entries each carry ids, time, a state with its state_title, and one
 * nested PositionBean. Data moves only by direct field access, and no method checks or links the
 * values. All classes extend Base, so the response, its entries and their positions are
 * Serializable together.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class RecordInfo extends Base {

    public String code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean extends Base {

        public String id;
        public String user_id;
        public PositionBean position;
        public String time;
        public String state;
        /**
         * state and state_title are separate Strings, and nothing here keeps them consistent.
         */
        public String state_title;
        public String position_id;

        public static class PositionBean extends Base {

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
             * juli is an int here, so it holds whole numbers only and reads 0 when unset; a
             * fractional value such as 1.5 cannot be stored in it.
             */
            public int juli;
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
             * Lists start null, so code that iterates them has to check first.
             */
            public List<String> mianshi_day_time;
            public List<String> fuli;
        }
    }
}
