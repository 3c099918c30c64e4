/*
 * Resolves the channel list details a set-top box device should get for one channel type. The
 * device's tag tree node is looked up first, and with no node the default list of that type is
 * returned. Otherwise the node's hierarchy is walked, and the first channel list of the type that
 * is found is expanded through the configuration facade, falling back to the default list when
 * none is found. Unlike the other actions it takes no connection and works only through facade
 * delegates.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.List;

public class FindChannelListDetailsForStbIdAction {
    
    private AccountDeviceTO accountDeviceTO;
    private ChannelDataType type;
    
    public FindChannelListDetailsForStbIdAction(AccountDeviceTO accountDeviceTO, ChannelDataType type) {
        this.accountDeviceTO = accountDeviceTO;
        this.type = type;
    }

    /**
     * A missing hierarchy, or a channel list id that cannot be found, is rethrown as
     * InternalErrorException, while a node without a list of this type is just skipped.
     */
    public ChannelListDetailsTO execute() throws InstanceNotFoundException, InternalErrorException {
        TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory.getDelegate();
        ConfigurationFacadeDelegate configurationFacade = ConfigurationFacadeDelegateFactory.getDelegate();
        
        Long tagTreeNodeId = tagTreeNodeFacadeDelegate.findTagNodeId(accountDeviceTO);
        
        // A device with no tag node gets the default list.
        if (tagTreeNodeId == null) {
            return getDefaultChannelListDetails(type);
        } else {
            List<Long> tagTreeNodeHierarchy = new ArrayList<Long>();
            try {
                tagTreeNodeHierarchy = tagTreeNodeFacadeDelegate.findHierarchyForSTBTagTreeNode(tagTreeNodeId);
            } catch (InstanceNotFoundException e) {
                throw new InternalErrorException(e);
            }
            
            // The first node in the hierarchy with a channel list of this type wins
            for (Long tagId : tagTreeNodeHierarchy) {
                STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO = null;
                try {
                    stbTagTreeNodeChannelListTO = tagTreeNodeFacadeDelegate.findChannelListForSTBTagTreeNodeByType(tagId, type);
                } catch (InstanceNotFoundException e) {
                    // A node without a list of this type is not an error, so the search moves on
                    // to the next node.
                    continue;
                }
                
                // A null result is skipped the same way as a not found exception.
                if (stbTagTreeNodeChannelListTO != null) {
                    try {
                        return configurationFacade.findChannelListDetails(stbTagTreeNodeChannelListTO.getChannelListId());
                    } catch (InstanceNotFoundException e) {
                        throw new InternalErrorException(e);
                    }
                }
                
            }
            
            // Reached when the hierarchy is empty or no node in it has a list of this type.
            return getDefaultChannelListDetails(type);
            
        }
    }
    
    
    /**
     * Returns the configuration facade's default details for the type, both when the device has no
     * tag node and when the hierarchy yields no list.
     */
    private ChannelListDetailsTO getDefaultChannelListDetails(ChannelDataType type) throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacade = ConfigurationFacadeDelegateFactory.getDelegate();
        return configurationFacade.findDefaultChannelListDetails(type);
    }
        
    

}
