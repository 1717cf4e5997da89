package com.hh.wallpaper.bean;

import java.io.Serializable;

/**
 * A category tab: the id the server knows it by and its name.
 */
public class CategoryBean implements Serializable {

    private int id;
    private String name;

    public CategoryBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public CategoryBean(int id, String name, int type) {
        this(id, name);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
