package com.evvefen.app.models;

import android.graphics.drawable.Drawable;

/**
 * A drawer row: its name, an optional icon, and whether its action panel is expanded.
 */
public class BaseModel {

    public String name;
    public Drawable icon;
    public boolean showActionView;

    public BaseModel(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isShowActionView() {
        return showActionView;
    }

    public void setShowActionView(boolean showActionView) {
        this.showActionView = showActionView;
    }
}
