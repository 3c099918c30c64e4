/*
 * Reports a repeated audio language on a channel; the parent gets fixed field and class names
 * while the offending language code is kept separately.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.DuplicateInstanceException;

public class DuplicateChannelAudioLanguageInstanceException extends DuplicateInstanceException {

    private static final long serialVersionUID = 1L;
    private String language;

    public DuplicateChannelAudioLanguageInstanceException(String language) {
        // The parent sees only the generic pair, so getLanguage is the only way to learn which
        // language clashed.
        super("language", "ChannelAudioPid");
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

}
