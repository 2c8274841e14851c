/*
 * Holds a response whose list entries each wrap one PositionBean together with ids, time and
 * state. The PositionBean sits one level below the entry, so reaching its fields takes
 * entry.position followed by the field, and position may be null when not set. Everything is
 * public fields without methods, and every class extends Base, so the whole nested graph is
 * Serializable.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class InviteInfo extends Base {

    public String code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean extends Base {

        public String id;
        public String user_id;
        /**
         * position_id is a separate String on the entry; nothing here ties it to
         * position.position_id, so the two can differ.
         */
        public PositionBean position;
        public String time;
        public String state;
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
             * A double that defaults to 0.0, unlike the String fields around it, which default to
             * null.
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
             * Holds a single MianshiDayTimesBean, while mianshi_day_time below holds a list of
             * strings; the two are set independently.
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
}
