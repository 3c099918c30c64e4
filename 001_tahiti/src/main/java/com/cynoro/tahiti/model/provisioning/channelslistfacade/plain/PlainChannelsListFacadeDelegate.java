/*
 * Serves ChannelsListFacadeDelegate for one account device at a time. It reads the device's
 * channel redefinitions, numbers and visibility, writes changed numbers or visibility, and resets
 * either numbers (with or without a ChannelDataType) or visibility. Each method builds one action
 * from its arguments and passes it to PlainActionProcessor.process, with the data source held by
 * PlainFacadeDelegate. Unlike the plug-in delegates, the find methods return that result without a
 * cast, so its type follows from the action given to process. The write methods take a collection
 * of TOs rather than an account device.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.ChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions.FindChannelsNumbersAction;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions.FindChannelsRedefinitionsAction;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions.FindChannelsVisibilityAction;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions.ResetChannelsNumbersAction;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions.ResetChannelsVisibilityAction;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions.UpdateChannelsNumbersAction;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions.UpdateChannelsVisibilityAction;
import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each facade call as the matching action of plain/actions, through PlainActionProcessor
 * against getDataSource(); an action that takes no connection runs on its own. Checked
 * exceptions the method declares are rethrown unchanged, and anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainChannelsListFacadeDelegate extends PlainFacadeDelegate
        implements ChannelsListFacadeDelegate {

    /**
     * Passes null to PlainFacadeDelegate in place of a FacadeDataSource; the second constructor
     * supplies one.
     */
    public PlainChannelsListFacadeDelegate() {
        super(null);
    }

    public PlainChannelsListFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * This class keeps no cache, so there is nothing to refresh.
     */
    @Override
    public void refreshChannelLists() {
    }

    @Override
    public Collection<ChannelRedefinitionTO> findChannelsRedefinitions(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException {
        // The device TO is handed to the action unchanged; this method reads nothing from it.
        FindChannelsRedefinitionsAction action = new FindChannelsRedefinitionsAction(
                accountDeviceTO);
        try {
            // No cast is needed, so process is typed here to give back the action's collection of
            // ChannelRedefinitionTO.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelNumberTO> findChannelsNumbers(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException {
        // Same path as the redefinition lookup, for channel numbers.
        FindChannelsNumbersAction action = new FindChannelsNumbersAction(accountDeviceTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelVisibilityTO> findChannelsVisibility(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException {
        // Same path again, for channel visibility.
        FindChannelsVisibilityAction action = new FindChannelsVisibilityAction(accountDeviceTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateChannelsNumbers(Collection<ChannelNumberTO> channelNumberTOs)
            throws InstanceNotFoundException, InternalErrorException {
        // The whole collection goes into one action and one process call, not a call per TO.
        UpdateChannelsNumbersAction action = new UpdateChannelsNumbersAction(channelNumberTOs);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // An unknown entry is passed through as InstanceNotFoundException when the action
            // throws it, not wrapped.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateChannelsVisibility(Collection<ChannelVisibilityTO> channelVisibilityTOs)
            throws InstanceNotFoundException, InternalErrorException {
        // Mirror of the number update for visibility, with the same pass-through of
        // InstanceNotFoundException.
        UpdateChannelsVisibilityAction action = new UpdateChannelsVisibilityAction(
                channelVisibilityTOs);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void resetChannelsNumbers(AccountDeviceTO accountDeviceTO,
            ChannelDataType channelDataType) throws InternalErrorException {
        // Of the two ResetChannelsNumbersAction constructors, this one adds a ChannelDataType to
        // narrow the reset; the overload below passes the device alone.
        ResetChannelsNumbersAction action = new ResetChannelsNumbersAction(
                accountDeviceTO, channelDataType);
        try {
            // Nothing is returned; the action's result, if any, is dropped.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void resetChannelsNumbers(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException {
        // The device alone goes to the action; what a reset without a ChannelDataType covers is
        // decided inside it.
        ResetChannelsNumbersAction action = new ResetChannelsNumbersAction(accountDeviceTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void resetChannelsVisibility(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException {
        // Visibility has only this device-wide reset, with no ChannelDataType overload.
        ResetChannelsVisibilityAction action = new ResetChannelsVisibilityAction(accountDeviceTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
