/*
 * Grid entry for the mine page: MineGridFragmentAdapter shows the title and uses id as a drawable
 * resource.
 */
package com.data.datasdk.modle;

/**
 * 我的页面 网格项：标题、图标 id、打开的 fragment 类名
 */
public class MineGrid {
    private String title;
    private int id;
    /**
     * handlerClick matches this value by class-name suffix.
     */
    private String fragmentTilte;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFragmentTilte() {
        return fragmentTilte;
    }

    public void setFragmentTilte(String fragmentTilte) {
        this.fragmentTilte = fragmentTilte;
    }
}
