/*
 * Replacement for outside code: the web-service client of a TV platform service, which no
 * registry serves; written from its callers in this project.
 * Only the types of that service that the application reads are here: a text in several
 * languages (an id and one value for each language). Nothing calls the service.
 */
package com.interoud.vodkatv.wsdl;

import java.math.BigInteger;

public class VoDKATVStub {

    /**
     * A text in several languages: its id and its values.
     */
    public static class I18NType {

        private BigInteger i18NId;
        private I18NValues i18NValues;

        public BigInteger getI18NId() {
            return i18NId;
        }

        public I18NValues getI18NValues() {
            return i18NValues;
        }
    }

    /**
     * The values of a text, one for each language.
     */
    public static class I18NValues {

        private I18NValue_type0[] i18NValue;

        public I18NValue_type0[] getI18NValue() {
            return i18NValue;
        }
    }

    /**
     * The value of a text in one language.
     */
    public static class I18NValue_type0 {

        private String lang;
        private String string;

        public String getLang() {
            return lang;
        }

        public String getString() {
            return string;
        }
    }
}
