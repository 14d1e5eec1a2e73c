/*
 * Holds one device's checked timezone: a signed HHmm base offset, an optional DST shift in whole
 * hours, a status, the source it came from and when it was updated. The factories valid,
 * unsupported, unknown and fromDeviceInfo all go through one private constructor. That constructor
 * rejects a non-positive device id or a null status or source. It demotes VALID to UNKNOWN when
 * the offset or DST fails its check, then zeroes the fields that do not apply. Instances never
 * change: withUpdatedAt and asSource build new ones through the same constructor, and applyTo
 * writes the state back into a DeviceInfo.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.Objects;

public final class DeviceTimezone {
    /**
     * Inclusive bounds, in hours, that isValidDst applies to any DST value other than the sentinel
     * 1114.
     */
    private static final int MIN_DST_HOURS = 0;
    private static final int MAX_DST_HOURS = 2;

    public enum Source {
        CACHE,
        DEVICE_DP,
        DEVICE_LEGACY,
        DEVICE_SETTING,
        RECORD_METADATA
    }

    public enum Status {
        UNKNOWN(0),
        VALID(1),
        UNSUPPORTED(2);

        /**
         * The int written into DeviceInfo by applyTo and read back by fromDeviceInfo through
         * fromPersistedValue.
         */
        private final int persistedValue;

        Status(int persistedValue) {
            this.persistedValue = persistedValue;
        }

        public int getPersistedValue() {
            return persistedValue;
        }

        /**
         * Only 1 and 2 map to VALID and UNSUPPORTED; 0, negatives and any other value fall back to
         * UNKNOWN, so an unrecognised stored value never raises.
         */
        public static Status fromPersistedValue(int value) {
            if (value == VALID.persistedValue) {
                return VALID;
            }
            if (value == UNSUPPORTED.persistedValue) {
                return UNSUPPORTED;
            }
            return UNKNOWN;
        }
    }

    private final int deviceId;
    private final Status status;
    private final int timezoneHHmm;
    private final int baseOffsetMinutes;
    private final int effectiveOffsetMinutes;
    private final int dstHours;
    private final boolean dstSupported;
    private final long updatedAtMillis;
    private final Source source;

    private DeviceTimezone(int deviceId, Status status, int timezoneHHmm, int dstHours, boolean dstSupported,
                           long updatedAtMillis, Source source) {
        if (deviceId <= 0) {
            throw new IllegalArgumentException("deviceId must be positive");
        }
        this.deviceId = deviceId;
        Status normalizedStatus = Objects.requireNonNull(status, "status");
        this.source = Objects.requireNonNull(source, "source");
        // A VALID request with a bad offset or DST pair is demoted rather than rejected. For
        // example, timezoneHHmm 1399 has minute digits 99, so it becomes UNKNOWN and every
        // dependent field below is reset.
        if (normalizedStatus == Status.VALID && (!isValidBaseOffset(timezoneHHmm) || !isValidDst(dstHours, dstSupported))) {
            normalizedStatus = Status.UNKNOWN;
        }
        this.status = normalizedStatus;

        boolean valid = this.status == Status.VALID;
        // Non-VALID states carry offset 0, so the getters on UNSUPPORTED or UNKNOWN report zero
        // offsets.
        this.timezoneHHmm = valid ? timezoneHHmm : 0;
        this.baseOffsetMinutes = valid ? parseBaseOffsetMinutes(timezoneHHmm) : 0;
        // 1114 marks DST as unsupported
        this.dstHours = valid ? dstHours : 1114;
        this.dstSupported = valid && dstSupported;
        // Example: HHmm 800 with DST 1 supported gives base 480 and effective 540 minutes. When
        // DST is unsupported the shift is left out, even though dstHours then holds 1114.
        this.effectiveOffsetMinutes = baseOffsetMinutes + (this.dstSupported ? this.dstHours * 60 : 0);
        // UNKNOWN always gets timestamp 0, which makes isFresh false for it; UNSUPPORTED keeps the
        // timestamp it was given.
        this.updatedAtMillis = this.status == Status.UNKNOWN ? 0L : updatedAtMillis;
    }

    public static DeviceTimezone valid(int deviceId, int timezoneHHmm, int dstHours, boolean dstSupported,
                                       long updatedAtMillis, Source source) {
        return new DeviceTimezone(deviceId, Status.VALID, timezoneHHmm, dstHours, dstSupported, updatedAtMillis, source);
    }

    public static DeviceTimezone unsupported(int deviceId, long updatedAtMillis, Source source) {
        return new DeviceTimezone(deviceId, Status.UNSUPPORTED, 0, 1114, false,
                updatedAtMillis, source);
    }

    public static DeviceTimezone unknown(int deviceId, Source source) {
        return new DeviceTimezone(deviceId, Status.UNKNOWN, 0, 1114, false, 0L, source);
    }

    /**
     * DST support is inferred from the stored DST value not being 1114. A VALID record whose
     * values fail the checks comes out UNKNOWN through the constructor, not as an exception.
     */
    public static DeviceTimezone fromDeviceInfo(DeviceInfo deviceInfo, Source source) {
        Objects.requireNonNull(deviceInfo, "deviceInfo");
        Status status = Status.fromPersistedValue(deviceInfo.getTimezoneStatus());
        if (status == Status.VALID) {
            int dstHours = deviceInfo.getTimezoneDst();
            return valid(deviceInfo.getnDevID(), deviceInfo.getTimezoneHHmm(), dstHours,
                    dstHours != 1114, deviceInfo.getTimezoneUpdatedAt(), source);
        }
        if (status == Status.UNSUPPORTED) {
            return unsupported(deviceInfo.getnDevID(), deviceInfo.getTimezoneUpdatedAt(), source);
        }
        return unknown(deviceInfo.getnDevID(), source);
    }

    /**
     * Splits the signed HHmm with integer division and remainder, so the minute part keeps the
     * hour's sign: -330 gives -3*60 + -30 = -210. Throws for anything isValidBaseOffset rejects.
     */
    public static int parseBaseOffsetMinutes(int timezoneHHmm) {
        if (!isValidBaseOffset(timezoneHHmm)) {
            throw new IllegalArgumentException("Invalid timezone offset: " + timezoneHHmm);
        }
        return (timezoneHHmm / 100) * 60 + timezoneHHmm % 100;
    }

    private static boolean isValidBaseOffset(int timezoneHHmm) {
        int minuteDigits = timezoneHHmm % 100;
        // Computed in long so extreme int inputs cannot overflow. The accepted range is -720 to
        // 840 minutes, with minute digits below 60 in magnitude.
        long offsetMinutes = ((long) timezoneHHmm / 100) * 60L + minuteDigits;
        return Math.abs(minuteDigits) < 60 && offsetMinutes >= -720L && offsetMinutes <= 840L;
    }

    private static boolean isValidDst(int dstHours, boolean dstSupported) {
        // The sentinel is consistent only when DST is marked unsupported; any other value must lie
        // in 0..2 whatever the flag says.
        if (dstHours == 1114) {
            return !dstSupported;
        }
        return dstHours >= MIN_DST_HOURS && dstHours <= MAX_DST_HOURS;
    }

    /**
     * Rebuilds through the constructor, so the checks run again; on an UNKNOWN instance the new
     * timestamp is dropped and stays 0.
     */
    public DeviceTimezone withUpdatedAt(long updatedAtMillis, Source source) {
        return new DeviceTimezone(deviceId, status, timezoneHHmm, dstHours, dstSupported, updatedAtMillis, source);
    }

    /**
     * Keeps the current timestamp and changes only the source.
     */
    public DeviceTimezone asSource(Source source) {
        return withUpdatedAt(updatedAtMillis, source);
    }

    /**
     * Fresh means a known status, a positive timestamp not later than now, and an age strictly
     * below maxAgeMillis. For example, updatedAt 1000, now 5000 and maxAge 4000 give age 4000,
     * which is not fresh.
     */
    public boolean isFresh(long nowMillis, long maxAgeMillis) {
        return status != Status.UNKNOWN && updatedAtMillis > 0 && nowMillis >= updatedAtMillis
                && nowMillis - updatedAtMillis < maxAgeMillis;
    }

    public void applyTo(DeviceInfo deviceInfo) {
        // UNKNOWN never overwrites the record, and a null target or a different device id is
        // ignored without error. UNSUPPORTED writes offset 0, DST 1114 and status 2.
        if (status == Status.UNKNOWN || deviceInfo == null || deviceInfo.getnDevID() != deviceId) {
            return;
        }
        deviceInfo.setTimezoneHHmm(timezoneHHmm);
        deviceInfo.setTimezoneDst(dstSupported ? dstHours : 1114);
        deviceInfo.setTimezoneStatus(status.getPersistedValue());
        deviceInfo.setTimezoneUpdatedAt(updatedAtMillis);
    }

    public int getDeviceId() {
        return deviceId;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isValid() {
        return status == Status.VALID;
    }

    public boolean isUnsupported() {
        return status == Status.UNSUPPORTED;
    }

    public int getTimezoneHHmm() {
        return timezoneHHmm;
    }

    public int getBaseOffsetMinutes() {
        return baseOffsetMinutes;
    }

    public int getDstHours() {
        return dstHours;
    }

    public boolean isDstSupported() {
        return dstSupported;
    }

    public int getEffectiveOffsetMinutes() {
        return effectiveOffsetMinutes;
    }

    public long getUpdatedAtMillis() {
        return updatedAtMillis;
    }

    public Source getSource() {
        return source;
    }

    /**
     * Every field takes part, including source and timestamp, so the same offset read from two
     * sources is not equal; hashCode uses the same fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceTimezone)) {
            return false;
        }
        DeviceTimezone than = (DeviceTimezone) other;
        return deviceId == than.deviceId
                && timezoneHHmm == than.timezoneHHmm
                && baseOffsetMinutes == than.baseOffsetMinutes
                && effectiveOffsetMinutes == than.effectiveOffsetMinutes
                && dstHours == than.dstHours
                && dstSupported == than.dstSupported
                && updatedAtMillis == than.updatedAtMillis
                && status == than.status
                && source == than.source;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, status, timezoneHHmm, baseOffsetMinutes, effectiveOffsetMinutes,
                dstHours, dstSupported, updatedAtMillis, source);
    }

    @Override
    public String toString() {
        return "DeviceTimezone{" +
                "deviceId=" + deviceId +
                ", status=" + status +
                ", timezoneHHmm=" + timezoneHHmm +
                ", baseOffsetMinutes=" + baseOffsetMinutes +
                ", effectiveOffsetMinutes=" + effectiveOffsetMinutes +
                ", dstHours=" + dstHours +
                ", dstSupported=" + dstSupported +
                ", updatedAtMillis=" + updatedAtMillis +
                ", source=" + source +
                '}';
    }
}
