/*
 * Holds one asset's chart data: name, price, range and code as strings, numeric balance and
 * currency amount, a colour code and a pie slice angle. It is Parcelable, writing and reading its
 * ten fields in one fixed order. It is Comparable, so sorting a list puts the largest
 * currencyAmount first.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ChartModel implements Comparable<ChartModel>, Parcelable {
    public String name;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String price;
    public String range;
    public String code;
    /**
     * A new instance holds "$0" here and 0.0 in currencyAmount before any setter runs.
     */
    public String formattedCurrencyAmount = "$0";
    /**
     * chartRange and assetBalance start null. writeToParcel unboxes them into writeDouble, so both
     * must be set before parcelling.
     */
    public Double chartRange;
    public Double assetBalance;
    public Double currencyAmount = (double) 0;
    public String colorCode;

    public int getPieSliceDegree() {
        return pieSliceDegree;
    }

    public void setPieSliceDegree(int pieSliceDegree) {
        this.pieSliceDegree = pieSliceDegree;
    }

    /**
     * The angle is stored as given; nothing here computes it from the amounts.
     */
    public int    pieSliceDegree;

    /**
     * Reads the ten values in the order writeToParcel writes them, and boxes the readDouble
     * results into the Double fields.
     */
    public ChartModel(Parcel in) {
        name = in.readString();
        price = in.readString();
        range = in.readString();
        code = in.readString();
        formattedCurrencyAmount = in.readString();
        chartRange = in.readDouble();
        assetBalance = in.readDouble();
        currencyAmount = in.readDouble();
        colorCode = in.readString();
        pieSliceDegree = in.readInt();
    }

    public static final Creator<ChartModel> CREATOR = new Creator<ChartModel>() {
        @Override
        public ChartModel createFromParcel(Parcel in) {
            return new ChartModel(in);
        }

        @Override
        public ChartModel[] newArray(int size) {
            return new ChartModel[size];
        }
    };

    public ChartModel() {
    }


    public Double getAssetBalance() {
        return assetBalance;
    }

    public Double getChartRange() {
        return chartRange;
    }

    public String getCode() {
        return code;
    }

    /**
     * Exposes colorCode under the name getColor, and setColor writes the same field.
     */
    public String getColor() {
        return colorCode;
    }

    public Double getCurrencyAmount() {
        return currencyAmount;
    }

    public String getFormattedCurrencyAmount() {
        return formattedCurrencyAmount;
    }

    public String getName() {
        return name;
    }

    public String getRange() {
        return range;
    }

    public void setAssetBalance(Double assetBalance) {
        this.assetBalance = assetBalance;
    }

    public void setChartRange(Double chartRange) {
        this.chartRange = chartRange;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(String color) {
        this.colorCode = color;
    }

    public void setCurrencyAmount(Double currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setFormattedCurrencyAmount(String formattedCurrencyAmount) {
        this.formattedCurrencyAmount = formattedCurrencyAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRange(String range) {
        this.range = range;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field by field, or later fields are read
        // shifted.
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(range);
        dest.writeString(code);
        dest.writeString(formattedCurrencyAmount);
        dest.writeDouble(chartRange);
        dest.writeDouble(assetBalance);
        dest.writeDouble(currencyAmount);
        dest.writeString(colorCode);
        dest.writeInt(pieSliceDegree);
    }

    @Override
    public int compareTo(@NonNull ChartModel chart) {
        // The arguments are swapped to sort descending. With this at 5.0 and chart at 10.0,
        // Double.compare(10.0, 5.0) is 1, so this sorts after chart. Double.compare ranks NaN
        // above every number, so NaN amounts come first.
        return Double.compare(chart.currencyAmount, this.currencyAmount);
    }
}
