package org.exolab.castor.builder.binding;

/**
 * XML binding of a welcome channel read by ExternalUtils: the channel shown first to a language.
 */
public class WelcomeChannel {

    private String language;

    private String vodkatvChannelId;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVodkatvChannelId() {
        return vodkatvChannelId;
    }

    public void setVodkatvChannelId(String vodkatvChannelId) {
        this.vodkatvChannelId = vodkatvChannelId;
    }
}
