/*
 * Holds a tag tree node id and, when execute runs, asks the delegate for the default basic package
 * configuration of that node as a DefaultBasicPackageTO.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindDefaultBasicPackageConfigurationByTagNodeIdAction implements
        CacheProcessorAction<DefaultBasicPackageTO>
{

    private ConfigurationFacadeDelegate delegate;
    /**
     * Fixed for each instance, so every node id needs its own action.
     */
    private Long tagTreeNodeId;

    public FindDefaultBasicPackageConfigurationByTagNodeIdAction(ConfigurationFacadeDelegate delegate,
            Long tagTreeNodeId)
    {
        this.delegate = delegate;
        this.tagTreeNodeId = tagTreeNodeId;
    }

    @Override
    public DefaultBasicPackageTO execute() throws InstanceNotFoundException, InternalErrorException
    {
        // InstanceNotFoundException and InternalErrorException from the delegate propagate
        // unchanged, and no fallback value is supplied.
        return delegate.findDefaultBasicPackageConfigurationByTagNodeId(tagTreeNodeId);
    }
}
