/*
 * One navigation entry: a name, a type, a target string and a sort position. Setters fill these
 * fields one at a time. Equality compares all four fields, while the hash uses only name and type.
 */
package com.netease.service.protocol.meta;

import android.text.TextUtils;

public class NavigatorVO {
    public String name;
    public int type;
    public String target;
    public int sort;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NavigatorVO)) {
            return false;
        }
        NavigatorVO n = (NavigatorVO) o;
        // TextUtils.equals counts two null names or two null targets as equal, so entries missing
        // those fields can still match.
        return TextUtils.equals(name, n.name) && type == n.type && TextUtils.equals(target, n.target) && sort == n.sort;
    }

    @Override
    public int hashCode() {
        // Only name and type feed the hash: name "A" with type 2 gives "A".hashCode()*31+2
        // whatever the target and sort. Objects that are equal therefore always share a hash.
        return (name == null ? 0 : name.hashCode()) * 31 + type;
    }
}
