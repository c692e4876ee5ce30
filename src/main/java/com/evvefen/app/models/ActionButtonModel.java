/*
 * Holds a button's label and an icon resource. The one-argument constructor leaves icon at 0.
 */
package com.evvefen.app.models;

public class ActionButtonModel {
    public String name;
    public int    icon;

    public ActionButtonModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public ActionButtonModel(String name) {
        this.name = name;
    }
}
