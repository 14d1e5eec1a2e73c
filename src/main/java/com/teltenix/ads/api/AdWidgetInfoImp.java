package com.teltenix.ads.api;

import android.os.Parcelable;

/**
 * What an ad widget's info tells its listener: the error of a failed ad, the time left and the values tag.
 */
public interface AdWidgetInfoImp extends Parcelable {
    int getErrorCode();

    String getErrorMsg();

    int getAdDurationRemain();

    String getValuesTag();
}
