/*
 * Turns cloud-recording listings into sorted, display-ready UCloudRecFileInfo entries, from either
 * legacy beans (parseLegacy) or S3 slice metadata (parseS3). Both paths store wall-clock start and
 * end times as if they were UTC, so every formatter here uses the GMT zone to read them back
 * unchanged. Both then hand the list to finishRecords, which sorts it newest first, fills in
 * position, period hour and titles, and attaches AI tag hits. Those hits come from the
 * constructor's tag points, matched against UTC ranges from CloudReplayTimeUtils; the per-tag
 * timestamp lists live in the instance and are reused across calls.
 */
package com.ralnoto.v380pro.utils;

import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class CloudReplayRecordParser {

    private static final long HOUR_MILLIS = 60L * 60L * 1000L;

    /**
     * Supplies the local cache folder for an endpoint and bucket pair; parseS3 prefixes every
     * thumbnail path with the result.
     */
    public interface CacheDirProvider {
        String getCacheDir(String endpoint, String bucketName);
    }

    private final ReplayTimeContext timeContext;
    /**
     * Cloned in the constructor so later changes to the caller's TimeZone object cannot alter the
     * period titles.
     */
    private final TimeZone phoneTimezone;
    private final long nowMillis;
    private final List<AiPoints> aiPoints = new ArrayList<>();

    public CloudReplayRecordParser(ReplayTimeContext timeContext, TimeZone phoneTimezone, long nowMillis,
                                   List<AITagPointInfo.AITagPointData> aiTagPoints, boolean aiTagEnabled) {
        this.timeContext = timeContext;
        this.phoneTimezone = (TimeZone) phoneTimezone.clone();
        this.nowMillis = nowMillis;
        // Points are kept only when tagging is enabled, and entries without a tag or timestamp
        // list are dropped; each list is copied so the null removal and sorting in finishRecords
        // leave the caller's data alone.
        if (aiTagEnabled && aiTagPoints != null) {
            for (AITagPointInfo.AITagPointData point : aiTagPoints) {
                if (point != null && point.getTag() != null && point.getPts() != null) {
                    aiPoints.add(new AiPoints(point.getTag(), new ArrayList<>(point.getPts())));
                }
            }
        }
    }

    public List<UCloudRecFileInfo> parseLegacy(List<UCloudRecFileJsonParse.DataBean> source) {
        List<UCloudRecFileInfo> records = new ArrayList<>();
        if (source == null) {
            return records;
        }
        SimpleDateFormat format = utcFormat("yyyyMMdd HHmmss", Locale.getDefault());
        for (UCloudRecFileJsonParse.DataBean bean : source) {
            if (bean == null) {
                continue;
            }
            UCloudRecFileInfo info = new UCloudRecFileInfo();
            info.setDataBean(bean);
            // Start is 0 when the legacy time has more than six digits or fails to parse; end adds
            // the length in seconds, so 90 s gives start + 90,000.
            long start = legacyWallTime(format, bean.getDate(), bean.getTime());
            info.setStartTime(start);
            info.setEndTime(start + bean.getRec_time_length() * 1000L);
            records.add(info);
        }
        finishRecords(records, false);
        return records;
    }

    public List<UCloudRecFileInfo> parseS3(List<S3RecListJsonParse.Data> source, int userId, int deviceId, int channel,
                                           List<S3TokenJsonParse.BucketConfig> bucketConfigs, CacheDirProvider cacheDirProvider) {
        List<UCloudRecFileInfo> records = new ArrayList<>();
        if (source == null) {
            return records;
        }
        Map<Integer, S3TokenJsonParse.BucketConfig> bucketConfigMap = new HashMap<>();
        if (bucketConfigs != null) {
            for (S3TokenJsonParse.BucketConfig config : bucketConfigs) {
                // When several configs share a bucket id, the first one in the list wins.
                if (config != null && !bucketConfigMap.containsKey(config.getBucketId())) {
                    bucketConfigMap.put(config.getBucketId(), config);
                }
            }
        }
        Map<String, String> cacheDirMap = new HashMap<>();
        SimpleDateFormat format = utcFormat("yyyyMMdd HHmmss", Locale.ENGLISH);
        for (S3RecListJsonParse.Data data : source) {
            if (data == null || data.getSlice_inf() == null || data.getSlice_inf().length == 0) {
                continue;
            }
            S3RecListJsonParse.SliceInf[] sliceInfo = data.getSlice_inf();
            // The first slice supplies the start and the last supplies the end, so both must be
            // present.
            if (sliceInfo[0] == null || sliceInfo[sliceInfo.length - 1] == null) {
                continue;
            }

            // The type becomes 3 as soon as any slice has rType 2 and stays 1 otherwise;
            // finishRecords runs AI matching on S3 records only for type 3.
            int recType = 1;
            for (S3RecListJsonParse.SliceInf slice : sliceInfo) {
                if (slice != null && slice.getRType() == 2) {
                    recType = 3;
                    break;
                }
            }

            long startUtc = sliceInfo[0].getStart_time();
            long endUtc = sliceInfo[sliceInfo.length - 1].getEnd_time();
            // The zone offset is added as milliseconds and DST as whole hours, so zone 3,600,000
            // with dst 1 moves a UTC start forward by 7,200,000 ms.
            long dst = data.getDst() * HOUR_MILLIS;
            long startWall = startUtc + data.getZone() + dst;
            long endWall = endUtc + data.getZone() + dst;
            if (startWall < 0) {
                continue;
            }

            // Formatting the wall time in GMT yields the record's own date and HHmmss time;
            // parseInt below drops leading zeros ("093005" becomes 93005), which getPeriod and
            // timeTitle later pad back.
            String[] parts = format.format(new Date(startWall)).split(" ");
            // Both values are in whole seconds and shifted back eight hours; dataId leaves DST out
            // while recTime includes it.
            int dataId = (int) ((startUtc + data.getZone() - 8L * HOUR_MILLIS) / 1000L);
            int recTime = (int) ((startWall - 8L * HOUR_MILLIS) / 1000L);
            UCloudRecFileJsonParse.DataBean bean = new UCloudRecFileJsonParse.DataBean();
            bean.setId(dataId);
            bean.setUser_id(userId);
            bean.setDevice_id(deviceId);
            bean.setChannel(channel);
            bean.setDate(Integer.parseInt(parts[0]));
            bean.setTime(Integer.parseInt(parts[1]));
            // Measured from the first slice's start to the last slice's end, so any gaps between
            // slices count toward the length.
            bean.setRec_time_length((int) ((endUtc - startUtc) / 1000L));
            int[][] pano = data.getPano();
            if (pano != null) {
                // Only entries with exactly four values and a nonzero first value are used, and a
                // later qualifying entry overwrites an earlier one.
                for (int[] panoData : pano) {
                    if (panoData == null || panoData.length != 4) {
                        continue;
                    }
                    if (panoData[0] != 0) {
                        bean.setCam_type(panoData[0]);
                        bean.setPano_center_x(panoData[1]);
                        bean.setPano_center_y(panoData[2]);
                        bean.setPano_radius(panoData[3]);
                    }
                }
            }
            bean.setRec_type(recType);
            bean.setBucket_index(data.getBucket_index());
            bean.setFile_name(parts[0] + parts[1] + "_d" + data.getDst() + ".mp4");
            bean.setRec_time(recTime);
            bean.setServer_time(recTime + bean.getRec_time_length());

            // The NUL separator keeps pairs such as ("ab","c") and ("a","bc") from sharing a key,
            // so each distinct pair reaches the provider at most once per call.
            String cacheKey = data.getEndpoint() + '\0' + data.getBucket_name();
            if (!cacheDirMap.containsKey(cacheKey)) {
                cacheDirMap.put(cacheKey, cacheDirProvider.getCacheDir(data.getEndpoint(), data.getBucket_name()));
            }
            bean.setImage_link(cacheDirMap.get(cacheKey) + File.separator + data.getPrefix_path() + data.getThumb_url());

            UCloudRecFileInfo info = new UCloudRecFileInfo();
            info.setDataBean(bean);
            // Stays null when no config was given for that bucket index.
            info.setBucketConfig(bucketConfigMap.get(data.getBucket_index()));
            info.setThumbKey(data.getPrefix_path() + data.getThumb_url());
            info.setKeyPrefix(data.getPrefix_path());
            info.setSliceInfoList(Arrays.asList(sliceInfo));
            info.setM3u8Key(data.getPrefix_path() + data.getFile_path());
            info.setTimeZoneOffset(data.getZone());
            info.setDst(data.getDst());
            // Start/end are stored as wall-clock times in the record's own zone (offset + DST).
            info.setStartTime(startWall);
            info.setEndTime(endWall);
            records.add(info);
        }
        finishRecords(records, true);
        return records;
    }

    private void finishRecords(List<UCloudRecFileInfo> records, boolean s3) {
        // Newest start first; records with equal starts put the earlier end first.
        records.sort((a, b) -> {
            int result = Long.compare(b.getStartTime(), a.getStartTime());
            if (result == 0) {
                result = Long.compare(a.getEndTime(), b.getEndTime());
            }
            return result;
        });
        // Repeated on every call; removing nulls means the unboxing in lowerBound and associateAi
        // never meets one.
        for (AiPoints points : aiPoints) {
            points.timestamps.removeAll(Collections.singleton(null));
            Collections.sort(points.timestamps);
        }
        SimpleDateFormat format = utcFormat("HH:mm", Locale.getDefault());
        for (int i = 0; i < records.size(); i++) {
            UCloudRecFileInfo info = records.get(i);
            info.setPosition(i);
            info.setSelectStatus(2);
            int recordTime = info.getDataBean().getTime();
            int hour = getPeriod(recordTime);
            info.setPeriod(hour);
            int durationSeconds = info.getDataBean().getRec_time_length();
            // Minutes are not capped at 59: 125 s gives "02′05″" and 3,700 s gives "61′40″".
            info.setDurationTitle(twoDigits(durationSeconds / 60) + "′" + twoDigits(durationSeconds % 60) + "″");
            // Hour 9 gives "09:00-10:00"; hour 23 gives "23:00-24:00".
            String period = twoDigits(hour) + ":00-" + twoDigits(hour + 1) + ":00";
            info.setPeriodTitle(CloudReplayTimeUtils.periodTitle(period, info, timeContext, phoneTimezone, nowMillis));
            info.setTimeTitle(timeTitle(recordTime));
            // The GMT formatter prints the stored wall-clock times as they are, with no shift by
            // the phone's zone.
            info.setDownloadTitle(format.format(new Date(info.getStartTime())) + "-" + format.format(new Date(info.getEndTime())));
            // Legacy records are always matched; S3 records only when rec_type is 3.
            if (!s3 || info.getDataBean().getRec_type() == 3) {
                associateAi(info);
            }
        }
    }

    /**
     * Collects every tag point inside the record's UTC range, with both ends inclusive, and fills
     * aiTag and aiTagInfoList only when at least one point matched.
     */
    private void associateAi(UCloudRecFileInfo info) {
        if (aiPoints.isEmpty()) {
            return;
        }
        long start = CloudReplayTimeUtils.startUtc(info, timeContext);
        long end = CloudReplayTimeUtils.endUtc(info, timeContext);
        List<String> actualTags = new ArrayList<>();
        Map<Long, AiTagInfo> timeMap = new LinkedHashMap<>();
        for (AiPoints points : aiPoints) {
            // The binary search skips to the first point at or after start; the scan then stops at
            // the first point past end, which relies on the sort done in finishRecords.
            int index = lowerBound(points.timestamps, start);
            for (; index < points.timestamps.size(); index++) {
                Long ai = points.timestamps.get(index);
                if (ai > end) {
                    break;
                }
                // actualTags keeps tags in first-hit order with no duplicates.
                if (!actualTags.contains(points.tag)) {
                    actualTags.add(points.tag);
                }
                // Points sharing one timestamp merge into a single AiTagInfo, so two tags both at
                // 5,000 yield one entry listing both tags.
                AiTagInfo existing = timeMap.get(ai);
                if (existing == null) {
                    existing = new AiTagInfo();
                    existing.setAiTimestamp(ai);
                    existing.setRecID(info.getDataBean().getId());
                    existing.setAiTag(new ArrayList<>());
                    timeMap.put(ai, existing);
                }
                existing.getAiTag().add(points.tag);
            }
        }
        if (!actualTags.isEmpty()) {
            info.setAiTag(actualTags);
            info.setAiTagInfoList(new ArrayList<>(timeMap.values()));
        }
    }

    /**
     * Returns the first index whose value is at least start, or the size if none is: on [10, 20,
     * 30], start 20 gives 1 and start 35 gives 3.
     */
    private static int lowerBound(List<Long> values, long start) {
        int low = 0;
        int high = values.size();
        while (low < high) {
            // The unsigned shift keeps the midpoint correct even if low + high exceeds
            // Integer.MAX_VALUE.
            int middle = (low + high) >>> 1;
            if (values.get(middle) < start) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }

    private static SimpleDateFormat utcFormat(String pattern, Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        // A zero-offset zone makes parsing and formatting map wall-clock fields straight to and
        // from epoch values.
        format.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
        return format;
    }

    /**
     * Pads the time to six digits before parsing, so date D with time 93005 parses "D 093005" as
     * 09:30:05; more than six digits, or a parse failure, gives 0.
     */
    private static long legacyWallTime(SimpleDateFormat format, int date, int time) {
        String timeText = String.valueOf(time);
        if (timeText.length() > 6) {
            return 0;
        }
        timeText = "000000".substring(timeText.length()) + timeText;
        try {
            return format.parse(date + " " + timeText).getTime();
        } catch (ParseException ignored) {
            return 0;
        }
    }

    /**
     * Reads the hour from an unpadded HHmmss value: 5959 gives 0, 93005 gives 9, 143000 gives 14,
     * and any value longer than six digits gives 23.
     */
    private static int getPeriod(int time) {
        String text = String.valueOf(time);
        if (text.length() <= 4) {
            return 0;
        }
        if (text.length() == 5) {
            return Integer.parseInt(text.substring(0, 1));
        }
        if (text.length() == 6) {
            return Integer.parseInt(text.substring(0, 2));
        }
        return 23;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Pads to six digits and keeps HH:mm, so 93005 gives "09:30"; longer values fall back to
     * "00:00".
     */
    private static String timeTitle(int time) {
        String text = String.valueOf(time);
        if (text.length() > 6) {
            return "00:00";
        }
        text = "000000".substring(text.length()) + text;
        return text.substring(0, 2) + ":" + text.substring(2, 4);
    }

    /**
     * Pairs one tag with its timestamp list; the list is owned by the parser, which cleans and
     * sorts it in place.
     */
    private static final class AiPoints {
        final String tag;
        final List<Long> timestamps;

        AiPoints(String tag, List<Long> timestamps) {
            this.tag = tag;
            this.timestamps = timestamps;
        }
    }
}
