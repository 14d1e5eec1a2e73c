/*
 * Lets a thread block in waitLock until another thread calls notifyUnlock or notifyAllUnlock, or
 * until a timeout passes. The unlocked flag is cleared when waitLock starts and set again when it
 * returns.
 */
package com.ralnoto.sdk.tools;

public class LockObj {

    public boolean unlocked;
    
    public LockObj() {
        unlocked = true;
    }
    
    public synchronized boolean isUnlock() {
        return unlocked;
    }
    
    public synchronized void notifyAllUnlock() {
        unlocked = true;
        notifyAll();
    }
    
    public synchronized void notifyUnlock() {
        unlocked = true;
        notify();
    }
    
    /**
     * An interrupt is caught and printed, so every overload returns normally whether it was woken,
     * timed out or interrupted.
     */
    public synchronized void waitLock() {
        unlocked = false;
        try {
            wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        unlocked = true;
    }
    
    public synchronized void waitLock(long timeoutMillis) {
        unlocked = false;
        try {
            wait(timeoutMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        unlocked = true;
    }
    
    public synchronized void waitLock(long timeoutMillis, int nanos) {
        unlocked = false;
        try {
            wait(timeoutMillis, nanos);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        unlocked = true;
    }
}
