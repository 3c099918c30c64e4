package org.exolab.castor.builder.binding;

/**
 * XML binding of a translated text: its i18n id and one value per language. Castor maps it by
 * introspection. TitleI18n, TextI18n and BackgroundI18n are its kinds.
 */
public class I18n {

    private Long i18nId;

    private I18nValues i18nValues;

    public Long getI18nId() {
        return i18nId;
    }

    public void setI18nId(Long i18nId) {
        this.i18nId = i18nId;
    }

    public I18nValues getI18nValues() {
        return i18nValues;
    }

    public void setI18nValues(I18nValues i18nValues) {
        this.i18nValues = i18nValues;
    }
}
