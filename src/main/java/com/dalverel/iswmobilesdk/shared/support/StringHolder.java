/*
 * Wraps one mutable String that holders can share and replace.
 */
package com.dalverel.iswmobilesdk.shared.support;

public final class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
