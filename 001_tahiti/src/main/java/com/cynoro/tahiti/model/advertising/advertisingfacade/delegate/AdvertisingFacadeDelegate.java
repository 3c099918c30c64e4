/*
 * Operations the advertising layer offers, grouped as metadata server, configuration, view counts,
 * media and tag node lookups. The media-details action in this document combines several of them.
 * It reads the config and the account's view counts, lists media by type and the tag node links,
 * then the per-asset counts, to pick one media item. Implementations come from
 * AdvertisingFacadeDelegateFactory, which by default wraps a plain delegate in a caching one.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaTypeDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.AdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface AdvertisingFacadeDelegate {

    // Metadata Server methods

    public void initAdvertisingMetadataServer() throws InternalErrorException;

    /**
     * Per the test in this document, updating also sets the "advertising" communication
     * configuration to the new server's host, port, login and password.
     */
    public void updateAdvertisingMedatataServer(
            AdvertisingMetadataServerTO advertisingMetadataServer)
            throws InternalErrorException;

    /**
     * The test in this document expects null when no server is stored; the backing action returns
     * the first stored server otherwise.
     */
    public AdvertisingMetadataServerTO findAdvertisingMetadataServer()
            throws InternalErrorException;

    // Config methods

    public AdvertisingConfigTO findAdvertisingConfig()
            throws InternalErrorException;

    /**
     * Replaces the stored configuration that findAdvertisingConfig reads, including the view caps
     * and frequencies the media-details action checks.
     */
    public void updateAdvertisingConfig(
            AdvertisingConfigTO advertisingConfigTO)
            throws InternalErrorException;

    // Views methods

    public CurrentAdvertisingVisualizationTO findCurrentAdvertisingByAccountId(
            Long accountId) throws InternalErrorException;

    /**
     * Gives the view counts of one account for one asset, used to enforce each media item's own
     * daily, weekly and monthly caps.
     */
    public CurrentAdvertisingVisualizationTO findCurrentAdvertisingByAccountIdAndAssetId(
            Long accountId, String assetId) throws InternalErrorException;

    /**
     * Records a play so it is counted by the two find-current methods above.
     */
    public void notifyPlayAdvertising(AdvertisingVisualizationTO viewTO)
            throws InternalErrorException;

    // Media methods

    public Collection<AdvertisingMediaTO> findAdvertisingMediaByType(
            AdvertisingTypeEnum type) throws InternalErrorException;

    /**
     * Returns the media grouped by type, the shape that updateAdvertisingMediaDetails accepts
     * back.
     */
    public Collection<AdvertisingMediaTypeDetailsTO> findAllAdvertisingMediaDetails()
            throws InternalErrorException;

    /**
     * Declares InstanceNotFoundException, so a listed media item that no longer exists can make
     * the whole update fail.
     */
    public void updateAdvertisingMediaDetails(
            Collection<AdvertisingMediaTypeDetailsTO> advertisingMediaList)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * The action behind this throws InstanceNotFoundException whenever no media can be served,
     * including when caps or the frequency roll block the view.
     */
    public AdvertisingMediaDetailsTO findAdvertisingMediaDetailsByAccountAndType(
            AccountDeviceTO accountDevice, AdvertisingTypeEnum type)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * The batch overload takes many asset ids; the single-id overload below takes one.
     */
    public void removeAdvertisingMediaByAssetId(
            Collection<String> sdPreviewAssetIds)
            throws InternalErrorException;

    /**
     * Overload for one asset id.
     */
    public void removeAdvertisingMediaByAssetId(String sdPreviewAssetId)
            throws InternalErrorException;

    // Tag Node methods

    public Collection<AdvertisingTagTreeNodeTO> findAdvertisingTagNodeByTagNodeIdOrNull(
            Long tagNodeId) throws InternalErrorException;

}
