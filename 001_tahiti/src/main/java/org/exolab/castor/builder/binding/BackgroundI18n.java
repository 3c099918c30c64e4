package org.exolab.castor.builder.binding;

/**
 * XML binding of the translated background of a desktop area.
 */
public class BackgroundI18n extends I18n {
}
