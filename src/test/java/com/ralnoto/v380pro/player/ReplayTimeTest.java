package com.ralnoto.v380pro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.v380pro.entities.DeviceTimezone;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.utils.CloudReplayTimeUtils;
import com.ralnoto.v380pro.utils.ReplayTimeContext;

import org.junit.Test;

import java.time.Instant;
import java.util.Collections;
import java.util.TimeZone;

/** The time rules of playback: which zone a day and the time bar's hours are read in, and a cloud record's own zone. */
public class ReplayTimeTest {
    private static final long HOUR = 3_600_000L;
    private static final TimeZone NEW_YORK = TimeZone.getTimeZone("America/New_York");

    private static long utc(String instant) {
        return Instant.parse(instant).toEpochMilli();
    }

    @Test
    public void timeBarRangesFollowTheDeviceZoneElseThePhone() {
        // the camera reports UTC+5:30 without DST; the phone is in New York
        ReplayTimeContext device = ReplayTimeContext.resolve(
                DeviceTimezone.valid(1, 530, 1114, false, 0L, DeviceTimezone.Source.DEVICE_DP), NEW_YORK);
        assertEquals("UTC+5:30", device.getTimezoneLabel());
        assertEquals("(UTC+5:30)", device.getTimezoneLabelIfDifferent(NEW_YORK, utc("2024-03-10T12:00:00Z")));

        ReplayTimeContext.UtcRange day = device.getPeriodRangeUtc(2024, 3, 10, 0, 24);
        assertEquals(utc("2024-03-09T18:30:00Z"), day.getStartInclusiveMillis());
        assertEquals(24 * HOUR, day.getDurationMillis());
        ReplayTimeContext.UtcRange hour = device.getPeriodRangeUtc(2024, 3, 10, 8, 9);
        assertEquals(utc("2024-03-10T02:30:00Z"), hour.getStartInclusiveMillis());
        assertEquals(HOUR, hour.getDurationMillis());
        // 00:00 on the camera's clock is 05:30 UTC read as wall time, and back
        assertEquals(utc("1970-01-01T05:30:00Z"), device.toWallTime(0));
        assertEquals(0L, device.toUtcTime(utc("1970-01-01T05:30:00Z")));

        // empty, reversed or out-of-day periods and impossible dates are refused
        assertThrows(IllegalArgumentException.class, () -> device.getPeriodRangeUtc(2024, 3, 10, 10, 9));
        assertThrows(IllegalArgumentException.class, () -> device.getPeriodRangeUtc(2024, 3, 10, 0, 25));
        assertThrows(IllegalArgumentException.class, () -> device.getDayRangeUtc(2024, 4, 31));

        // a camera without a known zone: the phone's, with its DST (spring forward: a 23-hour day)
        ReplayTimeContext phone = ReplayTimeContext.resolve(DeviceTimezone.unknown(1, DeviceTimezone.Source.CACHE), NEW_YORK);
        ReplayTimeContext.UtcRange springForward = phone.getDayRangeUtc(2024, 3, 10);
        assertEquals(utc("2024-03-10T05:00:00Z"), springForward.getStartInclusiveMillis());
        assertEquals(23 * HOUR, springForward.getDurationMillis());
        assertEquals("", phone.getTimezoneLabelIfDifferent(NEW_YORK, utc("2024-03-10T12:00:00Z")));
    }

    private static UCloudRecFileInfo s3Record(int offsetMillis, long start, long end) {
        S3RecListJsonParse.SliceInf slice = new S3RecListJsonParse.SliceInf();
        slice.setStart_time(start);
        slice.setEnd_time(end);
        UCloudRecFileInfo info = new UCloudRecFileInfo();
        info.setTimeZoneOffset(offsetMillis);
        info.setSliceInfoList(Collections.singletonList(slice));
        return info;
    }

    @Test
    public void cloudRecordUsesItsOwnZoneOnlyWhenPlausible() {
        ReplayTimeContext fallback = ReplayTimeContext.resolve(null, TimeZone.getTimeZone("UTC"));
        UCloudRecFileInfo west = s3Record(-330 * 60_000, 1_000L, 5_000L);
        assertEquals("UTC-5:30", CloudReplayTimeUtils.recordContext(west, fallback).getTimezoneLabel());
        assertEquals(1_000L, CloudReplayTimeUtils.startUtc(west, fallback));
        assertEquals(5_000L, CloudReplayTimeUtils.endUtc(west, fallback));
        // a title keeps one zone label however often it is made
        assertEquals("Today (UTC-5:30)", CloudReplayTimeUtils.periodTitle("Today (UTC+9:00)", west, fallback,
                TimeZone.getTimeZone("UTC"), utc("2024-03-10T12:00:00Z")));

        // not whole minutes, beyond -12h..+14h, or no slices: the device's (fallback) zone
        assertSame(fallback, CloudReplayTimeUtils.recordContext(s3Record(330 * 60_000 + 1, 0, 1), fallback));
        assertSame(fallback, CloudReplayTimeUtils.recordContext(s3Record(15 * 60 * 60_000, 0, 1), fallback));
        UCloudRecFileInfo plain = new UCloudRecFileInfo();
        plain.setStartTime(utc("2024-03-10T08:00:00Z"));
        ReplayTimeContext tokyo = ReplayTimeContext.resolve(null, TimeZone.getTimeZone("Asia/Tokyo"));
        assertSame(tokyo, CloudReplayTimeUtils.recordContext(plain, tokyo));
        // its stored time is the wall clock of that zone
        assertEquals(utc("2024-03-09T23:00:00Z"), CloudReplayTimeUtils.startUtc(plain, tokyo));
    }
}
