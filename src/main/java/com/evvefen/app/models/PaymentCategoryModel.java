/*
 * Stores a payment category in Realm under the primary key categoryid, and passes it between
 * Android components as a Parcel. Equality, hashing and sort order all use categoryname, not the
 * key. So two stored rows with different ids but the same name count as equal in sets and maps.
 * writeToParcel and the Parcel constructor must move the five fields in the same order.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PaymentCategoryModel extends RealmObject implements Parcelable,Comparable<PaymentCategoryModel> {
    @PrimaryKey
    public String categoryid;
    public String categoryname;
    public String categorydescription;
    public String alternateCategoryId;
    public int iconResource;
    public PaymentCategoryModel() {
    }

    public PaymentCategoryModel(String categoryId, String categoryName, String des, int resourceId) {
        this.categoryid = categoryId;
        this.categoryname = categoryName;
        this.categorydescription = des;
        this.iconResource = resourceId;
    }

    public PaymentCategoryModel(String categoryId,String alternateCategoryId, String categoryName, String des, int resourceId) {
        this.categoryid = categoryId;
        this.alternateCategoryId = alternateCategoryId;
        this.categoryname = categoryName;
        this.categorydescription = des;
        this.iconResource = resourceId;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PaymentCategoryModel) {
            PaymentCategoryModel temp = (PaymentCategoryModel) obj;
            // The match rests on the other object's name being non-null. So an instance with a
            // null name is not even equal to itself.
            if (temp.categoryname != null && temp.categoryname.equals(this.categoryname))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Agrees with equals by hashing the name alone. A null name gives 31 * 1 + 0 = 31.
        result = prime * result + ((categoryname == null) ? 0 : categoryname.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, description, id, alternate id, icon, which differs from declaration
        // order. The Parcel constructor reads in exactly this sequence, so reordering one side
        // shifts every later field.
        dest.writeString(categoryname);
        dest.writeString(categorydescription);
        dest.writeString(categoryid);
        dest.writeString(alternateCategoryId);
        dest.writeInt(iconResource);
    }

    public static final Creator<PaymentCategoryModel> CREATOR = new Creator<PaymentCategoryModel>() {
        @Override
        public PaymentCategoryModel createFromParcel(Parcel in) {
            return new PaymentCategoryModel(in);
        }

        @Override
        public PaymentCategoryModel[] newArray(int size) {
            return new PaymentCategoryModel[size];
        }
    };

    @Override
    public int compareTo(PaymentCategoryModel temp) {
        // If either name is null the result is 0. Such an item ties with every other item, so its
        // place after a sort depends on the sort algorithm.
        if (this.categoryname != null && temp.categoryname != null) {
            return categoryname.compareTo(temp.categoryname);
        }
        return 0;
    }


    public PaymentCategoryModel(Parcel in) {
        // Mirrors writeToParcel, reading name first and the int icon last.
        categoryname = in.readString();
        categorydescription = in.readString();
        categoryid = in.readString();
        alternateCategoryId = in.readString();
        iconResource = in.readInt();
    }

    public String realmGet$categoryid() {
        return categoryid;
    }

    public String realmGet$alternateCategoryId() {
        return alternateCategoryId;
    }

    public String realmGet$categoryname() {
        return categoryname;
    }

    public int realmGet$iconResource() {
        return iconResource;
    }
}
