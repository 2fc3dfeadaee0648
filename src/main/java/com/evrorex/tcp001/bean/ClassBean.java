/*
 * Holds one category from a JSON reply. The setter names match the keys catid, modelid and
 * catname, so a mapper that works by name can fill them.
 */
package com.evrorex.tcp001.bean;

/**
 * 栏目, as the site's top_menu reply names its fields
 */
public class ClassBean {

    private String catid;
    private String modelid;
    private String catname;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
}
