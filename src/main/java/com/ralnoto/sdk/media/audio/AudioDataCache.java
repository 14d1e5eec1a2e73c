/*
 * Bounded FIFO of audio frames. Both put methods wrap the bytes in an AudioDataObject and pass it
 * to add, which drops frames that hold no data and evicts the oldest frame when the cache is full.
 * getData removes frames from the front.
 */
package com.ralnoto.sdk.media.audio;

import java.util.LinkedList;

/**
 * 音频数据缓存：解码线程写入，播放线程按写入顺序取出。所有方法都在this上同步。
 */
public class AudioDataCache {
    /** 最多缓存的帧数，超出时丢弃最早的一帧 */
    private static final int MAX_CACHE_COUNT = 100;

    private final LinkedList<AudioDataObject> cache = new LinkedList<>();

    /**
     * 缓存buf[start, end)这一段。
     */
    public synchronized void PutData(byte[] buf, int start, int end, int frameType) {
        add(new AudioDataObject(buf, start, end, frameType));
    }

    /**
     * 缓存buf中从offset开始的length个字节。
     */
    public synchronized void PutDataEx(byte[] buf, int length, int offset, int frameType) {
        // Converts to the half-open form used by PutData: offset 40 with length 320 becomes [40,
        // 360).
        add(new AudioDataObject(buf, offset, offset + length, frameType));
    }

    /**
     * Has no lock of its own, so it must only be called from the synchronized put methods.
     */
    private void add(AudioDataObject data) {
        // 数据段无效时AudioDataObject不持有数据，这样的帧不缓存
        if (data.getM_Data() == null) {
            return;
        }
        // Evicting before appending keeps the size at most 100: with 100 frames held, the 101st
        // put drops the oldest frame and the size stays 100.
        if (cache.size() >= MAX_CACHE_COUNT) {
            cache.removeFirst();
        }
        cache.addLast(data);
    }

    public synchronized boolean hasData() {
        return !cache.isEmpty();
    }

    /**
     * 取出最早的一帧，缓存为空时返回null。
     */
    public synchronized AudioDataObject getData() {
        return cache.pollFirst();
    }

    public synchronized void clearCache() {
        cache.clear();
    }
}
