/*
 * Models a reply split into four DemoVideoInfo lists (course, point, devices and other), plus an
 * app id, a version id, a result and three count fields. Every member is a plain getter or setter.
 * Nothing ties a count to the size of its list, so course_count may differ from course.size(), and
 * callers must decide which one to rely on.
 */
package com.ralnoto.v380pro.entities.network;

import com.ralnoto.v380pro.entities.DemoVideoInfo;

import java.io.Serializable;
import java.util.List;

public class VideoSquareResponse implements Serializable {
    /**
     * Fixed at 1, so adding or removing fields keeps earlier serialized instances readable, with
     * new fields taking their defaults.
     */
    private static final long serialVersionUID = 1L;
    private int app_id;
    private int now_ver_id;
    private int result;
    private int course_count;
    private int point_count;

    /**
     * There are counts for course, point and devices, but none for other.
     */
    private int devices_count;

    public List<DemoVideoInfo> getOther() {
        return other;
    }

    public void setOther(List<DemoVideoInfo> other) {
        this.other = other;
    }

    private List<DemoVideoInfo> course;
    private List<DemoVideoInfo> point;
    private List<DemoVideoInfo> devices;
    private List<DemoVideoInfo> other;

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setNow_ver_id(int now_ver_id) {
        this.now_ver_id = now_ver_id;
    }

    public int getNow_ver_id() {
        return now_ver_id;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setCourse_count(int course_count) {
        this.course_count = course_count;
    }

    public int getCourse_count() {
        return course_count;
    }

    public void setPoint_count(int point_count) {
        this.point_count = point_count;
    }

    public int getPoint_count() {
        return point_count;
    }

    public void setCourse(List<DemoVideoInfo> course) {
        this.course = course;
    }

    public List<DemoVideoInfo> getCourse() {
        return course;
    }

    public void setPoint(List<DemoVideoInfo> point) {
        this.point = point;
    }

    public List<DemoVideoInfo> getPoint() {
        return point;
    }

    public int getDevices_count() {
        return devices_count;
    }

    public void setDevices_count(int devices_count) {
        this.devices_count = devices_count;
    }

    public List<DemoVideoInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DemoVideoInfo> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        // Each list starts on its own line through an embedded newline. Each list prints in full
        // through its elements' toString, so output grows with list length.
        return "VideoSquareResponse{" +
                "app_id=" + app_id +
                ", now_ver_id=" + now_ver_id +
                ", result=" + result +
                ", course_count=" + course_count +
                ", point_count=" + point_count +
                ", devices_count=" + devices_count +
                ", \ncourse=" + course +
                ", \npoint=" + point +
                ", \ndevices=" + devices +
                ", \nother=" + other +
                '}';
    }
}
