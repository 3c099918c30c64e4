package org.exolab.castor.builder.binding;

/**
 * XML binding of the translated text of a desktop area.
 */
public class TextI18n extends I18n {
}
