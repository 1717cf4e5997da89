/*
 * Holds a single public id string and has no behaviour.
 */
package com.hh.wallpaper.bean;

/**
 * 测试
 */
public class ExampleTestInfo {
    public String id;
}
