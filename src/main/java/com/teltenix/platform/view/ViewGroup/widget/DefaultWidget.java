/*
 * Concrete widget type that adds nothing to WidgetBase, so it carries only the inherited private
 * maxSize.
 */
package com.teltenix.platform.view.ViewGroup.widget;

public class DefaultWidget extends WidgetBase {
}
