/*
 * Parsed shape of one category and its groups; order holds a sort position both for the category
 * and for each of its groups.
 */
package org.bitspark.android.beans;

import java.util.List;

/**
 * A VoD category of the server's answer (JSON keys = field names) with its groups, each in display order.
 */
public class GroupBeanModel {
    public int id;
    public String name;
    public int order;
    public List<ItemsBean> items;

    /** A group of the category: its VoD items are listed from url. */
    public static class ItemsBean {
        public int id;
        public String name;
        public int order;
        public boolean restrictedAccess;
        public String url;
    }
}
