package org.exolab.castor.builder.binding;

/**
 * XML binding of the text of an I18n in one language.
 */
public class I18nValue {

    private String lang;

    private String content;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
