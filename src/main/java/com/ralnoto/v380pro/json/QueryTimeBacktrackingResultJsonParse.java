/*
 * Adds to MrBaseResultJsonParse a list of TimeSceneListDataBean entries held under data. toString
 * prints that list and then appends the base class's toString, so the base fields appear after the
 * closing brace.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class QueryTimeBacktrackingResultJsonParse extends MrBaseResultJsonParse {

    /**
     * data : [{"begin":1586329200,"end":1586329320,"index":"****","name":"万能场景","real":"****","task_duration":"****","task_shot_interval":"****","next_task_interval":"****","type":"video"}]
     */

    private List<TimeSceneListDataBean> data;

    public List<TimeSceneListDataBean> getData() {
        return data;
    }

    public void setData(List<TimeSceneListDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "QueryTimeBacktrackingResultJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }
}
