/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * A TV channel of the metadata server: its ids, names, rating, multicast address and port,
 * logos, profile, group and the stream ids (PIDs) of its audio languages by language.
 */
package com.cynoro.metadata.connector.channelsfacade.to;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ChannelTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String channelId;
    private String bahamasChannelId;
    private String serverName;
    private String name;
    private String description;
    private String ratingId;
    private String ip;
    private int port;
    private String baseName;
    private String logo;
    private String logoUrl;
    private String profileId;
    private String group;
    private Map<String, String> audioLanguagePids;

    public ChannelTO(String channelId, String bahamasChannelId, String serverName, String name,
            String description, String ratingId, String ip, int port, String baseName, String logo,
            String logoUrl, String profileId, String group, Map<String, String> audioLanguagePids) {
        this.channelId = channelId;
        this.bahamasChannelId = bahamasChannelId;
        this.serverName = serverName;
        this.name = name;
        this.description = description;
        this.ratingId = ratingId;
        this.ip = ip;
        this.port = port;
        this.baseName = baseName;
        this.logo = logo;
        this.logoUrl = logoUrl;
        this.profileId = profileId;
        this.group = group;
        this.audioLanguagePids = audioLanguagePids;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getBahamasChannelId() {
        return bahamasChannelId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getRatingId() {
        return ratingId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getGroup() {
        return group;
    }

    public Map<String, String> getAudioLanguagePids() {
        return audioLanguagePids;
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
