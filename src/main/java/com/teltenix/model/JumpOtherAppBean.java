/*
 * Holds a jump URL, a download URL and report entries typed as LandPage.ReportItem.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.util.List;

public class JumpOtherAppBean implements JsonModel {
    public String jumpurl;
    public String downloadurl ;
    public List<LandPage.ReportItem> report;
}
