/*
 * Holds the general device and service settings as one flat bean that JAXB can read from and write
 * to XML under a genericProperties root element, and that Java serialization can also carry.
 * Values arrive through one of three constructors or through the plain setters, and leave through
 * the getters or the marshalled fields. Boxed fields stay null when not given, while the four
 * boolean fields fall back to false. equals, hashCode and toString each walk all 22 fields, so any
 * added field must be appended to all three.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * With field access, JAXB reads and writes the private fields directly and takes each XML element
 * name from the field name, so renaming a field changes the XML even when the getters and setters
 * stay the same.
 */
@XmlRootElement(name = "genericProperties")
@XmlAccessorType(XmlAccessType.FIELD)
public class GenericPropertiesTO implements Serializable {
	
	/**
	 * Kept fixed so that serialized instances stay readable after compatible edits; changing it
	 * makes earlier serialized forms fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -3780696395678054979L;

	/**
	 * The numeric settings use boxed types so that null can stand for a value that was never
	 * supplied, which a primitive could not express.
	 */
	private Long millisecondsFindVideo;

	private Long millisecondsSTBCache;

	private String currency;

	private String liveCargoUrl;

	private String locateUrl;

	private Integer messageCheckingInterval;

	private String defaultPurchasePIN;

	private String defaultParentalControlPIN;

	private Long defaultParentalControlLevel;

	private Integer secondsParentalControlPINSession;

	/**
	 * The XML element name is this field name exactly, with its lowercase first letter, while the
	 * accessors spell it with an uppercase V.
	 */
	private String vHEDControllerServerURL;

	/**
	 * This is a primitive, so it cannot be null: a missing XML element or a constructor that skips
	 * it leaves it false.
	 */
	private boolean hdmiCECDefaultMode;

	private Integer minutesPVRSyncInterval;

	private String tvBgApplicationUrl;

	private boolean pvrTrickModes; // false by default

	private boolean outputsProtection; // false by default

	private String wakeupUrl;

	private String channelNotPurchasedURL;

	private String firmwareServerURL;
	
	private String timeZone;
	
	private boolean localPVR;
	
	private String vodkatvIdentifier;


	/**
	 * JAXB needs this no-argument constructor to create an instance before it fills the fields
	 * during unmarshalling; every field starts as null or false.
	 */
	public GenericPropertiesTO() {}

	/**
	 * Takes every field in declaration order. Many parameters share the String type, so swapping
	 * two of them still compiles, and callers must keep the order exactly.
	 */
	public GenericPropertiesTO( Long millisecondsFindVideo,
								Long millisecondsSTBCache,
								String currency,
								String liveCargoUrl, 
								String locateUrl, 
								Integer messageCheckingInterval, 
								String defaultPurchasePIN,
								String defaultParentalControlPIN, 
								Long defaultParentalControlLevel,
								Integer secondsParentalControlPINSession, 
								String vHEDControllerServerURL, 
								boolean hdmiCECDefaultMode,
								Integer minutesPVRSyncInterval,
								String tvBgApplicationUrl,
								boolean pvrTrickModes, 
								boolean outputsProtection,
								String wakeupUrl,
								String channelNotPurchasedURL,
								String firmwareServerURL,
								String timeZone,
								boolean localPVR,
								String vodkatvIdentifier) {
		this.millisecondsFindVideo = millisecondsFindVideo;
		this.millisecondsSTBCache = millisecondsSTBCache;
		this.currency = currency;
		this.liveCargoUrl = liveCargoUrl;
		this.locateUrl = locateUrl;
		this.messageCheckingInterval = messageCheckingInterval;
		this.defaultPurchasePIN = defaultPurchasePIN;
		this.defaultParentalControlPIN = defaultParentalControlPIN;
		this.defaultParentalControlLevel = defaultParentalControlLevel;
		this.secondsParentalControlPINSession = secondsParentalControlPINSession;
		this.vHEDControllerServerURL = vHEDControllerServerURL;
		this.hdmiCECDefaultMode = hdmiCECDefaultMode;
		this.minutesPVRSyncInterval = minutesPVRSyncInterval;
		this.tvBgApplicationUrl = tvBgApplicationUrl;
		this.pvrTrickModes = pvrTrickModes;
		this.outputsProtection = outputsProtection;
		this.wakeupUrl = wakeupUrl;
		this.channelNotPurchasedURL = channelNotPurchasedURL;
		this.firmwareServerURL = firmwareServerURL;
		this.timeZone = timeZone;
		this.localPVR = localPVR;
		this.vodkatvIdentifier = vodkatvIdentifier;
	}
	
	/**
	 * Sets only these five fields. The other objects stay null and pvrTrickModes and localPVR stay
	 * false, and equals and hashCode compare those defaults like any supplied value.
	 */
	public GenericPropertiesTO(Long millisecondsSTBCache, Integer messageCheckingInterval, 
			boolean hdmiCECDefaultMode, boolean outputsProtection, String firmwareServerURL) {
		this.millisecondsSTBCache = millisecondsSTBCache;
		this.messageCheckingInterval = messageCheckingInterval;
		this.hdmiCECDefaultMode = hdmiCECDefaultMode;
		this.outputsProtection = outputsProtection;
		this.firmwareServerURL = firmwareServerURL;
	}
	
