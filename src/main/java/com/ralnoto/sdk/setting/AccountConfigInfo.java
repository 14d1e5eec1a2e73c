/*
 * Holds the outcome of reading or changing a device account (result code, user ID, user name and
 * password) and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same four values in the same order, two ints and then two strings.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备账号（登录用户名与密码）的读取或修改结果。nResult 为结果码。
 */
public class AccountConfigInfo implements Parcelable {
    /**
     * Starts at -1 so an instance nobody has filled in is told apart from one holding result 0; a
     * Parcel round trip keeps whatever value is set.
     */
    private int nResult = -1;// 结果码
    private int nUserID;// 用户（组）ID
    private String strUserName;
    private String strPassword;

    /**
     * Leaves nResult at -1, the user ID at 0 and both strings null until setters run.
     */
    public AccountConfigInfo() {
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getnUserID() {
        return nUserID;
    }

    public void setnUserID(int nUserID) {
        this.nUserID = nUserID;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    @Override
    public String toString() {
        return "AccountConfigInfo{"
                + "nResult=" + nResult
                + ", nUserID=" + nUserID
                + ", strUserName='" + strUserName + '\''
                + ", strPassword='" + strPassword + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor below.
        dest.writeInt(nResult);
        dest.writeInt(nUserID);
        dest.writeString(strUserName);
        dest.writeString(strPassword);
    }

    public static final Creator<AccountConfigInfo> CREATOR = new Creator<AccountConfigInfo>() {
        @Override
        public AccountConfigInfo createFromParcel(Parcel source) {
            return new AccountConfigInfo(source);
        }

        @Override
        public AccountConfigInfo[] newArray(int size) {
            return new AccountConfigInfo[size];
        }
    };

    /**
     * Reads two ints and then two strings, matching writeToParcel; either string can come back
     * null if null was written.
     */
    protected AccountConfigInfo(Parcel in) {
        nResult = in.readInt();
        nUserID = in.readInt();
        strUserName = in.readString();
        strPassword = in.readString();
    }
}
