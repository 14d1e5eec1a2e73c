/*
 * Process-wide relay that passes device login and preview request and response events to one
 * registered EventCallBack. Callers get the lazily created singleton and register a listener with
 * setEventCallBack. Each dev* method then hands its argument to the matching callback method, and
 * with no listener the event is dropped. The class also defines the shared result and error codes.
 */
package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.objects.EventLoginReq;
import com.ralnoto.sdk.objects.EventLoginRes;
import com.ralnoto.sdk.objects.EventPreviewReq;
import com.ralnoto.sdk.objects.EventPreviewRes;

public class EventManager {
    public static final int ERROR_TYPE_SOCKET_IS_NULL = 10001; // socket为空
    public static final int ERROR_TYPE_SOCKET_IS_NOT_CONNECT = 10002; // socket未连接
    public static final int ERROR_TYPE_GET_STREAM_ERROR = 10003; // 获取数据流异常
    public static final int ERROR_TYPE_SEND_DATA_ERROR = 10004; // 发送命令异常
    public static final int ERROR_TYPE_RECEIVE_DATA_ERROR = 10005; // 接收到的命令数据为非法命令数据
    public static final int ERROR_TYPE_CMD_ERROR = 10006; // 接收到的数据与发送过去的命令不匹配
    public static final int ERROR_TYPE_DATA_SIZE_ERROR = 10007;// 接收到的数据大小与发送过去的命令不匹配
    public static final int ERROR_TYPE_DATA_PARSE_ERROR = 10008;// 接收到的数据转成字符时失败
    /**
     * The success, timeout and cancel codes lie outside the 10001 to 10008 error range, so callers
     * can tell them apart.
     */
    public static final int RES_OK = 10000;
    public static final int RES_TIMEOUT = 99999;
    public static final int RES_CANCEL = 99998;

    public EventCallBack callBack = null;

    /**
     * Lazily created with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    public static volatile EventManager instance = null;
    public static EventManager getInstance(){
        if (instance == null)
            synchronized (EventManager.class) {
                if (instance == null)
                    instance = new EventManager();
            }
        return instance;
    }
    public void devLoginReq(EventLoginReq req){
        // Reading the field once into a local means a listener cleared between the null check and
        // the call cannot cause a NullPointerException; the other dev* methods follow the same
        // pattern.
        EventCallBack callBack = this.callBack;
        if (callBack!=null)
            callBack.onDevLoginReq(req);
    }
    public void devLoginRes(EventLoginRes res){
        EventCallBack callBack = this.callBack;
        if(callBack!=null)
            callBack.onDevLoginRes(res);
    }
    public void devPreviewReq(EventPreviewReq req){
        EventCallBack callBack = this.callBack;
        if (callBack!=null)
            callBack.onDevPreviewReq(req);
    }
    public void devPreviewRes(EventPreviewRes res){
        EventCallBack callBack = this.callBack;
        if (callBack!=null)
            callBack.onDevPreviewRes(res);
    }

    /**
     * Replaces any previous listener; null stops delivery.
     */
    public void setEventCallBack(EventCallBack callBack){
        this.callBack = callBack;
    }

    public interface EventCallBack{
        public void onDevLoginReq(EventLoginReq req);
        public void onDevLoginRes(EventLoginRes res);
        public void onDevPreviewReq(EventPreviewReq req);
        public void onDevPreviewRes(EventPreviewRes res);
    }
}
