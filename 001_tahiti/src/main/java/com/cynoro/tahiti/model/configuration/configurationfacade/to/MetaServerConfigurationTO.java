package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateType;
import com.cynoro.tahiti.model.util.url.URLUtils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * <p>
 * Transfer Object that defines the metaserver configuration of the metaserver
 * </p>
 * 
 * <pre>
 * See {@link MetaServerAssetManagerConfigurationTO} for metadata server information
 * See {@link MetaServerImageServerConfigurationTO} for images server information
 * See {@link MetaServerNPVRServerConfigurationTO} for NetPVR
 * See {@link MetaServerAudimetryConfigurationTO} for CouchDB information
 * </pre>
 */
@XmlRootElement(name = "externalSystems")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class MetaServerConfigurationTO implements Serializable //
{
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/** the configuration information for the AssetManager metadata server */
	@XmlElement(name = "assetManager")
	private MetaServerAssetManagerConfigurationTO metaServerAssetManagerConfigurationTO;

	/** the configuration information for the limgen images server */
	@XmlElement(name = "imageServer")
	private MetaServerImageServerConfigurationTO metaServerLimgenConfigurationTO;

	/** the configuration information for the teletext server */
	@XmlElement(name = "teletext")
	private MetaServerTeletextConfigurationTO metaServerTeletextConfigurationTO;

	/** the configuration information for the NetPVR server */
	@XmlElement(name = "NPVRServer")
	private MetaServerNPVRServerConfigurationTO metaServerNPVRServerConfigurationTO;

	/** the configuration information for the CouchDB audimetry server */
	@XmlElement(name = "audimetry")
	private MetaServerAudimetryConfigurationTO metaServerAudimetryConfigurationTO;
	
	/** The CouchDB auth token */
	private String tokenCouchDB;	
	
	/** the configuration information for the CouchDB QoE server */
	@XmlElement(name = "QoE")
	private MetaServerQoEConfigurationTO metaServerQoEConfigurationTO;
	
    /** the configuration information for the CouchDB EPG server */
    @XmlElement(name = "EPG")
    private MetaServerEPGConfigurationTO metaServerEPGConfigurationTO;
    
    /** the configuration information for the EncryptionConnector */
    @XmlElement(name = "CASDRM")
    private MetaServerCASDRMConfigurationTO metaServerCASDRMConfigurationTO;
    
    /** the configuration information for the PMSConnector */
    @XmlElement(name = "PMS")
    private MetaServerPMSConnectorConfigurationTO metaServerPMSConnectorConfigurationTO;
    
	/**
	 * Constructor with parameters
	 * 
	 * @param metaServerAssetManagerConfigurationTO the configuration of the metadata server
	 * @param metaServerLimgenConfigurationTO the configuration of the limgen image server
	 * @param metaServerTeletextConfigurationTO the configuration of the teletext server
	 * @param metaServerNPVRServerConfigurationTO the configuration of the NetPVR server
	 * @param metaServerAudimetryConfigurationTO the configuration of the audimetry CouchDB server
	 * @param metaServerQoEConfigurationTO the configuration of the CouchDB QoE server
	 * @param metaServerEPGConfigurationTO the configuration of the CouchDB EPG server
	 * @param metaServerCASDRMConfigurationTO the configuration of the encryption provider system
	 * @param metaServerPMSConnectorConfigurationTO the configuration of the Property Management system
	 */
	public MetaServerConfigurationTO(
			final MetaServerAssetManagerConfigurationTO metaServerAssetManagerConfigurationTO, //
			final MetaServerImageServerConfigurationTO metaServerLimgenConfigurationTO, //
			final MetaServerTeletextConfigurationTO metaServerTeletextConfigurationTO, //
			final MetaServerNPVRServerConfigurationTO metaServerNPVRServerConfigurationTO, //
			final MetaServerAudimetryConfigurationTO metaServerAudimetryConfigurationTO, //
            final MetaServerQoEConfigurationTO metaServerQoEConfigurationTO, //
            final MetaServerEPGConfigurationTO metaServerEPGConfigurationTO, //
            final MetaServerCASDRMConfigurationTO metaServerCASDRMConfigurationTO, //
            final MetaServerPMSConnectorConfigurationTO metaServerPMSConnectorConfigurationTO//
	)
	{
		super();

		// The nine sections are stored as given, with no null check or validation. A null argument
		// is accepted here, but the matching delegating getters below and equals, hashCode and
		// toString then throw NullPointerException.
		this.metaServerAssetManagerConfigurationTO = metaServerAssetManagerConfigurationTO;
		this.metaServerLimgenConfigurationTO = metaServerLimgenConfigurationTO;
		this.metaServerTeletextConfigurationTO= metaServerTeletextConfigurationTO;
		this.metaServerNPVRServerConfigurationTO = metaServerNPVRServerConfigurationTO;
		this.metaServerAudimetryConfigurationTO = metaServerAudimetryConfigurationTO;
		this.metaServerQoEConfigurationTO = metaServerQoEConfigurationTO;
		this.metaServerEPGConfigurationTO = metaServerEPGConfigurationTO;
		this.metaServerCASDRMConfigurationTO = metaServerCASDRMConfigurationTO;
		this.metaServerPMSConnectorConfigurationTO = metaServerPMSConnectorConfigurationTO;
	}

	/**
	 * Constructor without parameters
	 */
	public MetaServerConfigurationTO()
	{
		// JAXB needs this no-argument constructor when it unmarshals an externalSystems document.
		// Under FIELD access it then fills each field straight from its element, so no setters are
		// needed.
		super();
	}

	/**
	 * @return the urlMetadataServer
	 */
	public String getFullUrlMetadataServer()
	{
		// Like every delegating getter here, this dereferences the section without a null check.
		// If the assetManager element is absent from the unmarshalled XML, the call throws
		// NullPointerException instead of returning null.
		return metaServerAssetManagerConfigurationTO.getUrlMetadataServer();
	}

    /**
     * @return the host from the metadata server URL
     */
    public String getHostMetadataServer()
	{
		// The host is parsed again from the stored URL on every call. Nothing is cached, so
		// changing the stored URL changes the result at once.
		return URLUtils.getHost(metaServerAssetManagerConfigurationTO.getUrlMetadataServer());
	}

    /**
     * @return the port from the metadata server URL
     */
    public Integer getPortMetadataServer()
	{
		// The null second argument goes to URLUtils. What comes back for a URL with no explicit
		// port is decided there, so callers must be ready for a null Integer.
		return URLUtils.getPort(metaServerAssetManagerConfigurationTO.getUrlMetadataServer(), null);
	}

	/**
	 * @return the loginMetadataServer
	 */
	public String getLoginMetadataServer()
	{
		return metaServerAssetManagerConfigurationTO.getLoginMetadataServer();
	}

	/**
	 * @return the passwordMetadataServer
	 */
	public String getPasswordMetadataServer()
	{
		return metaServerAssetManagerConfigurationTO.getPasswordMetadataServer();
	}

	/**
	 * @return the urlAnnotationsServer
	 */
	public String getFullUrlAnnotationsServer()
	{
		return metaServerAssetManagerConfigurationTO.getUrlAnnotationsServer();
	}

    /**
     * @return the host from the annotations server URL
     */
    public String getHostAnnotationsServer()
	{
		return URLUtils.getHost(metaServerAssetManagerConfigurationTO.getUrlAnnotationsServer());
	}

    /**
     * @return the port from the annotations server URL
     */
    public Integer getPortAnnotationsServer()
	{
		return URLUtils.getPort(metaServerAssetManagerConfigurationTO.getUrlAnnotationsServer(), null);
	}

	/**
	 * @return the images server URL
	 */
	public String getUrlLimgenServer()
	{
		return metaServerLimgenConfigurationTO.getUrlLimgenServer();
	}

	/**
	 * @return the full Url of the teletext server
	 */
	public String getFullUrlTeletextServer()
	{
		return metaServerTeletextConfigurationTO.getUrlTeletextServer();
	}

    /**
     * @return the host from the teletext server URL
     */
    public String getHostTeletextServer()
	{
		return URLUtils.getHost(metaServerTeletextConfigurationTO.getUrlTeletextServer());
	}

    /**
     * @return the port from the teletext server URL
     */
    public Integer getPortTeletextServer()
	{
		return URLUtils.getPort(metaServerTeletextConfigurationTO.getUrlTeletextServer(), null);
	}
    
    /**
     * @return the configuration of the seconds to reload the Teletext page
     */
	public Integer getSecondsReloadTeletextPage()
	{
		// This is passed through as a boxed Integer and may be null. Callers that unbox it to int
		// throw NullPointerException if the teletext element leaves it unset.
		return metaServerTeletextConfigurationTO.getSecondsReloadTeletextPage();
	}
    
    /**
     * @return the configuration of the milliseconds to expire the cache of metadata server/teletext server response
     */
	public Integer getMillisecondsCacheLimgenTeletext()
	{
		return metaServerTeletextConfigurationTO.getMillisecondsCacheLimgenTeletext();
	}

	/**
	 * @return the host NetPVR
	 */
	public String getHostVideoServerNpvr()
	{
		return metaServerNPVRServerConfigurationTO.getHostVideoServerNpvr();
	}

	/**
	 * @return the RTSP port NetPVR
	 */
	public Integer getRtspPortVideoServerNpvr()
	{
		return metaServerNPVRServerConfigurationTO.getRtspPortVideoServerNpvr();
	}

	/**
	 * @return the http port NetPVR
	 */
	public Integer getHttpPortVideoServerNpvr()
	{
		return metaServerNPVRServerConfigurationTO.getHttpPortVideoServerNpvr();
	}

	/**
	 * @return the NPVR type generator
	 */
	public String getNpvrTypeGenerator()
	{
		return metaServerNPVRServerConfigurationTO.getNpvrTypeGenerator();
	}

	/**
	 * @return the full Url of the NetPVR server
	 */
	public String getFullUrlNetPVRServer()
	{
		return metaServerNPVRServerConfigurationTO.getUrlNetPVRServer();
	}

    /**
     * @return the host from the NetPVR server URL
     */
    public String getHostNetPVRServer()
	{
		return URLUtils.getHost(metaServerNPVRServerConfigurationTO.getUrlNetPVRServer());
	}

    /**
     * @return the port from the NetPVR server URL
     */
    public Integer getPortNetPVRServer()
	{
		return URLUtils.getPort(metaServerNPVRServerConfigurationTO.getUrlNetPVRServer(), null);
	}

    /**
     * @return the full Url of the audimetry CouchDB server
     */
    public String getFullUrlCouchDB()
	{
		return metaServerAudimetryConfigurationTO.getUrlCouchDB();
	}
    
	/**
	 * @return the protocol from the audimetry CouchDB server URL
	 */
    public String getProtocolCouchDB()
	{
		return URLUtils.getProtocol(metaServerAudimetryConfigurationTO.getUrlCouchDB());
	}

	/**
	 * @return the host from the audimetry CouchDB server URL
	 */
    public String getHostCouchDB()
	{
		// Unlike the other host getters, a null CouchDB URL returns null here and never reaches
		// URLUtils. Everything up to and including the scheme separator is also removed before
		// parsing.
		String urlCouchDB = metaServerAudimetryConfigurationTO.getUrlCouchDB();
		if (urlCouchDB != null)
		{
			String url = urlCouchDB;
			if (urlCouchDB.lastIndexOf("://") != -1)
			{
				url = urlCouchDB.substring(urlCouchDB.lastIndexOf("://") + 3);
			}
			return URLUtils.getHost(url);
		}
		else
		{
			return null;
		}
	}

	/**
	 * @return the port from the audimetry CouchDB server URL
	 */
    public Integer getPortCouchDB()
	{
		// This follows the same rule as getHostCouchDB: a null URL gives null, and the scheme is
		// stripped before URLUtils reads the port. Any change to one should be made to both.
		String urlCouchDB = metaServerAudimetryConfigurationTO.getUrlCouchDB();
		if (urlCouchDB != null)
		{
			String url = urlCouchDB;
			if (urlCouchDB.lastIndexOf("://") != -1)
			{
				url = urlCouchDB.substring(urlCouchDB.lastIndexOf("://") + 3);
			}
			return URLUtils.getPort(url, null);
		}
		else
		{
			return null;
		}
	}

    /**
     * @return the database used in audimetry CouchDB server
     */
    public String getDbCouchDB()
	{
		return metaServerAudimetryConfigurationTO.getDbCouchDB();
	}

    /**
     * @return the interval in seconds between requests to audimetry CouchDB server
     */
    public Integer getSecondsCouchDBInterval()
	{
		return metaServerAudimetryConfigurationTO.getSecondsCouchDBInterval();
	}

    /**
     * @return the data query URL
     */
    public String getDataQueryUrl()
	{
		return metaServerAudimetryConfigurationTO.getDataQueryUrl();
	}

    /**
     * @return the full Url of the CouchDB QoE server
     */
    public String getFullUrlQoECouchDB()
	{
		return metaServerQoEConfigurationTO.getUrlQoECouchDB();
	}

	/**
     * @return the CouchDB auth token
     */
    public String getTokenCouchDB()
	{
		// tokenCouchDB has no XmlElement annotation, but under FIELD access JAXB still binds it,
		// to an element named tokenCouchDB. No constructor sets it, so it only gets a value
		// through unmarshalling.
		return tokenCouchDB;
	}

	/**
	 * @return the host from the CouchDB QoE server URL
	 */
    public String getHostQoECouchDB()
	{
		return URLUtils.getHost(metaServerQoEConfigurationTO.getUrlQoECouchDB());
	}

	/**
	 * @return the port from the CouchDB QoE server URL
	 */
    public Integer getPortQoECouchDB()
	{
		return URLUtils.getPort(metaServerQoEConfigurationTO.getUrlQoECouchDB(), null);
	}

    /**
     * @return the database used in QoE CouchDB server
     */
    public String getDbQoECouchDB()
	{
		return metaServerQoEConfigurationTO.getDbQoECouchDB();
	}
    
    /**
     * @return the full Url of the CouchDB EPG server
     */
    public String getFullUrlEPGCouchDB()
    {
        return metaServerEPGConfigurationTO.getUrlEPGCouchDB();
    }

    /**
     * @return the host from the CouchDB EPG server URL
     */
    public String getHostEPGCouchDB()
    {
        return URLUtils.getHost(metaServerEPGConfigurationTO.getUrlEPGCouchDB());
    }

    /**
     * @return the port from the CouchDB EPG server URL
     */
    public Integer getPortEPGCouchDB()
    {
        return URLUtils.getPort(metaServerEPGConfigurationTO.getUrlEPGCouchDB(), null);
    }
    
    /**
     * @return the database used in EPG CouchDB server
     */
    public String getDbEPGCouchDB()
    {
        return metaServerEPGConfigurationTO.getDbEPGCouchDB();
    }
    
    /**
     * The value is passed through unchanged from the EPG section. No range check is made here, and
     * the result may be null.
     */
    public Integer getAvailableEpgHours()
    {
        return metaServerEPGConfigurationTO.getAvailableEpgHours();
    }

    /**
     * This is a pass-through like getAvailableEpgHours and may be null. No relation between the
     * two hour values is enforced at this level.
     */
    public Integer getAvailableFutureEpgHours()
    {
        return metaServerEPGConfigurationTO.getAvailableFutureEpgHours();
    }
    
    public String getTokenEPGCouchDB()
    {
        return metaServerEPGConfigurationTO.getTokenEPGCouchDB();
    }
    
    public ChannelsFacadeDelegateType getChannelsFacadeDelegateType()
    {
        return metaServerEPGConfigurationTO.getChannelsFacadeDelegateType();
    }
    
    public String getCasType()
    {
        return metaServerCASDRMConfigurationTO.getCasType();
    }

    public SafeViewCASConnectorConfigurationTO getSafeViewCASConnectorConfigurationTO()
    {
        return metaServerCASDRMConfigurationTO.getSafeViewCASConnectorConfigurationTO();
    }

    public String getPmsType()
    {
        return metaServerPMSConnectorConfigurationTO.getPmsType();
    }

    public LambdaPMSConnectorConfigurationTO getLambdaPMSConnectorConfigurationTO()
    {
        return metaServerPMSConnectorConfigurationTO.getLambdaPMSConnectorConfigurationTO();
    }

    public FidelioPMSConnectorConfigurationTO getFidelioPMSConnectorConfigurationTO()
    {
        return metaServerPMSConnectorConfigurationTO.getFidelioPMSConnectorConfigurationTO();
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object other)
	{
		boolean isEquals = false;

		// instanceof is false for null, so equals(null) returns false and the cast below is only
		// reached for a real MetaServerConfigurationTO.
		if (other instanceof MetaServerConfigurationTO == false)
		{
			isEquals = false;
		}
		else
		{
			final MetaServerConfigurationTO castOther = (MetaServerConfigurationTO) other;
			// Equality is built from selected leaf values, not from whole sections. Teletext
			// reload and cache times, the NPVR host, ports and type generator, the audimetry
			// interval and tokenCouchDB are not compared. Two objects that differ only in those
			// values are therefore equal.
			isEquals = new EqualsBuilder()//
					.append(this.metaServerAssetManagerConfigurationTO.getUrlMetadataServer(), castOther.metaServerAssetManagerConfigurationTO.getUrlMetadataServer())//
					.append(this.metaServerAssetManagerConfigurationTO.getLoginMetadataServer(), castOther.metaServerAssetManagerConfigurationTO.getLoginMetadataServer())//
					.append(this.metaServerAssetManagerConfigurationTO.getPasswordMetadataServer(),castOther.metaServerAssetManagerConfigurationTO.getPasswordMetadataServer())//
					.append(this.metaServerAssetManagerConfigurationTO.getUrlAnnotationsServer(), castOther.metaServerAssetManagerConfigurationTO.getUrlAnnotationsServer())//
					.append(this.metaServerLimgenConfigurationTO.getUrlLimgenServer(), castOther.metaServerLimgenConfigurationTO.getUrlLimgenServer())//
					.append(this.metaServerTeletextConfigurationTO.getUrlTeletextServer(), castOther.metaServerTeletextConfigurationTO.getUrlTeletextServer())//
					.append(this.metaServerNPVRServerConfigurationTO.getUrlNetPVRServer(), castOther.metaServerNPVRServerConfigurationTO.getUrlNetPVRServer())//
					.append(this.metaServerAudimetryConfigurationTO.getUrlCouchDB(), castOther.metaServerAudimetryConfigurationTO.getUrlCouchDB())//
					.append(this.metaServerAudimetryConfigurationTO.getDbCouchDB(), castOther.metaServerAudimetryConfigurationTO.getDbCouchDB())//
					.append(this.metaServerAudimetryConfigurationTO.getDataQueryUrl(), castOther.metaServerAudimetryConfigurationTO.getDataQueryUrl())//
					.append(this.metaServerQoEConfigurationTO.getUrlQoECouchDB(), castOther.metaServerQoEConfigurationTO.getUrlQoECouchDB())//
					.append(this.metaServerQoEConfigurationTO.getDbQoECouchDB(), castOther.metaServerQoEConfigurationTO.getDbQoECouchDB())//
					.append(this.metaServerEPGConfigurationTO.getUrlEPGCouchDB(), castOther.metaServerEPGConfigurationTO.getUrlEPGCouchDB())//
					.append(this.metaServerEPGConfigurationTO.getDbEPGCouchDB(), castOther.metaServerEPGConfigurationTO.getDbEPGCouchDB())//
					.append(this.metaServerEPGConfigurationTO.getAvailableEpgHours(), castOther.metaServerEPGConfigurationTO.getAvailableEpgHours())//
					.append(this.metaServerEPGConfigurationTO.getAvailableFutureEpgHours(), castOther.metaServerEPGConfigurationTO.getAvailableFutureEpgHours())//
					.append(this.metaServerEPGConfigurationTO.getTokenEPGCouchDB(), castOther.metaServerEPGConfigurationTO.getTokenEPGCouchDB())//
					.append(this.metaServerEPGConfigurationTO.getChannelsFacadeDelegateType(), castOther.metaServerEPGConfigurationTO.getChannelsFacadeDelegateType())//
					.append(this.metaServerCASDRMConfigurationTO.getCasType(), castOther.metaServerCASDRMConfigurationTO.getCasType())//
					.append(this.metaServerCASDRMConfigurationTO.getSafeViewCASConnectorConfigurationTO(), castOther.metaServerCASDRMConfigurationTO.getSafeViewCASConnectorConfigurationTO())//
                    .append(this.metaServerPMSConnectorConfigurationTO.getPmsType(), castOther.metaServerPMSConnectorConfigurationTO.getPmsType())//
                    .append(this.metaServerPMSConnectorConfigurationTO.getLambdaPMSConnectorConfigurationTO(), castOther.metaServerPMSConnectorConfigurationTO.getLambdaPMSConnectorConfigurationTO())//
                    .append(this.metaServerPMSConnectorConfigurationTO.getFidelioPMSConnectorConfigurationTO(), castOther.metaServerPMSConnectorConfigurationTO.getFidelioPMSConnectorConfigurationTO())//
					.isEquals();
		}

		return isEquals;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		int hashCode = 0;

		// This list must keep the same values as equals. If a value is compared there but not
		// hashed here, or the reverse, equal objects can get different hash codes, and HashMap and
		// HashSet lookups then fail.
		hashCode = new HashCodeBuilder()//
				.append(this.metaServerAssetManagerConfigurationTO.getUrlMetadataServer())//
				.append(this.metaServerAssetManagerConfigurationTO.getLoginMetadataServer())//
				.append(this.metaServerAssetManagerConfigurationTO.getPasswordMetadataServer())//
				.append(this.metaServerAssetManagerConfigurationTO.getUrlAnnotationsServer())//
				.append(this.metaServerLimgenConfigurationTO.getUrlLimgenServer())//
				.append(this.metaServerTeletextConfigurationTO.getUrlTeletextServer())//
				.append(this.metaServerNPVRServerConfigurationTO.getUrlNetPVRServer())//
				.append(this.metaServerAudimetryConfigurationTO.getUrlCouchDB())//
				.append(this.metaServerAudimetryConfigurationTO.getDbCouchDB())//
				.append(this.metaServerAudimetryConfigurationTO.getDataQueryUrl())//
                .append(this.metaServerQoEConfigurationTO.getUrlQoECouchDB())//
                .append(this.metaServerQoEConfigurationTO.getDbQoECouchDB())//
                .append(this.metaServerEPGConfigurationTO.getUrlEPGCouchDB())//
                .append(this.metaServerEPGConfigurationTO.getDbEPGCouchDB())//
                .append(this.metaServerEPGConfigurationTO.getAvailableEpgHours())//
                .append(this.metaServerEPGConfigurationTO.getAvailableFutureEpgHours())//
                .append(this.metaServerEPGConfigurationTO.getTokenEPGCouchDB())//
                .append(this.metaServerEPGConfigurationTO.getChannelsFacadeDelegateType())//
                .append(this.metaServerCASDRMConfigurationTO.getCasType())//
                .append(this.metaServerCASDRMConfigurationTO.getSafeViewCASConnectorConfigurationTO())//
                .append(this.metaServerPMSConnectorConfigurationTO.getPmsType())//
                .append(this.metaServerPMSConnectorConfigurationTO.getLambdaPMSConnectorConfigurationTO())//
                .append(this.metaServerPMSConnectorConfigurationTO.getFidelioPMSConnectorConfigurationTO())//
				.toHashCode();

		return hashCode;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// MULTI_LINE_STYLE prints one value per line. appendSuper adds Object.toString, so the
		// class name and identity hash appear first, and two equal objects still print
		// differently.
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)//
				.appendSuper(super.toString())//
				.append("urlMetadataServer", this.metaServerAssetManagerConfigurationTO.getUrlMetadataServer())//
				.append("loginMetadataServer", this.metaServerAssetManagerConfigurationTO.getLoginMetadataServer())//
				.append("passwordMetadataServer", this.metaServerAssetManagerConfigurationTO.getPasswordMetadataServer() == null ? null : "********")//
				.append("urlAnnotationsServer", this.metaServerAssetManagerConfigurationTO.getUrlAnnotationsServer())//
				.append("urlLimgenServer", this.metaServerLimgenConfigurationTO.getUrlLimgenServer())//
				.append("urlTeletextServer", this.metaServerTeletextConfigurationTO.getUrlTeletextServer())//
				.append("urlNetPVRServer", this.metaServerNPVRServerConfigurationTO.getUrlNetPVRServer())//
				.append("urlCouchDB", this.metaServerAudimetryConfigurationTO.getUrlCouchDB())//
				.append("dbCouchDB", this.metaServerAudimetryConfigurationTO.getDbCouchDB())//
				.append("dataQueryUrl", this.metaServerAudimetryConfigurationTO.getDataQueryUrl())//
                .append("urlQoECouchDB", this.metaServerQoEConfigurationTO.getUrlQoECouchDB())//
                .append("dbQoECouchDB", this.metaServerQoEConfigurationTO.getDbQoECouchDB())//
                .append("urlEPGCouchDB", this.metaServerEPGConfigurationTO.getUrlEPGCouchDB())//
                .append("dbEPGCouchDB", this.metaServerEPGConfigurationTO.getDbEPGCouchDB())//
                .append("availableEpgHours", this.metaServerEPGConfigurationTO.getAvailableEpgHours())//
                .append("availableFutureEpgHours", this.metaServerEPGConfigurationTO.getAvailableFutureEpgHours())//
                .append("tokenEPGCouchDB", this.metaServerEPGConfigurationTO.getTokenEPGCouchDB())//
                .append("channelsFacadeDelegateType", this.metaServerEPGConfigurationTO.getChannelsFacadeDelegateType())//
                .append("casType", this.metaServerCASDRMConfigurationTO.getCasType())//
                .append("safeViewCASConnectorConfigurationTO", this.metaServerCASDRMConfigurationTO.getSafeViewCASConnectorConfigurationTO())//
                .append("pmsType", this.metaServerPMSConnectorConfigurationTO.getPmsType())//
                .append("lambdaPMSConnectorConfigurationTO", this.metaServerPMSConnectorConfigurationTO.getLambdaPMSConnectorConfigurationTO())//
                .append("fidelioPMSConnectorConfigurationTO", this.metaServerPMSConnectorConfigurationTO.getFidelioPMSConnectorConfigurationTO())//
				;

		return builder.toString();
	}
}
