/*
 * Private fields behind getters and setters. value is an int, so radii are whole metres, and
 * select is a UI flag kept beside the label and value.
 */
package com.privevia.xunjituoke.pojo;

import java.io.Serializable;

/**
 * A search radius choice: its label and its value in metres.
 */
public class Radius implements Serializable {

    private String name;
    private int value;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only this object's flag changes; other Radius entries are not touched.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
