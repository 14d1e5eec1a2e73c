/*
 * Offers order-record operations backed by DatabaseManager's static storage calls, through a
 * lazily created single instance. Each operation is synchronized on that instance. This keeps the
 * check for an existing record and the write that follows it from interleaving with another call
 * made through this manager. Records are identified by order number or contract code.
 */
package com.ralnoto.v380pro.sdk.manager;

import android.text.TextUtils;

import com.ralnoto.v380pro.entities.GoogleInAppPayRecordInfo;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

/**
 * 订单记录管理类（单例模式）
 * 职责：
 * 1. 管理订单记录的创建、更新、删除
 * 2. 提供订单查询服务
 */
public class OrderRecordManager {

    private static final String TAG = "GooglePlayPayActivityTEST";
    private static volatile OrderRecordManager sOrderManager;

    public static void initialize() {
        if (sOrderManager == null) {
            synchronized (OrderRecordManager.class) {
                if (sOrderManager == null) {
                    sOrderManager = new OrderRecordManager();
                }
            }
        }
    }

    /**
     * 获取单例实例
     */
    public static OrderRecordManager getInstance() {
        // Creates the instance on first use through initialize, so callers need not call
        // initialize first.
        if (sOrderManager == null) {
            initialize();
        }
        return sOrderManager;
    }

    //数据库添加或更新
    public synchronized void addOrderRecordInfo(GoogleInAppPayRecordInfo orderInfo) {
        if (orderInfo != null) {
            if (DatabaseManager.isOrderRecordInfoExist(orderInfo.getOrderNoOrContractCode())) {
                LogUtil.i(TAG, "已存在，addOrderRecordInfo updateOrderInfo result = " + DatabaseManager.updateOrderRecordInfo(orderInfo));
            } else {
                LogUtil.i(TAG, "不存在，addOrderRecordInfo addOrderRecordInfo result = " + DatabaseManager.addOrderRecordInfo(orderInfo));
            }
        }
    }

    /**
     * 删除订单
     */
    public synchronized boolean deleteOrderRecordInfo(String orderNo) {
        // Returns false for an empty id or an order not in the database, and the database result
        // otherwise.
        if (!TextUtils.isEmpty(orderNo)) {
            if (DatabaseManager.isOrderRecordInfoExist(orderNo)) {
                boolean result = DatabaseManager.deleteOrderRecordInfo(orderNo);
                LogUtil.i(TAG, "deleteOrderRecordInfo result = " + result);
                return result;
            } else LogUtil.e(TAG, "deleteOrderRecordInfo 数据库不存在此订单记录");
        } else LogUtil.e(TAG, "deleteOrderRecordInfo orderInfo = null");
        return false;
    }

    public synchronized List<GoogleInAppPayRecordInfo> getAllLocalOrderRecordInfo() {
        return DatabaseManager.getAllLocalOrderRecordInfo();
    }


}
