/*
 * Stand-in for spinnerdatepicker's DatePicker: holds the date the dialog reports (0-based month).
 */
package com.tsongkha.spinnerdatepicker;

public class DatePicker {
    private final int year;
    private final int month;
    private final int dayOfMonth;

    public DatePicker(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }
}
