/*
 * Derives per-record timing from S3 slice metadata and falls back to a shared ReplayTimeContext
 * for legacy records that have no slices. startUtc and endUtc return UTC bounds. periodTitle adds
 * a zone label when the record's zone differs from the phone's.
 */
package com.ralnoto.v380pro.utils;

import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.v380pro.entities.DeviceTimezone;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;

import java.util.List;
import java.util.TimeZone;

public final class CloudReplayTimeUtils {

    private static final int MILLIS_PER_MINUTE = 60 * 1000;
    private static final int RECORD_ONLY_DEVICE_ID = 1;

    private CloudReplayTimeUtils() {
    }

    /**
     * Builds a context from the record's own offset only for S3 records whose offset is a whole
     * number of minutes between -12:00 and +14:00; otherwise, or if the resulting timezone is
     * invalid, it returns the fallback.
     */
    public static ReplayTimeContext recordContext(UCloudRecFileInfo info, ReplayTimeContext fallback) {
        if (!hasS3Slices(info)) {
            return fallback;
        }

        int offsetMillis = info.getTimeZoneOffset();
        if (offsetMillis % MILLIS_PER_MINUTE != 0) {
            return fallback;
        }
        int offsetMinutes = offsetMillis / MILLIS_PER_MINUTE;
        if (offsetMinutes < -12 * 60 || offsetMinutes > 14 * 60) {
            return fallback;
        }

        // Encodes the offset as hours*100+minutes: +330 min gives 530, and -210 min gives -330,
        // since Java division and remainder both keep the sign.
        int tzValue = offsetMinutes / 60 * 100 + offsetMinutes % 60;
        int deviceId = info.getDataBean() == null ? 0 : info.getDataBean().getDevice_id();
        // A missing or non-positive device id is replaced with 1 before building the timezone.
        if (deviceId <= 0) {
            deviceId = RECORD_ONLY_DEVICE_ID;
        }

        DeviceTimezone recordTimezone = DeviceTimezone.valid(
                deviceId,
                tzValue,
                info.getDst(),
                true,
                0L,
                DeviceTimezone.Source.RECORD_METADATA);
        return recordTimezone.isValid()
                ? ReplayTimeContext.forDevice(recordTimezone)
                : fallback;
    }

    public static long startUtc(UCloudRecFileInfo info, ReplayTimeContext fallback) {
        if (info == null) {
            return 0L;
        }
        // S3 records use the raw UTC time of the first slice (0 if that slice is null); legacy
        // records convert their wall-clock start through the fallback.
        if (hasS3Slices(info)) {
            S3RecListJsonParse.SliceInf first = info.getSliceInfoList().get(0);
            return first == null ? 0L : first.getStart_time();
        }
        return fallback.toUtcTime(info.getStartTime());
    }

    public static long endUtc(UCloudRecFileInfo info, ReplayTimeContext fallback) {
        if (info == null) {
            return 0L;
        }
        if (hasS3Slices(info)) {
            List<S3RecListJsonParse.SliceInf> slices = info.getSliceInfoList();
            S3RecListJsonParse.SliceInf last = slices.get(slices.size() - 1);
            return last == null ? 0L : last.getEnd_time();
        }
        return fallback.toUtcTime(info.getEndTime());
    }

    public static String periodTitle(String base, UCloudRecFileInfo info, ReplayTimeContext fallback,
                                     TimeZone phoneTimezone, long nowMillis) {
        if (base == null) {
            return null;
        }
        // Cuts off any earlier " (UTC" suffix so repeated calls do not stack labels; an empty
        // suffix leaves the base alone.
        int marker = base.indexOf(" (UTC");
        if (marker >= 0) {
            base = base.substring(0, marker);
        }
        String suffix = recordContext(info, fallback).getTimezoneLabelIfDifferent(phoneTimezone, nowMillis);
        return suffix.isEmpty() ? base : base + " " + suffix;
    }

    private static boolean hasS3Slices(UCloudRecFileInfo info) {
        return info != null && info.getSliceInfoList() != null && !info.getSliceInfoList().isEmpty();
    }
}
