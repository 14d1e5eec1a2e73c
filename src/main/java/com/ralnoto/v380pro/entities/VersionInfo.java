/*
 * Read-only entry of the update history whose version, date and description have getters but no
 * setters, so they are filled by reflection, such as a JSON parser.
 */
package com.ralnoto.v380pro.entities;

/**
 * One entry of the app's update history.
 */
public class VersionInfo {
    private String version;
    private String date;
    private String description;

    public String getVersion() {
        return version;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
