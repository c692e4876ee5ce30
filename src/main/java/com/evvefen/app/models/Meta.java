/*
 * Holds paging counters and earnings totals as a Realm-persisted object that Gson can also fill
 * from JSON by the listed keys. The public getters and setters never touch fields directly. They
 * go through the realmGet$ and realmSet$ accessors, so a managed Realm proxy that overrides them
 * reads and writes the database, while an unmanaged instance just uses its own fields. mode is the
 * primary key, so the store keeps at most one Meta per mode value.
 */
package com.evvefen.app.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evvefen_app_models_MetaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Meta extends RealmObject implements com_evvefen_app_models_MetaRealmProxyInterface {
    @SerializedName("startPage")
    public int startPage;

    @SerializedName("pageCount")
    public int pageCount;

    @SerializedName("perPage")
    public int perPage;

    /**
     * totalEarnings, subTotal and totalBonus are boxed Doubles. The no-arg constructor leaves them
     * null, so unboxing a getter result into a double throws unless a value was set.
     */
    @SerializedName("totalEarnings")
    public Double totalEarnings;

    @SerializedName("totalRecords")
    public int totalRecords;

    @SerializedName("subTotal")
    public Double subTotal;

    @SerializedName("totalBonus")
    public Double totalBonus;

    @PrimaryKey
    public String mode;

    @SerializedName("userRank")
    public String userRank;

    // Creates an instance pre-filled with the default paging values
    public Meta(Boolean withDefaults) {
        // Injecting the Realm context first lets a proxy subclass route the realmSet$ calls below
        // to the database. On a plain instance the check is false and the setters write the
        // fields. The argument's value is not read, so any call yields startPage 1, pageCount 1,
        // perPage 10 and zero totals, with mode and userRank left null.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$startPage(1);
        realmSet$pageCount(1);
        realmSet$perPage(10);
        realmSet$totalEarnings(0.0);
        realmSet$totalRecords(0);
        realmSet$subTotal(0.0);
        realmSet$totalBonus(0.0);
    }

    /**
     * Leaves the ints at 0 and the Doubles, mode and userRank null. The injection step matches the
     * other constructor.
     */
    public Meta(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * getStartPage through setUserRank all delegate to the realm accessors rather than the fields,
     * which keeps a managed proxy's overrides in effect.
     */
    public int getStartPage() {
        return realmGet$startPage();
    }

    public void setStartPage(int startPage) {
        realmSet$startPage(startPage);
    }

    public int getPageCount() {
        return realmGet$pageCount();
    }

    public void setPageCount(int pageCount) {
        realmSet$pageCount(pageCount);
    }

    public int getPerPage() {
        return realmGet$perPage();
    }

    public void setPerPage(int perPage) {
        realmSet$perPage(perPage);
    }

    public Double getTotalEarnings() {
        return realmGet$totalEarnings();
    }

    public void setTotalEarnings(Double totalEarnings) {
        realmSet$totalEarnings(totalEarnings);
    }

    public int getTotalRecords() {
        return realmGet$totalRecords();
    }

    public void setTotalRecords(int totalRecords) {
        realmSet$totalRecords(totalRecords);
    }

    public Double getSubTotal() {
        return realmGet$subTotal();
    }

    public void setSubTotal(Double subTotal) {
        realmSet$subTotal(subTotal);
    }

    public Double getTotalBonus() {
        return realmGet$totalBonus();
    }

    public void setTotalBonus(Double totalBonus) {
        realmSet$totalBonus(totalBonus);
    }

    public String getMode() {
        return realmGet$mode();
    }

    public void setMode(String mode) {
        realmSet$mode(mode);
    }

    public String getUserRank() {
        return realmGet$userRank();
    }

    public void setUserRank(String userRank) {
        realmSet$userRank(userRank);
    }

    /**
     * These accessors implement the proxy interface. On an unmanaged object they are plain field
     * reads and writes.
     */
    @Override
    public String realmGet$mode() {
        return mode;
    }

    @Override
    public int realmGet$pageCount() {
        return pageCount;
    }

    @Override
    public int realmGet$perPage() {
        return perPage;
    }

    @Override
    public int realmGet$startPage() {
        return startPage;
    }

    @Override
    public Double realmGet$subTotal() {
        return subTotal;
    }

    @Override
    public Double realmGet$totalBonus() {
        return totalBonus;
    }

    @Override
    public Double realmGet$totalEarnings() {
        return totalEarnings;
    }

    @Override
    public int realmGet$totalRecords() {
        return totalRecords;
    }

    @Override
    public String realmGet$userRank() {
        return userRank;
    }

    @Override
    public void realmSet$mode(String mode) {
        this.mode = mode;
    }

    @Override
    public void realmSet$pageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public void realmSet$perPage(int perPage) {
        this.perPage = perPage;
    }

    @Override
    public void realmSet$startPage(int startPage) {
        this.startPage = startPage;
    }

    @Override
    public void realmSet$subTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    @Override
    public void realmSet$totalBonus(Double totalBonus) {
        this.totalBonus = totalBonus;
    }

    @Override
    public void realmSet$totalEarnings(Double totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    @Override
    public void realmSet$totalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    @Override
    public void realmSet$userRank(String userRank) {
        this.userRank = userRank;
    }
}
