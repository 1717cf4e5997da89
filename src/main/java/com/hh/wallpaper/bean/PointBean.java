/*
 * Holds an x, y pair of floats as public fields, both 0 until they are assigned.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class PointBean implements Serializable {
    public float x;
    public float y;
}
