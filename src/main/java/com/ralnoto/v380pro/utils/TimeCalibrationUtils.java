/*
 * Gets network time over NTP on one background thread and stores it as a pair: the estimated
 * server time, and the elapsedRealtime at which the reply arrived. Later reads add the monotonic
 * time elapsed since then. calibrate queues the caller's callback and starts at most one run at a
 * time; callers that arrive while it is running join the queue and receive the same result, posted
 * to the main thread. A run tries each listed server in order, then the fallback, and stops at the
 * first reply that passes validation. Until a run succeeds, currentTimeMillis returns the device
 * clock.
 */
package com.ralnoto.v380pro.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TimeCalibrationUtils {
    private static final String[] NTP_SERVERS = {
            "time.cloudflare.com",
            "pool.ntp.org",
            "ntp.ntsc.ac.cn",
    };
    public static final String FALLBACK_NTP_SERVER = "ntp.timesource.example";

    private static final int NTP_PORT = 123;
    private static final int NTP_TIMEOUT_MILLIS = 2000;
    public static final long DEFAULT_TOLERANCE_MILLIS = 30 * 1000;
    private static final int NTP_PACKET_SIZE = 48;
    /**
     * Seconds from the NTP epoch (1900) to the Unix epoch (1970): 70 × 365 days plus 17 leap days
     * = 25,567 days = 2,208,988,800 seconds.
     */
    private static final long OFFSET_1900_TO_1970_SECONDS = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * One thread, so requests never overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Object CALLBACK_LOCK = new Object();
    /**
     * Guarded by CALLBACK_LOCK, and emptied all at once by dispatchResult.
     */
    private static final List<Callback> PENDING_CALLBACKS = new ArrayList<>();
    private static final Object TIME_LOCK = new Object();

    /**
     * Set and cleared only under CALLBACK_LOCK; volatile so that isCalibrating can read it without
     * the lock.
     */
    private static volatile boolean calibrating;
    /**
     * 0 means no successful calibration yet; this field and the next two are written together
     * under TIME_LOCK.
     */
    private static volatile long trustedTimeMillis;
    private static volatile long trustedElapsedRealtime;
    private static volatile String trustedSource;

    private TimeCalibrationUtils() {
    }

    public static void calibrate(Callback callback) {
        // A null callback still starts a run. calibrating is cleared under the same lock that
        // empties the queue, so a callback added during a run is either handed that run's result
        // or starts a new run.
        synchronized (CALLBACK_LOCK) {
            if (callback != null) {
                PENDING_CALLBACKS.add(callback);
            }
            if (calibrating) {
                return;
            }
            calibrating = true;
        }

        EXECUTOR.execute(() -> {
            Result result = null;
            Exception lastException = null;
            // Any failure, including name lookup, timeout or validation, moves on to the next
            // server; only the most recent exception is kept.
            for (String server : NTP_SERVERS) {
                try {
                    result = requestNtpTime(server);
                    break;
                } catch (Exception exception) {
                    lastException = exception;
                }
            }

            if (result == null) {
                try {
                    result = requestNtpTime(FALLBACK_NTP_SERVER);
                } catch (Exception exception) {
                    lastException = exception;
                }
            }

            if (result != null) {
                updateTrustedTime(result.timeMillis, result.responseElapsedRealtime, result.source);
            }

            dispatchResult(result, lastException);
        });
    }

    /**
     * Example: synced at 1,000,000 ms with elapsed time 5,000; at elapsed time 8,000 this returns
     * 1,003,000. Returns the device clock if nothing is stored yet or if the current elapsed time
     * is below the stored one.
     */
    public static long currentTimeMillis() {
        final long syncTime;
        final long syncRealtime;
        // Both values are read under TIME_LOCK so they come from the same calibration.
        synchronized (TIME_LOCK) {
            syncTime = trustedTimeMillis;
            syncRealtime = trustedElapsedRealtime;
        }
        long currentRealtime = SystemClock.elapsedRealtime();
        if (syncTime <= 0 || syncRealtime <= 0 || currentRealtime < syncRealtime) {
            return System.currentTimeMillis();
        }
        return syncTime + currentRealtime - syncRealtime;
    }

    public static boolean hasCalibrated() {
        // True once a positive time is stored, unless the elapsed clock now reads lower than the
        // stored elapsed time.
        return trustedTimeMillis > 0 && SystemClock.elapsedRealtime() >= trustedElapsedRealtime;
    }

    public static boolean isCalibrating() {
        return calibrating;
    }

    public static boolean isSystemTimeAccurate() {
        return isSystemTimeAccurate(DEFAULT_TOLERANCE_MILLIS);
    }

    public static boolean isSystemTimeAccurate(long toleranceMillis) {
        // Returns false when uncalibrated. Example: with the default 30,000 ms tolerance, a device
        // clock 45 s ahead of the calibrated time returns false.
        if (!hasCalibrated()) {
            return false;
        }
        return Math.abs(System.currentTimeMillis() - currentTimeMillis()) <= toleranceMillis;
    }

    public static String getTrustedSource() {
        return trustedSource;
    }

    private static Result requestNtpTime(String server) throws IOException {
        InetAddress address = InetAddress.getByName(server);
        byte[] requestBuffer = new byte[NTP_PACKET_SIZE];
        // The request is 48 bytes with only the first byte and the transmit timestamp at offset 40
        // set; those 8 timestamp bytes are kept to match the reply.
        requestBuffer[0] = 0x23;
        writeTimestamp(requestBuffer, 40, System.currentTimeMillis());
        byte[] originateTimestamp = new byte[8];
        System.arraycopy(requestBuffer, 40, originateTimestamp, 0, originateTimestamp.length);
        DatagramPacket requestPacket =
                new DatagramPacket(requestBuffer, requestBuffer.length, address, NTP_PORT);
        byte[] responseBuffer = new byte[NTP_PACKET_SIZE];
        DatagramPacket responsePacket =
                new DatagramPacket(responseBuffer, responseBuffer.length);

        try (DatagramSocket socket = new DatagramSocket()) {
            // Connecting limits received datagrams to the server's address and port. receive
            // throws a SocketTimeoutException, which is an IOException, after 2,000 ms.
            socket.connect(address, NTP_PORT);
            socket.setSoTimeout(NTP_TIMEOUT_MILLIS);

            long requestElapsedRealtime = SystemClock.elapsedRealtime();
            socket.send(requestPacket);
            socket.receive(responsePacket);
            long responseElapsedRealtime = SystemClock.elapsedRealtime();

            validateNtpResponse(responseBuffer, responsePacket.getLength(), originateTimestamp);

            long serverTimeMillis = readTimestamp(responseBuffer, 40);
            // Half the round trip is added to the server's transmit time. Example: server time
            // 10,000 ms with an 80 ms round trip gives 10,040.
            long roundTripMillis = responseElapsedRealtime - requestElapsedRealtime;
            long estimatedTimeMillis = serverTimeMillis + (roundTripMillis / 2L);

            return new Result(
                    estimatedTimeMillis,
                    responseElapsedRealtime,
                    "ntp:" + server,
                    roundTripMillis);
        }
    }

    private static void validateNtpResponse(
            byte[] responseBuffer,
            int responseLength,
            byte[] originateTimestamp) throws IOException {
        // Replies shorter than 48 bytes are rejected before any header byte is read.
        if (responseLength < NTP_PACKET_SIZE) {
            throw new IOException("Invalid NTP packet length: " + responseLength);
        }

        // In the NTP header, leap indicator 3 means unsynchronized, mode 4 is a server reply, and
        // stratum must be between 1 and 15.
        int leapIndicator = (responseBuffer[0] >> 6) & 0x03;
        int mode = responseBuffer[0] & 0x07;
        int stratum = responseBuffer[1] & 0xFF;

        if (leapIndicator == 3) {
            throw new IOException("NTP server is unsynchronized");
        }
        if (mode != 4) {
            throw new IOException("Invalid NTP mode: " + mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new IOException("Invalid NTP stratum: " + stratum);
        }

        // The reply's originate timestamp at bytes 24 to 31 must echo exactly what this request
        // sent at 40, so a reply to some other request is rejected.
        for (int index = 0; index < originateTimestamp.length; index++) {
            if (responseBuffer[24 + index] != originateTimestamp[index]) {
                throw new IOException("NTP originate timestamp mismatch");
            }
        }

        // A transmit time at or before 1970 comes out non-positive after the epoch shift and is
        // rejected.
        if (readTimestamp(responseBuffer, 40) <= 0) {
            throw new IOException("Invalid NTP transmit timestamp");
        }
    }

    private static void updateTrustedTime(
            long syncedTimeMillis,
            long syncedElapsedRealtime,
            String source) {
        synchronized (TIME_LOCK) {
            trustedTimeMillis = syncedTimeMillis;
            trustedElapsedRealtime = syncedElapsedRealtime;
            trustedSource = source;
        }
    }

    private static void dispatchResult(Result result, Exception exception) {
        final List<Callback> callbacks;
        // calibrating is cleared and the queue is copied and emptied in one step, so any later
        // calibrate call starts a fresh run.
        synchronized (CALLBACK_LOCK) {
            calibrating = false;
            callbacks = new ArrayList<>(PENDING_CALLBACKS);
            PENDING_CALLBACKS.clear();
        }

        // Callbacks run on the main thread; a failure with no recorded exception gets a generic
        // IOException.
        MAIN_HANDLER.post(() -> {
            for (Callback callback : callbacks) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(exception != null
                            ? exception
                            : new IOException("Unable to obtain calibration time"));
                }
            }
        });
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // The fraction counts 1/2^32 seconds; for example, 0x80000000 becomes 500 ms.
        return ((seconds - OFFSET_1900_TO_1970_SECONDS) * 1000L)
                + ((fraction * 1000L) / 0x100000000L);
    }

    private static long readUnsignedInt(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xFF) << 24)
                | ((long) (buffer[offset + 1] & 0xFF) << 16)
                | ((long) (buffer[offset + 2] & 0xFF) << 8)
                | ((long) (buffer[offset + 3] & 0xFF));
    }

    private static void writeTimestamp(byte[] buffer, int offset, long timeMillis) {
        long seconds = (timeMillis / 1000L) + OFFSET_1900_TO_1970_SECONDS;
        // Inverse of readTimestamp: for example, 500 ms past the second gives 500 × 2^32 / 1000 =
        // 0x80000000.
        long fraction = ((timeMillis % 1000L) * 0x100000000L) / 1000L;
        writeUnsignedInt(buffer, offset, seconds);
        writeUnsignedInt(buffer, offset + 4, fraction);
    }

    /**
     * Writes the low 32 bits big-endian, most significant byte first.
     */
    private static void writeUnsignedInt(byte[] buffer, int offset, long value) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    public interface Callback {
        void onSuccess(Result result);

        void onFailure(Exception exception);
    }

    public static final class Result {
        private final long timeMillis;
        private final long responseElapsedRealtime;
        private final String source;
        private final long roundTripMillis;

        private Result(
                long timeMillis,
                long responseElapsedRealtime,
                String source,
                long roundTripMillis) {
            this.timeMillis = timeMillis;
            this.responseElapsedRealtime = responseElapsedRealtime;
            this.source = source;
            this.roundTripMillis = roundTripMillis;
        }

        /**
         * Ages the estimate by the time elapsed since the reply arrived, independent of the stored
         * trusted fields.
         */
        public long getCurrentTimeMillis() {
            return timeMillis + SystemClock.elapsedRealtime() - responseElapsedRealtime;
        }

        public String getSource() {
            return source;
        }

        public long getRoundTripMillis() {
            return roundTripMillis;
        }
    }
}
