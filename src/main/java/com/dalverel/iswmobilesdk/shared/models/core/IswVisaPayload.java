/*
 * Visa Cardinal details plus the numeric payment id, made Parcelable. create builds it straight
 * from a CardResponse. writeToParcel writes the five inherited strings and then the id, and the
 * parcel constructor reads them back in the same order.
 */
package com.dalverel.iswmobilesdk.shared.models.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalverel.iswmobilesdk.shared.models.payment.card.CardResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.card.VisaCardinalInfo;

public class IswVisaPayload extends VisaCardinalInfo implements Parcelable {
    public int paymentId;

    public IswVisaPayload(VisaCardinalInfo cardinalInfo, int paymentId) {
        // Copies the five fields one by one; a null cardinalInfo throws NullPointerException here.
        super(cardinalInfo.url, cardinalInfo.callBackUrl, cardinalInfo.payLoad, cardinalInfo.transactionId, cardinalInfo.eciFlag);
        this.paymentId = paymentId;
    }

    public static IswVisaPayload create(CardResponse cardResponse) {
        // Takes both cardinalInfo and paymentId from the response, so the response must carry
        // Cardinal data.
        return new IswVisaPayload(cardResponse.cardinalInfo, cardResponse.paymentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(callBackUrl);
        dest.writeString(payLoad);
        dest.writeString(transactionId);
        dest.writeString(eciFlag);
        dest.writeInt(paymentId);
    }

    public IswVisaPayload(Parcel parcel) {
        // Java evaluates arguments left to right, so the five reads return url, callBackUrl,
        // payLoad, transactionId and eciFlag in the order writeToParcel wrote them. paymentId is
        // read after them because it was written last.
        super(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        paymentId = parcel.readInt();
    }

    public static final Creator<IswVisaPayload> CREATOR = new Creator<IswVisaPayload>() {
        @Override
        public IswVisaPayload createFromParcel(Parcel in) {
            return new IswVisaPayload(in);
        }

        @Override
        public IswVisaPayload[] newArray(int size) {
            return new IswVisaPayload[size];
        }
    };
}
