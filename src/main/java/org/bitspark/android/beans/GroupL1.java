/*
 * Names a top-level category and holds its Group list; it is Serializable like Group, so the whole
 * tree can go into a Bundle.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A first-level VoD category with its sub-groups.
 */
public class GroupL1 implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public ArrayList<Group> groups;
}
