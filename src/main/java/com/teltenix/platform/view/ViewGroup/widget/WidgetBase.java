/*
 * Base widget type with one private field, maxSize, preset to 65535, the largest unsigned 16-bit
 * value.
 */
package com.teltenix.platform.view.ViewGroup.widget;

public class WidgetBase {
    private int maxSize = 65535;
}
