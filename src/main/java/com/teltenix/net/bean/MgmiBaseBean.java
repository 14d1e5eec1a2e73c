/*
 * Empty base type that only marks subclasses such as BootAdBean as JsonModel and Serializable.
 */
package com.teltenix.net.bean;

import com.renvivel.netlib.json.JsonModel;

import java.io.Serializable;

public class MgmiBaseBean implements JsonModel, Serializable {
}
