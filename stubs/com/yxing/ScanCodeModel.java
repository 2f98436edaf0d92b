// Stand-in for the yxing scanner's launch options (a camera device library, not served here),
// under the R8 field names the app sets: c = request code, e = an option flag the app turns off.
// It travels to the scan screen as the "model" extra.
package com.yxing;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanCodeModel implements Parcelable {
    final Activity activity;
    public int c;
    public boolean e;

    public ScanCodeModel(Activity activity) {
        this.activity = activity;
    }

    private ScanCodeModel(Parcel in) {
        activity = null;
        c = in.readInt();
        e = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(c);
        dest.writeInt(e ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanCodeModel> CREATOR = new Creator<ScanCodeModel>() {
        @Override
        public ScanCodeModel createFromParcel(Parcel in) {
            return new ScanCodeModel(in);
        }

        @Override
        public ScanCodeModel[] newArray(int size) {
            return new ScanCodeModel[size];
        }
    };
}
