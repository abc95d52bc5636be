/*
 * Plain holder for one area in the province, city and district hierarchy, with a getter and setter
 * for each field. EntranceGuardDialog reads only area_name, to display it and to test whether a
 * level is chosen, and area_code, to request that area's children.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

public class EntranceGuardAreaResponse {

    /**
     * A fresh instance leaves this null, which the dialog treats as nothing selected for that
     * level.
     */
    private String area_name;
    private int deleted;
    private int norder;
    /**
     * Passed as parentCode when the dialog fetches the next level down.
     */
    private String area_code;
    private String parent_code;
    private Object lastedit;
    private int id;
    private int is_leaf;
    private int type;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getNorder() {
        return norder;
    }

    public void setNorder(int norder) {
        this.norder = norder;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

    public Object getLastedit() {
        return lastedit;
    }

    public void setLastedit(Object lastedit) {
        this.lastedit = lastedit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_leaf() {
        return is_leaf;
    }

    public void setIs_leaf(int is_leaf) {
        this.is_leaf = is_leaf;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
