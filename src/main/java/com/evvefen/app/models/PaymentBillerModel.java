/*
 * Describes one biller as sixteen string fields that can be stored in Realm, passed between
 * Android components as a Parcel, and sorted or compared by name. Realm identifies a stored biller
 * by billerid, its primary key, while equals, hashCode and compareTo look only at billername. Two
 * records with different ids but the same name therefore count as equal here. All reads and writes
 * inside the class go through the realmGet$ and realmSet$ accessors so a managed proxy can
 * override them. The Parcel constructor and writeToParcel must list the fields in the same order.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evvefen_app_models_PaymentBillerModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PaymentBillerModel extends RealmObject implements Parcelable, Comparable<PaymentBillerModel>,
        com_evvefen_app_models_PaymentBillerModelRealmProxyInterface {

    public String categoryname;

    public String categorydescription;

    public String categoryid;

    /**
     * As primary key, billerid lets Realm keep at most one stored biller per id, though equality
     * in this class ignores it.
     */
    @PrimaryKey
    public String billerid;

    public String billername;

    public String customerfield1;

    public String customerfield2;

    public String supportemail;

    public String narration;

    public String shortName;

    /**
     * Held as a string like every other field, so any arithmetic on it needs parsing first.
     */
    public String surcharge;

    public String currencyCode;

    public String currencySymbol;

    public String networkId;

    public String productCode;

    public String logoUrl;

    /**
     * No-arg constructor that Realm needs to create instances. It only injects the proxy context
     * when this object is a proxy.
     */
    public PaymentBillerModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns true only when the other object is a PaymentBillerModel whose billername is non-null
     * and equal to this one's. Every other field is ignored, and a null billername on the argument
     * always gives false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if ((obj instanceof PaymentBillerModel)) {
            PaymentBillerModel tempObject = (PaymentBillerModel) obj;
            if (tempObject.realmGet$billername() != null) {
                if (tempObject.realmGet$billername().equals(this.realmGet$billername())) {
                    result = true;
                }
            }

        }
        return result;
    }

    /**
     * Starts at 31 and adds the billername hash when the name is non-null, so a null name yields
     * 31. Using only billername keeps it in step with equals, so a HashSet keeps one biller per
     * non-null name.
     */
    @Override
    public int hashCode() {
        int hash = 31;
        hash = (this.realmGet$billername() == null) ? hash : hash + this.realmGet$billername().hashCode();
        return hash;
    }

    /**
     * Lists every field through the accessors, starting with billerid, which differs from the
     * parcel order.
     */
    @Override
    public String toString() {
        return "PaymentBillerModel{" +
                "billerid='" + realmGet$billerid() + '\'' +
                ", categoryname='" + realmGet$categoryname() + '\'' +
                ", categorydescription='" + realmGet$categorydescription() + '\'' +
                ", categoryid='" + realmGet$categoryid() + '\'' +
                ", billername='" + realmGet$billername() + '\'' +
                ", customerfield1='" + realmGet$customerfield1() + '\'' +
                ", customerfield2='" + realmGet$customerfield2() + '\'' +
                ", supportemail='" + realmGet$supportemail() + '\'' +
                ", narration='" + realmGet$narration() + '\'' +
                ", shortName='" + realmGet$shortName() + '\'' +
                ", surcharge='" + realmGet$surcharge() + '\'' +
                ", currencyCode='" + realmGet$currencyCode() + '\'' +
                ", currencySymbol='" + realmGet$currencySymbol() + '\'' +
                ", networkId='" + realmGet$networkId() + '\'' +
                ", productCode='" + realmGet$productCode() + '\'' +
                ", logoUrl='" + realmGet$logoUrl() + '\'' +
                '}';
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the sixteen strings in a fixed order starting with categoryname. The Parcel
     * constructor must read them back in the same sequence, or every later field shifts. Only
     * values are written, so the unparcelled object is a new unmanaged Realm object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$categoryname());
        dest.writeString(realmGet$categorydescription());
        dest.writeString(realmGet$categoryid());
        dest.writeString(realmGet$billerid());
        dest.writeString(realmGet$billername());
        dest.writeString(realmGet$customerfield1());
        dest.writeString(realmGet$customerfield2());
        dest.writeString(realmGet$supportemail());
        dest.writeString(realmGet$narration());
        dest.writeString(realmGet$shortName());
        dest.writeString(realmGet$surcharge());
        dest.writeString(realmGet$currencyCode());
        dest.writeString(realmGet$currencySymbol());
        dest.writeString(realmGet$networkId());
        dest.writeString(realmGet$productCode());
        dest.writeString(realmGet$logoUrl());
    }

    /**
     * Injects the proxy context first, then restores each field through its setter in
     * writeToParcel's order.
     */
    public PaymentBillerModel(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$categoryname(in.readString());
        realmSet$categorydescription(in.readString());
        realmSet$categoryid(in.readString());
        realmSet$billerid(in.readString());
        realmSet$billername(in.readString());
        realmSet$customerfield1(in.readString());
        realmSet$customerfield2(in.readString());
        realmSet$supportemail(in.readString());
        realmSet$narration(in.readString());
        realmSet$shortName(in.readString());
        realmSet$surcharge(in.readString());
        realmSet$currencyCode(in.readString());
        realmSet$currencySymbol(in.readString());
        realmSet$networkId(in.readString());
        realmSet$productCode(in.readString());
        realmSet$logoUrl(in.readString());
    }

    /**
     * Android looks up CREATOR to rebuild a biller from a Parcel, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<PaymentBillerModel> CREATOR = new Creator<PaymentBillerModel>() {
        @Override
        public PaymentBillerModel createFromParcel(Parcel in) {
            return new PaymentBillerModel(in);
        }

        @Override
        public PaymentBillerModel[] newArray(int size) {
            return new PaymentBillerModel[size];
        }
    };

    /**
     * Orders by billername using String.compareTo, which is case-sensitive and compares UTF-16
     * chars. For example, "Airtel" against "Dstv" gives 65 - 68 = -3, so Airtel sorts first, while
     * a lowercase 'a' (97) sorts after 'Z' (90). If either name is null the result is 0, which
     * treats the pair as tied.
     */
    @Override
    public int compareTo(PaymentBillerModel o) {
        if(this.realmGet$billername() != null && o.realmGet$billername() != null){
            return  this.realmGet$billername().compareTo(o.realmGet$billername());
        } else {
            return 0;
        }
    }

    /**
     * Accessor pairs for the proxy interface. On an unmanaged instance each is a plain field read
     * or write.
     */
    public String realmGet$categoryname() {
        return categoryname;
    }

    public void realmSet$categoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String realmGet$categorydescription() {
        return categorydescription;
    }

    public void realmSet$categorydescription(String categorydescription) {
        this.categorydescription = categorydescription;
    }

    public String realmGet$categoryid() {
        return categoryid;
    }

    public void realmSet$categoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String realmGet$billerid() {
        return billerid;
    }

    public void realmSet$billerid(String billerid) {
        this.billerid = billerid;
    }

    public String realmGet$billername() {
        return billername;
    }

    public void realmSet$billername(String billername) {
        this.billername = billername;
    }

    public String realmGet$customerfield1() {
        return customerfield1;
    }

    public void realmSet$customerfield1(String customerfield1) {
        this.customerfield1 = customerfield1;
    }

    public String realmGet$customerfield2() {
        return customerfield2;
    }

    public void realmSet$customerfield2(String customerfield2) {
        this.customerfield2 = customerfield2;
    }

    public String realmGet$supportemail() {
        return supportemail;
    }

    public void realmSet$supportemail(String supportemail) {
        this.supportemail = supportemail;
    }

    public String realmGet$narration() {
        return narration;
    }

    public void realmSet$narration(String narration) {
        this.narration = narration;
    }

    public String realmGet$shortName() {
        return shortName;
    }

    public void realmSet$shortName(String shortName) {
        this.shortName = shortName;
    }

    public String realmGet$surcharge() {
        return surcharge;
    }

    public void realmSet$surcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public String realmGet$currencyCode() {
        return currencyCode;
    }

    public void realmSet$currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String realmGet$currencySymbol() {
        return currencySymbol;
    }

    public void realmSet$currencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String realmGet$networkId() {
        return networkId;
    }

    public void realmSet$networkId(String networkId) {
        this.networkId = networkId;
    }

    public String realmGet$productCode() {
        return productCode;
    }

    public void realmSet$productCode(String productCode) {
        this.productCode = productCode;
    }

    public String realmGet$logoUrl() {
        return logoUrl;
    }

    public void realmSet$logoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
