package org.exolab.castor.builder.binding;

/**
 * XML binding of a desktop item that plays media. Its kinds say which media; a plain
 * DesktopItemMedia is media of no known kind.
 */
public class DesktopItemMedia extends DesktopItem {
}
