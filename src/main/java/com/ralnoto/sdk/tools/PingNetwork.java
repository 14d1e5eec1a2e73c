/*
 * Runs the system ping against a rotating list of web hosts and, optionally, an MQ broker host,
 * logging each result. A lazily created singleton holds the rotation index. A Timer fires every 2
 * seconds and starts AsyncTask pings off the calling thread. Each result arrives in onPostExecute:
 * a failed web ping advances the index and pings the next host at once, wrapping to 0 after the
 * last one. The index is read and changed under the instance monitor in startPing, the timer task
 * and onPostExecute.
 */
package com.ralnoto.sdk.tools;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

public class PingNetwork {

    /**
     * Volatile so that double-checked locking in initiated() publishes a fully constructed
     * instance.
     */
    public static volatile PingNetwork instance;
    /**
     * The order of this array is the order of the fallback sequence.
     */
    public final String[] hosts = {"server1.example", "www.apple.com", "www.baidu.com", "www.google.com"};
    public String TAG = "PingNetwork";
    public Timer pingTimer;
    /**
     * Index into hosts. It advances only after a failed web ping, so while pings succeed the timer
     * keeps pinging the same host.
     */
    public int position = 0;
    public volatile String mqHost;
    public volatile boolean autoTestMqPing;

    /*
     * 初始化
     * */
    public static PingNetwork initiated() {
        if (instance == null) {
            synchronized (PingNetwork.class) {
                if (instance == null) {
                    instance = new PingNetwork();
                }
            }
        }
        return instance;
    }

    public final void pingHost(String host, boolean isMqPing) {
        if (host != null && !host.isEmpty()) {
            // Runs on the thread pool executor, so several pings can run at the same time. A null
            // or empty host is ignored silently.
            new PingTask(host, isMqPing).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void disableAutoTestMqPing() {
        this.autoTestMqPing = false;
        this.mqHost = null;
        this.position = 0;
        LogUtils.d(TAG, "disableAutoTestMqPing");
    }

    public void enableAutoTestMqPing(String mqBrokerUrl) {
        // The flag is cleared first and set again only when a host parses, so an unparseable URL
        // leaves MQ pinging off.
        this.autoTestMqPing = false;
        this.mqHost = parseHost(mqBrokerUrl);
        if (this.mqHost != null) {
            this.autoTestMqPing = true;
        }
        this.position = 0;
        LogUtils.d(TAG, "enableAutoTestMqPing: host=" + this.mqHost);
    }

    /*
     * 从mq地址中解析主机名，解析失败返回null
     * */
    private String parseHost(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        try {
            String host = URI.create(url.trim()).getHost();
            if (host != null && !host.isEmpty()) {
                return host;
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d(TAG, "parseHost: invalid mqtt url " + url + ", " + e.getMessage());
        }
        LogUtils.d(TAG, "parseHost: invalid mqtt url ".concat(url));
        return null;
    }

    public class PingTask extends AsyncTask<Void, Void, String> {
        public final String host;
        public final boolean isMqPing;

        public PingTask(String host, boolean isMqPing) {
            this.host = host;
            this.isMqPing = isMqPing;
        }

        @Override
        public final String doInBackground(Void... voids) {
            StringBuilder output = new StringBuilder();
            // Sends three echo requests; the task blocks until ping exits.
            String commandString = "/system/bin/ping -c 3 " + host;

            Process p = null;
            try {
                p = Runtime.getRuntime().exec(commandString);
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line;
                // Stdout is read to its end before waitFor so the process does not stall on a full
                // pipe. Stderr is not read.
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
                reader.close();
                p.waitFor();
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
                output.append("Ping failed: ").append(e.getMessage());
            } finally {
                if (p != null) {
                    p.destroy();
                }
            }
            return output.toString();
        }

        @Override
        public final void onPostExecute(String s) {
            super.onPostExecute(s);
            String prefix = isMqPing ? "[MQ] " : "[WEB] ";

            //判断时间是否能取到
            if (!s.contains("avg")) {
                LogUtils.d(TAG, prefix + host + " unable to obtain ping result");
                if (!isMqPing) {
                    synchronized (PingNetwork.this) {
                        // For example, with 4 hosts, a failure at index 1 moves to 2 and pings
                        // hosts[2] now. A failure at index 3 moves to 4, which resets the index to
                        // 0 with no immediate ping.
                        if (++position < hosts.length) {
                            // startPing locks the same monitor, which is reentrant, so this nested
                            // call does not deadlock.
                            startPing();
                        } else {
                            position = 0;
                        }
                    }
                }
            } else {
                LogUtils.d(TAG, prefix + host + "\n" + s);
            }
        }
    }

    /*
     * 开始ping
     * */
    public synchronized void startPing() {
        if (position < 0 || position >= hosts.length) {
            position = 0;
        }
        pingHost(hosts[position], false);
    }

    /*
     * 开启定时器
     * */
    public void startPingTimer() {
        LogUtils.d(TAG, "Start Timer");
        // Cancels any earlier timer so that only one schedule runs.
        if (pingTimer != null) {
            stopPingTimer();
            LogUtils.d(TAG, "Previous ping work has not ended");
        }

        pingTimer = new Timer();
        TimerTask pingTask = new TimerTask() {
            @Override
            public void run() {
                int current;
                synchronized (PingNetwork.this) {
                    if (position < 0 || position >= hosts.length) {
                        position = 0;
                    }
                    // The index is copied under the lock and the ping starts outside it.
                    current = position;
                }
                pingHost(hosts[current], false);
                if (autoTestMqPing && mqHost != null && !mqHost.isEmpty()) {
                    pingHost(mqHost, true);
                }
            }
        };
        //延迟0ms，每隔2000ms执行1次
        pingTimer.schedule(pingTask, 0, 2000);
    }

    /*
     * 停止定时器
     * */
    public void stopPingTimer() {
        LogUtils.d(TAG, "Stop Timer");
        if (pingTimer != null) {
            // Only future ticks stop; PingTasks already started run to the end.
            pingTimer.cancel();
            pingTimer = null;
        }
    }

}
