/*
 * Holds a result code and a list of VersionInfo history entries; toString prints only the result.
 */
package com.ralnoto.v380pro.entities;

import java.util.List;

public class VersionJsonData {

    public VersionJsonData(){}
    public int result;
    public List<VersionInfo> history_list;

    @Override
    public String toString() {
        return "" + result;
    }
}
