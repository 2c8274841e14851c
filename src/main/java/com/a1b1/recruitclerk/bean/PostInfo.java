/*
 * Holds a three-level tree: each ListBean holds a list of ZhiweilistTwoBean, and each of those
 * holds a list of ZhiweilistTherrBean, the leaf level, which has no further list.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class PostInfo extends Base {

    public String code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean extends Base {

        public String type_title;
        public String sort;
        /**
         * check and status start as "0" on the top two levels; the leaf level starts check at "0"
         * and has no status field.
         */
        public String check = "0";
        public String type_parentid;
        public String type_id;
        /**
         * Typed as Object, so any value type can be stored and callers must cast it.
         */
        public Object type_img;
        public String type_roue_id;
        public String status = "0";
        public List<ZhiweilistTwoBean> zhiweilist_two;

        public static class ZhiweilistTwoBean extends Base {

            public String type_title;
            public String sort;
            public String check = "0";
            public String type_parentid;
            public String type_id;
            public Object type_img;
            public String type_roue_id;
            public String status = "0";
            public List<ZhiweilistTherrBean> zhiweilist_therr;

            public static class ZhiweilistTherrBean extends Base {

                public String type_title;
                public String sort;
                public String check = "0";
                public String type_parentid;
                public String type_id;
                public Object type_img;
                public String type_roue_id;
            }
        }
    }

}
