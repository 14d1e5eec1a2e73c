package com.renvivel.viewgroup.dynamicview;

/**
 * Told when a corner view that was shown is taken down.
 */
public interface ViewDestory {
}
