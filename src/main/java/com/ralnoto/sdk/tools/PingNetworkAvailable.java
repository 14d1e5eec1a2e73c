/*
 * Decides whether the network is reachable by first resolving a list of hostnames in parallel and
 * then, only if none resolve, opening TCP connections to a list of addresses in parallel. Each
 * probe runs on its own thread, writes its own slot in a shared boolean array, decrements a shared
 * counter and wakes the caller on the first success or when the last probe ends. The caller waits
 * on that lock with a timeout and then ORs the array. A true outcome is cached with the time its
 * check started and reused for a while; the callback form probes on a background thread and posts
 * the answer to the main looper.
 */
package com.ralnoto.sdk.tools;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

public class PingNetworkAvailable {
    /**
     * Lazily created by getInstance and shared by all callers.
     */
    public static PingNetworkAvailable instance;
    // ping
    public final String HOSTS[] = new String[]{"dns-check.example", "www.apple.com", "www.baidu.com", "www.google.com"};
    /**
     * Targets for checkBySocket, each tried on port 8900.
     */
    public final String IP[] = new String[]{"203.0.113.10","203.0.113.11","203.0.113.12"};
    /**
     * Outcome of the last check; only a true value is ever reused, and only while lastCheckTime is
     * recent.
     */
    public boolean isNetAvailable = false;
    /**
     * Milliseconds when the last probe started, recorded before probing rather than after.
     */
    public long lastCheckTime = 0;
    /**
     * Posts callback results onto the main thread.
     */
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public synchronized static PingNetworkAvailable getInstance() {
        if (instance == null) {
            synchronized (PingNetworkAvailable.class) {
                if (instance == null) {
                    instance = new PingNetworkAvailable();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread for up to about 2 seconds, so it should not run on the main
     * thread.
     */
    public final boolean checkByDns() {
        // 异步执行网络请求
        if (HOSTS == null) {
            return true;
        }

        final int mHotsNum = HOSTS.length;
        final Object lock = new Object();
        // Number of probes still running; zero means every thread has reported.
        final AtomicInteger atomic = new AtomicInteger(mHotsNum);

        // Each thread writes only its own index, so threads never write the same slot.
        final boolean[] resultArray = new boolean[mHotsNum];

        for (int i = 0; i < mHotsNum; i++) {
            resultArray[i] = false;
            final int index = i;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    String host = HOSTS[index];
                    try {
                        LogUtils.i("PingNetworkAvailable", "checkNetByParseDNS: host = " + host);
                        InetAddress inetAddress = InetAddress.getByName(host);
                        if (inetAddress != null) {
                            result = true;
                        }
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }

                    resultArray[index] = result;
                    synchronized (lock) {
                        int count = atomic.decrementAndGet();
                        LogUtils.i("PingNetworkAvailable", "isNetAvailableByParseDNS: result = " + result + " " + index + " " + count);
                        // Waking on the first success lets the caller return without waiting for
                        // slower hosts.
                        if (count == 0 || result) {
                            lock.notifyAll();
                        }
                    }
                }
            };

            Thread thread = new Thread(runnable);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }

        try {
            synchronized (lock) {
                // Checked under the same lock the probes notify on, so if every probe already
                // finished the caller skips waiting.
                if (atomic.get() != 0) {
                    // Waits at most 2000 ms; a probe still running then counts as false because
                    // its slot stays false.
                    lock.wait(2000);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Any true slot is enough, e.g. {false, true, false, false} gives true.
        boolean isAvailable = false;
        for (boolean result : resultArray) {
            if (result) {
                isAvailable = true;
            }
        }
        LogUtils.i("PingNetworkAvailable", "isNetAvailableByParseDNS: isAvailable = " + isAvailable);
        return isAvailable;
    }

    /**
     * 通过Socket检测网络，检测Server
     */
    public final boolean checkBySocket() {
        // 异步执行网络请求
        if (IP == null) {
            return true;
        }

        // Same pattern as checkByDns, but each probe is a TCP connect with a 2000 ms timeout and
        // the caller waits up to 4000 ms.
        final int mIpNum = IP.length;
        final Object lock = new Object();
        final AtomicInteger atomic = new AtomicInteger(mIpNum);

        final boolean[] resultArray = new boolean[mIpNum];

        for (int i = 0; i < mIpNum; i++) {
            resultArray[i] = false;
            final int index = i;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    Socket socket = null;
                    try {
                        String ip = IP[index];
                        LogUtils.i("PingNetworkAvailable", "checkNetBySocket: ip = " + ip);
                        socket = new Socket();
                        SocketAddress socketAddress = new InetSocketAddress(ip, 8900);
                        // A refused or timed-out connect throws IOException, leaving result false.
                        socket.connect(socketAddress, 2000);
                        LogUtils.i("PingNetworkAvailable", "checkNetBySocket: succeed " + socket.isConnected());
                        result = socket.isConnected();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Runs whether or not connect succeeded, so every socket opened here
                            // is closed.
                            if (socket != null) {
                                LogUtils.i("PingNetworkAvailable", "checkNetBySocket: socket close");
                                socket.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    resultArray[index] = result;
                    synchronized (lock) {
                        int count = atomic.decrementAndGet();
                        LogUtils.i("PingNetworkAvailable", "isNetAvailableBySocket: result = " + result + " " + index + " " + count);
                        if (count == 0 || result) {
                            lock.notifyAll();
                        }
                    }
                }
            };

            Thread thread = new Thread(runnable);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }

        try {
            synchronized (lock) {
                if (atomic.get() != 0) {
                    // Longer than the 2000 ms connect timeout, giving each connect its full time.
                    lock.wait(4000);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        boolean isAvailable = false;
        for (boolean result : resultArray) {
            if (result) {
                isAvailable = true;
            }
        }
        LogUtils.i("PingNetworkAvailable", "isNetAvailableBySocket: isAvailable = " + isAvailable);
        return isAvailable;
    }

    /**
     * 检查网络是否可用
     */
    public synchronized boolean checkNetAvailable() {
        // Holds the instance monitor for the whole check, so concurrent callers queue; worst case
        // is about 2 s of DNS plus 4 s of sockets.
        LogUtils.i("PingNetworkAvailable", "checkNetAvailable: start");
        //判断前一次检查网络是否可用，并且是60s内检测的结果 直接返回此次结果
        if (isNetAvailable && (System.currentTimeMillis() -lastCheckTime<60* 1000)) {
            // A false result is never reused; e.g. true at t=0 is returned again at t=30 s, but
            // t=61 s probes again.
            LogUtils.i("PingNetworkAvailable", "checkNetAvailable: return isNetAvailable");
            return isNetAvailable;
        }
        // Set before probing, so the 60 s window counts from the start of the probe.
        lastCheckTime = System.currentTimeMillis();
        boolean isAvailable = checkByDns();
        // Sockets are tried only when no host resolved.
        if (!isAvailable) {
            isAvailable = checkBySocket();
        }
        isNetAvailable = isAvailable;
        LogUtils.i("PingNetworkAvailable", "checkNetAvailable: isAvailable = " + isNetAvailable);

        return isNetAvailable;
    }

    /**
     * Clears the cached positive so the next check must probe again.
     */
    public synchronized void resetNetAvailable() {
        isNetAvailable = false;
    }

    public synchronized void checkNetAvailable(CheckNetworkCallBack callBack) {

        LogUtils.i("PingNetworkAvailable", "checkNetAvailable: start call back");
        // With no callback there is nothing to deliver, so no check runs.
        if (callBack == null) return;
        //判断前一次检查网络是否可用，并且是40s内检测的结果 直接返回此次结果
        if (isNetAvailable && (System.currentTimeMillis() -lastCheckTime<40* 1000)) {
            LogUtils.i("PingNetworkAvailable", "checkNetAvailable: return isNetAvailable "+isNetAvailable);
            // Even a cache hit is delivered later on the main thread, never inside this call.
            final boolean available = isNetAvailable;
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onNetworkAvailable(available);
                }
            });
            return;
        }
        // The probe runs on a new thread outside the monitor, so this method returns at once.
        lastCheckTime = System.currentTimeMillis();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isAvailable = checkByDns();
                if (!isAvailable) {
                    isAvailable = checkBySocket();
                }
                final boolean available = isAvailable;
                // Written under the same monitor the synchronized methods use to read it.
                synchronized (PingNetworkAvailable.this) {
                    isNetAvailable = available;
                }
                LogUtils.i("PingNetworkAvailable", "checkNetAvailable: isAvailable = " + available);
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onNetworkAvailable(available);
                    }
                });
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Called on the main thread with the check's result.
     */
    public interface CheckNetworkCallBack {
        void onNetworkAvailable(boolean isAvailable);
    }
}
