package com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Facade Delegate
 */
public interface ChannelsListFacadeDelegate {

    /**
     * Refresh channels lists
     */
    public void refreshChannelLists();

    /**
     * Find available channels redefinitions
     * 
     * @param accountDeviceTO
     *            Account Details
     * 
     * @return channels redefinitions
     * @throws InternalErrorException Internal Error
     */
    public Collection<ChannelRedefinitionTO> findChannelsRedefinitions(
                                    AccountDeviceTO accountDeviceTO)
                                    throws InternalErrorException;

    /**
     * Find available channels numbers
     * 
     * @param accountDeviceTO
     *            Account Details
     * 
     * @return channels numbers
     * @throws InternalErrorException Internal Error
     */
    public Collection<ChannelNumberTO> findChannelsNumbers(
                                    AccountDeviceTO accountDeviceTO)
                                    throws InternalErrorException;

    /**
     * Find available channels visibility
     * 
     * @param accountDeviceTO
     *            Account Details
     * 
     * @return channels visibility
     * @throws InternalErrorException Internal Error
     */
    public Collection<ChannelVisibilityTO> findChannelsVisibility(
                                    AccountDeviceTO accountDeviceTO)
                                    throws InternalErrorException;

    /**
     * Update channels numbers
     * 
     * @param channelNumberTOs
     *            Channel Numbers
     * 
     * @throws InstanceNotFoundException
     *             Instance Not Found
     * @throws InternalErrorException
     *             Internal Error
     */
    public void updateChannelsNumbers(
            Collection<ChannelNumberTO> channelNumberTOs)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Update channels visibility
     * 
     * @param channelVisibilityTOs
     *            Channel Visibility
     * @throws InstanceNotFoundException
     *             Instance Not Found
     * @throws InternalErrorException
     *             Internal Error
     */
    public void updateChannelsVisibility(
            Collection<ChannelVisibilityTO> channelVisibilityTOs)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Reset channel numbers for account and channel type
     * 
     * @param accountDeviceTO
     *            Account Details
     * @param channelDataType Channel Data Type 
     * @throws InternalErrorException
     *             Internal Error
     */
    public void resetChannelsNumbers(AccountDeviceTO accountDeviceTO, ChannelDataType channelDataType)
            throws InternalErrorException;

    /**
     * Reset channel numbers for account
     * 
     * @param accountDeviceTO
     *            Account Details
     * @throws InternalErrorException
     *             Internal Error
     */
    public void resetChannelsNumbers(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException;

    /**
     * Reset channel visibilities for account
     * 
     * @param accountDeviceTO
     *            Account Details
     * @throws InternalErrorException
     *             Internal Error
     */
    public void resetChannelsVisibility(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException;
}
