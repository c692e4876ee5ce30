/*
 * Wraps one name string, set once through the constructor and read directly.
 */
package com.evvefen.app.models;

public class MyStateListModel {

    public String name;

    public MyStateListModel(String name) {
        this.name = name;
    }
}
