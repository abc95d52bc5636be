/*
 * Wrapper around the list of house bindings. The list stays null until setList or deserialisation
 * fills it.
 */
package com.bribeza.sinkianglife.My.OwnerInfo;

import java.util.List;

/**
 * 业主信息列表
 */
public class OwnerInfoBean {

    private List<OwnerInfoBean3> list;

    public List<OwnerInfoBean3> getList() {
        return list;
    }

    public void setList(List<OwnerInfoBean3> list) {
        this.list = list;
    }
}
