package org.exolab.castor.builder.binding;

/**
 * XML binding of a desktop item that shows a widget. Its kinds say which; a plain
 * DesktopItemWidget is a widget of no known kind.
 */
public class DesktopItemWidget extends DesktopItem {
}
