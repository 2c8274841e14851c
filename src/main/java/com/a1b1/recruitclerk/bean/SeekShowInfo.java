/*
 * Holds a response with two lists, guanjianci and user_sousuo, whose entries are small
 * public-field beans; all classes extend Base and are Serializable.
 */
package com.a1b1.recruitclerk.bean;

import java.util.List;

public class SeekShowInfo extends Base {

    public String code;
    public String msg;
    public List<GuanjianciBean> guanjianci;
    public List<UserSousuoBean> user_sousuo;

    public static class GuanjianciBean extends Base {

        public String title;
        public String id;
    }

    public static class UserSousuoBean extends Base {
        public String id;
        public String user_id;
        public String title;
    }
}
