package org.exolab.castor.builder.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * XML binding of the values of an I18n, one per language, in document order.
 */
public class I18nValues {

    private List<I18nValue> i18nValue = new ArrayList<I18nValue>();

    public List<I18nValue> getI18nValue() {
        return i18nValue;
    }

    public void addI18nValue(I18nValue i18nValue) {
        this.i18nValue.add(i18nValue);
    }
}
