/*
 * Reply from the scene server: the code head, plus a data object whose scenes list holds
 * TimeSceneListDataBean entries. Check getCode and a null data before reading scenes.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class GetTimeBacktrackingSceneListResultJsonParse extends MrBaseResultJsonParse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TimeSceneListDataBean> scenes;

        public List<TimeSceneListDataBean> getScenes() {
            return scenes;
        }
    }
}
