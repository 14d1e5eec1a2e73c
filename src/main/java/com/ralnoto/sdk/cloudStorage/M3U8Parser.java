/*
 * Reads a local HLS playlist file and turns it into an M3U8Info with one M3U8Segment per #EXTINF
 * entry. Lines are read one at a time with the following line kept ahead, so the line after each
 * #EXTINF can serve as that segment's file name. Date, range type and duration values seen since
 * the last segment are held in local variables. They are attached to the next segment and then
 * reset to 0. A wrong header, an unparsable date or number, or an I/O error yields null rather
 * than a partial result.
 */
package com.ralnoto.sdk.cloudStorage;

import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.TimezoneUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3U8Parser {
    public static M3U8Info parseM3U8File(String m3u8Path) {
        LogUtils.d("M3U8Parser", "parseM3U8File() called with: m3u8Path = [" + m3u8Path + "]");
        // A null or empty path, or a path that is not an existing regular file, returns null
        // before anything is read.
        if(m3u8Path == null || m3u8Path.isEmpty()) {
            return null;
        }

        File file = new File(m3u8Path);
        if(!file.exists() || !file.isFile()) {
           return null;
        }

        M3U8Info m3U8Info = new M3U8Info();
        List<M3U8Segment> segmentList = new ArrayList<>();

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            // 首行必须为#EXTM3U
            if(!"#EXTM3U".equals(line)) {
                return null;
            }
            // The offset written in each time string is applied during parsing, so millis is an
            // absolute epoch time; the offset itself is kept apart in timeZoneOffsetMillis.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXX", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            long millis = 0;
            int timeZoneOffsetMillis = 0;
            int rType = 0;
            double duration = 0;
            // 逐行处理，同时预读下一行作为分片文件名
            while (line != null) {
                String nextLine = reader.readLine();
                String trimLine = line.trim();
                if (trimLine.startsWith("#EXT-X-PROGRAM-DATE-TIME:")) {
                    // 提取时间字符串部分
                    String timeString = trimLine.substring("#EXT-X-PROGRAM-DATE-TIME:".length()).trim();
                    // Removes the colon from a trailing offset to fit the XX pattern, e.g.
                    // ...+08:00 becomes ...+0800; an hour-only ...+08 becomes ...+0800 too.
                    String formattedTime = timeString.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2").replaceAll("([+-]\\d{2})$", "$100");
                    Date date = sdf.parse(formattedTime);
                    millis = date.getTime();
                    timeZoneOffsetMillis = TimezoneUtils.getTimezoneOffsetMillis(timeString);
                    if(m3U8Info.getStartTime() == 0) {
                        m3U8Info.setStartTime(millis);
                        m3U8Info.setTimeZoneOffset(timeZoneOffsetMillis);
                    }
                } else if (trimLine.startsWith("#EXT-X-DATERANGE:")) {
                    // 提取时间字符串部分
                    if(millis == 0) {
                        // This only runs when no #EXT-X-PROGRAM-DATE-TIME has set a time since the
                        // last segment, so a program date time always wins over START-DATE. The
                        // value may be quoted or not, and the group stops at the first comma or
                        // quote.
                        Pattern startDatePattern = Pattern.compile("START-DATE=\"?([^,\"]+)");
                        Matcher startDateMatcher = startDatePattern.matcher(trimLine);
                        if (startDateMatcher.find()) {
                            String timeString = startDateMatcher.group(1);
                            String formattedTime = timeString.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2").replaceAll("([+-]\\d{2})$", "$100");
                            Date date = sdf.parse(formattedTime);
                            millis = date.getTime();
                            timeZoneOffsetMillis = TimezoneUtils.getTimezoneOffsetMillis(timeString);
                            if(m3U8Info.getStartTime() == 0) {
                                m3U8Info.setStartTime(millis);
                                m3U8Info.setTimeZoneOffset(timeZoneOffsetMillis);
                            }
                        }
                    }

                    // X-RTYPE is read from every date range line, even one whose START-DATE was
                    // skipped; without it the segment's rType stays 0.
                    Pattern rTypePattern = Pattern.compile("X-RTYPE=(\\d+)");
                    Matcher rTypeMatcher = rTypePattern.matcher(trimLine);
                    if (rTypeMatcher.find()) {
                        rType = Integer.parseInt(rTypeMatcher.group(1));
                    }
                } else if(trimLine.startsWith("#EXTINF:")) {
                    // Only the first #EXTINF after a reset sets the duration. For
                    // #EXTINF:2.5,title the text before the comma is 2.5, later stored as 2500 ms.
                    // #EXTINF:4 has no comma and is parsed whole.
                    if(duration == 0) {
                        String durationStr = trimLine.substring("#EXTINF:".length());
                        int commaIndex = durationStr.indexOf(',');
                        if (commaIndex > 0) {
                            durationStr = durationStr.substring(0, commaIndex);
                        }
                        duration = Double.parseDouble(durationStr);
                    }
                    // The trimmed line after #EXTINF becomes the file name whatever it holds; an
                    // #EXTINF on the last line adds no segment.
                    if(nextLine != null) {
                        nextLine = nextLine.trim();
                        M3U8Segment m3U8Segment = new M3U8Segment(millis, timeZoneOffsetMillis, (int)(duration*1000), nextLine, rType);
                        segmentList.add(m3U8Segment);
                        millis = 0;
                        timeZoneOffsetMillis = 0;
                        rType = 0;
                        duration = 0;
                    }
                }
                // The file-name line is visited again on the next pass, but it matches no tag and
                // so changes nothing.
                line = nextLine;
            }
        } catch (Exception e) {
            LogUtils.e("M3U8Parser", "parseM3U8File: e=" + e);
            return null;
        }

        // End time is the last segment's start plus its duration, e.g. 1000 + 2500 = 3500; with no
        // segments it equals the start time.
        long endTime = m3U8Info.getStartTime();
        if(!segmentList.isEmpty()) {
            M3U8Segment segment = segmentList.get(segmentList.size()-1);
            endTime = segment.getStartTime() + segment.getDuration();
        }
        m3U8Info.setEndTime(endTime);
        m3U8Info.setSegmentList(segmentList);
        LogUtils.d("M3U8Parser", "parseM3U8File() returned: " + m3U8Info);
        return m3U8Info;
    }
}
