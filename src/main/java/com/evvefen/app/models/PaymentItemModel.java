/*
 * Stores a payment item in Realm under the primary key paymentitemid, and passes it as a Parcel.
 * Identity, hashing and sort order all use paymentitemname. The Parcel format stores isAmountFixed
 * as a three-state byte, convertedItemFee as a boxed value that may be null, and convertedAmount
 * as a primitive double. The constructor that takes a Parcel must read fields in the exact order
 * writeToParcel writes them.
 */
package com.evvefen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PaymentItemModel extends RealmObject implements Parcelable,Comparable<PaymentItemModel> {

    public String categoryid;
    public String billerid;
    public String sortOrder;
    public String code;

    @PrimaryKey
    public String paymentitemid;
    public String paymentitemname;
    public String amount;
    public Boolean isAmountFixed;
    public String currencyCode;
    public String currencySymbol;
    public String itemCurrencySymbol;
    public String paymentCode;
    public String pictureId;
    public String itemFee;
    /**
     * Both converted values start at 0.0, so a fresh instance can be parcelled without unboxing a
     * null.
     */
    public Double convertedItemFee = 0.0;
    public Double convertedAmount = 0.0;
    public int iconResource;
    public String paydirectItemCode;
    public PaymentItemModel() {
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check comes first, so an instance with a null name still equals itself,
        // unlike the name test below.
        if (obj == this)
            return true;
        if (obj instanceof PaymentItemModel) {
            PaymentItemModel temp = (PaymentItemModel) obj;
            // Null names never match another instance.
            if (temp.paymentitemname != null && temp.paymentitemname.equals(this.paymentitemname))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the name alone to agree with equals. A null name gives 31.
        result = prime * result + ((paymentitemname == null) ? 0 : paymentitemname.hashCode());
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order does not follow declaration order: code follows amount, and sortOrder
        // follows pictureId. The Parcel constructor repeats this order field for field.
        dest.writeString(categoryid);
        dest.writeString(billerid);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (isAmountFixed == null ? 0 : isAmountFixed ? 1 : 2));
        dest.writeString(paymentitemid);
        dest.writeString(paymentitemname);
        dest.writeString(amount);
        dest.writeString(code);
        dest.writeString(currencyCode);
        dest.writeString(currencySymbol);
        dest.writeString(itemCurrencySymbol);
        dest.writeString(paymentCode);
        dest.writeString(pictureId);
        dest.writeString(sortOrder);
        dest.writeString(itemFee);
        dest.writeString(paydirectItemCode);
        // convertedItemFee is written as a boxed value, so a null value is kept.
        // convertedAmount is written as a primitive double, so a null value fails here when it is
        // unboxed.
        dest.writeValue(convertedItemFee);
        dest.writeInt(iconResource);
        dest.writeDouble(convertedAmount);
    }

    public static final Creator<PaymentItemModel> CREATOR = new Creator<PaymentItemModel>() {
        @Override
        public PaymentItemModel createFromParcel(Parcel in) {
            return new PaymentItemModel(in);
        }

        @Override
        public PaymentItemModel[] newArray(int size) {
            return new PaymentItemModel[size];
        }
    };

    @Override
    public int compareTo(PaymentItemModel temp) {
        // If either name is null the result is 0, so such items tie with everything when sorted.
        if (this.paymentitemname != null && temp.paymentitemname != null) {
            return paymentitemname.compareTo(temp.paymentitemname);
        }
        return 0;
    }


    public PaymentItemModel(Parcel in) {
        categoryid = in.readString();
        billerid = in.readString();
        byte tmpIsAmountFixed = in.readByte();
        // Byte 0 decodes to null and 1 to true. Any other value, including the 2 written for
        // false, decodes to false.
        isAmountFixed = tmpIsAmountFixed == 0 ? null : tmpIsAmountFixed == 1;
        paymentitemid = in.readString();
        paymentitemname = in.readString();
        amount = in.readString();
        code = in.readString();
        currencyCode = in.readString();
        currencySymbol = in.readString();
        itemCurrencySymbol = in.readString();
        paymentCode = in.readString();
        pictureId = in.readString();
        sortOrder = in.readString();
        itemFee = in.readString();
        paydirectItemCode = in.readString();
        // readValue returns the Double written by writeValue, or null when null was written.
        convertedItemFee = (Double) in.readValue(Double.class.getClassLoader());
        iconResource = in.readInt();
        // Reads the primitive double, which is autoboxed into the field, so it always arrives
        // non-null.
        convertedAmount = in.readDouble();
    }

    public String realmGet$billerid() {
        return billerid;
    }

    public String realmGet$paymentitemid() {
        return paymentitemid;
    }

    public String realmGet$paymentitemname() {
        return paymentitemname;
    }

    public String realmGet$amount() {
        return amount;
    }

    public String realmGet$currencySymbol() {
        return currencySymbol;
    }

    public String realmGet$paymentCode() {
        return paymentCode;
    }

    public String realmGet$itemFee() {
        return itemFee;
    }

    public Double realmGet$convertedItemFee() {
        return convertedItemFee;
    }

    public void realmSet$convertedItemFee(Double convertedItemFee) {
        this.convertedItemFee = convertedItemFee;
    }

    public Double realmGet$convertedAmount() {
        return convertedAmount;
    }

    public void realmSet$convertedAmount(Double convertedAmount) {
        this.convertedAmount = convertedAmount;
    }
}
