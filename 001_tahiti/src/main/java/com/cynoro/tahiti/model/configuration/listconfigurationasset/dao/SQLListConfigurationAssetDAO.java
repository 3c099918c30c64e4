package com.cynoro.tahiti.model.configuration.listconfigurationasset.dao;

import com.cynoro.tahiti.model.configuration.listconfigurationasset.to.ListConfigurationAssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Data access for the ListConfigurationAsset table. Every method works on a connection supplied
 * and owned by the caller, so transaction boundaries are the caller's concern. In the
 * implementation shown, findByListConfigurationId returns assets in ascending position. An empty
 * result is an empty collection, and removing by list id never reports missing rows.
 */
public interface SQLListConfigurationAssetDAO
{
    /**
     * Creates new listConfigurationAssetTO.
     *
     * @param connection to be used.
     * @param listConfigurationAssetTO to be stored on table.
     *
     * @return listConfigurationAssetTO added to the table.
     *
     * @throws InternalErrorException on internal error.
     */
    public ListConfigurationAssetTO create(
        Connection connection,
        ListConfigurationAssetTO listConfigurationAssetTO
    ) throws InternalErrorException;

    /**
     * Returns listConfigurationAssetTOs by listConfigurationId.
     *
     * @param connection to be used.
     * @param listConfigurationId of listConfigurationAssetTO.
     *
     * @return list configuration assets for a list.
     *
     * @throws InternalErrorException on internal error.
     */
    public Collection<ListConfigurationAssetTO> findByListConfigurationId(
        Connection connection,
        Long listConfigurationId
    ) throws InternalErrorException;

    /**
     * Updates listConfigurationAssetTO.
     *
     * @param connection to be used.
     * @param listConfigurationAssetTO to be updated.
     *
     * @throws InstanceNotFoundException on instance not found.
     * @throws InternalErrorException on internal error.
     */
    public void update(
        Connection connection,
        ListConfigurationAssetTO listConfigurationAssetTO
    ) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes listConfigurationAssetTO.
     *
     * @param connection to be used.
     * @param listConfigurationAssetId to be removed.
     *
     * @throws InstanceNotFoundException on instance not found.
     * @throws InternalErrorException on internal error.
     */
    public void remove(
        Connection connection,
        Long listConfigurationAssetId
    ) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes listConfigurationAssetTOs by listConfigurationId.
     *
     * @param connection to be used.
     * @param listConfigurationId of the listConfigurationAssetTOs to be removed.
     *
     * @throws InternalErrorException on internal error.
     */
    public void removeByListConfigurationId(
        Connection connection,
        Long listConfigurationId
    ) throws InternalErrorException;
}