	/**
	 * Sets only the purchase and parental-control values; everything else, including all four
	 * booleans, keeps its default of null or false.
	 */
	public GenericPropertiesTO( String defaultPurchasePIN,
								String defaultParentalControlPIN, 
								Long defaultParentalControlLevel,
								Integer secondsParentalControlPINSession) {
		this.defaultPurchasePIN = defaultPurchasePIN;
		this.defaultParentalControlPIN = defaultParentalControlPIN;
		this.defaultParentalControlLevel = defaultParentalControlLevel;
		this.secondsParentalControlPINSession = secondsParentalControlPINSession;
	}
	

	/**
	 * The accessors below pass values in and out with no checks, so null, zero and negative
	 * numbers are stored and returned unchanged.
	 */
	public Long getMillisecondsFindVideo() {
		return millisecondsFindVideo;
	}

	public void setMillisecondsFindVideo(Long millisecondsFindVideo) {
		this.millisecondsFindVideo = millisecondsFindVideo;
	}

	public Long getMillisecondsSTBCache() {
		return millisecondsSTBCache;
	}

	public void setMillisecondsSTBCache(Long millisecondsSTBCache) {
		this.millisecondsSTBCache = millisecondsSTBCache;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getLiveCargoUrl() {
		return liveCargoUrl;
	}

	public void setLiveCargoUrl(String liveCargoUrl) {
		this.liveCargoUrl = liveCargoUrl;
	}

	public String getLocateUrl() {
		return locateUrl;
	}

	public void setLocateUrl(String locateUrl) {
		this.locateUrl = locateUrl;
	}

	public Integer getMessageCheckingInterval() {
		return messageCheckingInterval;
	}

	public void setMessageCheckingInterval(Integer messageCheckingInterval) {
		this.messageCheckingInterval = messageCheckingInterval;
	}

	public String getDefaultPurchasePIN() {
		return defaultPurchasePIN;
	}

	public void setDefaultPurchasePIN(String defaultPurchasePIN) {
		this.defaultPurchasePIN = defaultPurchasePIN;
	}

	public String getDefaultParentalControlPIN() {
		return defaultParentalControlPIN;
	}

	public void setDefaultParentalControlPIN(String defaultParentalControlPIN) {
		this.defaultParentalControlPIN = defaultParentalControlPIN;
	}

	public Long getDefaultParentalControlLevel() {
		return defaultParentalControlLevel;
	}

	public void setDefaultParentalControlLevel(Long defaultParentalControlLevel) {
		this.defaultParentalControlLevel = defaultParentalControlLevel;
	}

	public Integer getSecondsParentalControlPINSession() {
		return secondsParentalControlPINSession;
	}

	public void setSecondsParentalControlPINSession(Integer secondsParentalControlPINSession) {
		this.secondsParentalControlPINSession = secondsParentalControlPINSession;
	}

	public String getVHEDControllerServerURL() {
		return vHEDControllerServerURL;
	}

	public void setVHEDControllerServerURL(String vHEDControllerServerURL) {
		this.vHEDControllerServerURL = vHEDControllerServerURL;
	}

	public boolean getHDMICECDefaultMode() {
		return hdmiCECDefaultMode;
	}

	public void setHdmiCECDefaultMode(boolean hdmiCECDefaultMode) {
		this.hdmiCECDefaultMode = hdmiCECDefaultMode;
	}

	public Integer getMinutesPVRSyncInterval() {
		return minutesPVRSyncInterval;
	}

	public void setMinutesPVRSyncInterval(Integer minutesPVRSyncInterval) {
		this.minutesPVRSyncInterval = minutesPVRSyncInterval;
	}

	public String getTvBgApplicationUrl() {
		return tvBgApplicationUrl;
	}

	public void setTvBgApplicationUrl(String tvBgApplicationUrl) {
		this.tvBgApplicationUrl = tvBgApplicationUrl;
	}

	public boolean getPvrTrickModes() {
		return pvrTrickModes;
	}

	public void setPvrTrickModes(boolean pvrTrickModes) {
		this.pvrTrickModes = pvrTrickModes;
	}

	public boolean getOutputsProtection() {
		return outputsProtection;
	}

	public void setOutputsProtection(boolean outputsProtection) {
		this.outputsProtection = outputsProtection;
	}

	public String getWakeupUrl() {
		return wakeupUrl;
	}

	public void setWakeupUrl(String wakeupUrl) {
		this.wakeupUrl = wakeupUrl;
	}

	public String getChannelNotPurchasedURL() {
		return channelNotPurchasedURL;
	}

	public void setChannelNotPurchasedURL(String channelNotPurchasedURL) {
		this.channelNotPurchasedURL = channelNotPurchasedURL;
	}

	public String getFirmwareServerURL() {
		return firmwareServerURL;
	}

	public void setFirmwareServerURL(String firmwareServerURL) {
		this.firmwareServerURL = firmwareServerURL;
	}
	
	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	
	public boolean getLocalPVR() {
		return localPVR;
	}

	public void setLocalPVR(boolean localPVR) {
		this.localPVR = localPVR;
	}
	
	public String getVodkatvIdentifier() {
		return vodkatvIdentifier;
	}

	public void setVodkatvIdentifier(String vodkatvIdentifier) {
		this.vodkatvIdentifier = vodkatvIdentifier;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument, or any object that is not this type, fails the instanceof test and
		// yields false before any field is read.
		if (!(other instanceof GenericPropertiesTO)) {
			return false;
		}
		GenericPropertiesTO castOther = (GenericPropertiesTO) other;
		// Compares all 22 fields in turn. EqualsBuilder treats two nulls as equal and skips the
		// remaining comparisons once a pair differs, so two instances built from the same
		// constructor arguments are equal.
		return new EqualsBuilder().append(millisecondsFindVideo, castOther.millisecondsFindVideo)
				.append(millisecondsSTBCache, castOther.millisecondsSTBCache).append(currency, castOther.currency)
				.append(liveCargoUrl, castOther.liveCargoUrl).append(locateUrl, castOther.locateUrl)
				.append(messageCheckingInterval, castOther.messageCheckingInterval)
				.append(defaultPurchasePIN, castOther.defaultPurchasePIN)
				.append(defaultParentalControlPIN, castOther.defaultParentalControlPIN)
				.append(defaultParentalControlLevel, castOther.defaultParentalControlLevel)
				.append(secondsParentalControlPINSession, castOther.secondsParentalControlPINSession)
				.append(vHEDControllerServerURL, castOther.vHEDControllerServerURL)
				.append(hdmiCECDefaultMode, castOther.hdmiCECDefaultMode)
				.append(minutesPVRSyncInterval, castOther.minutesPVRSyncInterval)
				.append(tvBgApplicationUrl, castOther.tvBgApplicationUrl)
				.append(pvrTrickModes, castOther.pvrTrickModes)
				.append(outputsProtection, castOther.outputsProtection)
				.append(wakeupUrl, castOther.wakeupUrl)
				.append(channelNotPurchasedURL, castOther.channelNotPurchasedURL)
				.append(firmwareServerURL, castOther.firmwareServerURL)
				.append(timeZone, castOther.timeZone)
				.append(localPVR, castOther.localPVR)
				.append(vodkatvIdentifier, castOther.vodkatvIdentifier)
			.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses exactly the fields that equals compares, which keeps equal objects hashing alike,
		// so the two lists must change together. The append order affects the resulting number but
		// not its agreement with equals.
		return new HashCodeBuilder().append(millisecondsFindVideo).append(millisecondsSTBCache)
				.append(currency).append(liveCargoUrl).append(locateUrl).append(messageCheckingInterval)
				.append(defaultPurchasePIN).append(defaultParentalControlPIN).append(defaultParentalControlLevel)
				.append(secondsParentalControlPINSession).append(vHEDControllerServerURL)
				.append(hdmiCECDefaultMode).append(minutesPVRSyncInterval)
				.append(tvBgApplicationUrl).append(pvrTrickModes).append(outputsProtection)
				.append(wakeupUrl).append(channelNotPurchasedURL).append(firmwareServerURL)
				.append(timeZone)
				.append(localPVR)
				.append(vodkatvIdentifier)
			.toHashCode();
	}

	@Override
	public String toString() {
		// Starts with Object's own toString, which gives the class name and identity hash, so two
		// equal instances still print different headers; after that comes one field per line. Two
		// labels differ from their fields: wakeupUrl prints as wakeupAsset and firmwareServerURL
		// as FirmwareServerURL, which matters when searching logs.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
				.append("millisecondsFindVideo", millisecondsFindVideo)
				.append("millisecondsSTBCache", millisecondsSTBCache)
				.append("currency", currency)
				.append("liveCargoUrl", liveCargoUrl)
				.append("locateUrl", locateUrl)
				.append("messageCheckingInterval", messageCheckingInterval)
				.append("defaultPurchasePIN", defaultPurchasePIN)
				.append("defaultParentalControlPIN", defaultParentalControlPIN)
				.append("defaultParentalControlLevel", defaultParentalControlLevel)
				.append("secondsParentalControlPINSession", secondsParentalControlPINSession)
				.append("vHEDControllerServerURL", vHEDControllerServerURL)
				.append("hdmiCECDefaultMode", hdmiCECDefaultMode)
				.append("minutesPVRSyncInterval", minutesPVRSyncInterval)
				.append("tvBgApplicationUrl", tvBgApplicationUrl)
				.append("pvrTrickModes", pvrTrickModes)
				.append("outputsProtection", outputsProtection)
				.append("wakeupAsset", wakeupUrl)
				.append("channelNotPurchasedURL", channelNotPurchasedURL)
				.append("FirmwareServerURL", firmwareServerURL)
				.append("timeZone", timeZone)
				.append("localPVR", localPVR)
				.append("vodkatvIdentifier", vodkatvIdentifier)
			.toString();
	}	

}
