/*
 * Keeps one process-wide stack of AppCompatActivity instances behind a lazily created singleton,
 * so any code can read the top screen, find an activity by class name, or finish groups of
 * activities. The stack is created inside getActivityManager, so that call must come before any
 * instance method. Every stack method except AppExit is synchronized on the singleton. Entries
 * leave the stack through removeActivity, through the finishing methods, or when the stack is
 * cleared.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoto.v380pro.utils.LogUtil;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 在 onCreate 入栈、onDestroy 出栈，栈顶为当前界面。
 */
public class ActivityManager {
    private static final String TAG = "ActivityManager";
    private static Stack<AppCompatActivity> activityStack;
    /**
     * Declared volatile so the double-checked locking in getActivityManager never hands a
     * half-built instance to another thread.
     */
    private static volatile ActivityManager instance;

    private ActivityManager() {
    }

    public static ActivityManager getActivityManager() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    // The static stack is created together with the instance, inside the lock, so
                    // it is non-null whenever an instance exists.
                    activityStack = new Stack<>();
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public synchronized void addActivity(AppCompatActivity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除Activity（不 finish）
     */
    public synchronized void removeActivity(AppCompatActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前Activity（栈顶），栈为空时返回 null
     */
    public synchronized AppCompatActivity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 栈顶下面的一个Activity，不足两个时返回 null
     */
    public synchronized AppCompatActivity previousActivity() {
        if (activityStack.size() < 2) {
            return null;
        }
        return activityStack.get(activityStack.size() - 2);
    }

    /**
     * 按类名查找，取最靠近栈顶的一个
     */
    public synchronized AppCompatActivity findActivity(String className) {
        // Scans from the top (the last element) downwards, so when several instances of one class
        // are stacked, the most recently added one wins.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            AppCompatActivity activity = activityStack.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束指定类名的所有Activity
     */
    public synchronized void finishActivity(String className) {
        Iterator<AppCompatActivity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            AppCompatActivity activity = iterator.next();
            if (activity.getClass().getName().equals(className)) {
                // The entry is taken out through the iterator before finish() is called. This
                // keeps the iteration valid and leaves nothing for a later removeActivity of the
                // same activity to remove.
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAllActivity() {
        for (AppCompatActivity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // The stack is cleared after the loop rather than inside it, so the for-each iterator
        // stays valid. The stack is empty even though the activities are destroyed later.
        activityStack.clear();
    }

    /**
     * 结束指定类名的所有Activity（与 finishActivity 相同的范围）
     */
    public synchronized void finishAllActivity(String className) {
        finishActivity(className);
    }

    /**
     * 结束指定类名的Activity，current 除外
     */
    public synchronized void finishAllExceptCurrentActivity(String className, Activity current) {
        Iterator<AppCompatActivity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            AppCompatActivity activity = iterator.next();
            // Compared by reference, so only that exact instance survives; other instances of the
            // same class are still finished.
            if (activity != current && activity.getClass().getName().equals(className)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 栈中各Activity的类名，自底向上，用于日志
     */
    public synchronized String printActivitiesInStack() {
        StringBuilder builder = new StringBuilder("[");
        for (AppCompatActivity activity : activityStack) {
            // A length above 1 means an entry already follows the opening bracket, so a separator
            // goes first. An empty stack yields "[]".
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(activity.getClass().getSimpleName());
        }
        return builder.append("]").toString();
    }

    /**
     * 退出应用：结束所有Activity并结束进程
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            LogUtil.i(TAG, "AppExit");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            LogUtil.e(TAG, "AppExit error: " + e);
        }
    }
}
