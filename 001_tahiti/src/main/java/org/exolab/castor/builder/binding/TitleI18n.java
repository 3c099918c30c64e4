package org.exolab.castor.builder.binding;

/**
 * XML binding of the translated title of a desktop item.
 */
public class TitleI18n extends I18n {
}
