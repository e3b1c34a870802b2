/*
 * LitePal model whose private id has a getter but no setter, so callers cannot set it; LitePal
 * fills it when the row is saved or loaded. name and number are set by callers.
 */
package com.privevia.xunjituoke.pojo.db;

import org.litepal.crud.LitePalSupport;

/** A contact the app wrote to the phone book (LitePal table ContactDB). */
public class ContactDB extends LitePalSupport {
    private int id;
    private String name;
    private String number;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
