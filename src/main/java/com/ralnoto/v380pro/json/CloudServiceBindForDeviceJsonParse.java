/*
 * Reply to binding a cloud service to a device, carrying only the result and error_code head.
 */
package com.ralnoto.v380pro.json;

public class CloudServiceBindForDeviceJsonParse extends BaseJsonParse {
}
