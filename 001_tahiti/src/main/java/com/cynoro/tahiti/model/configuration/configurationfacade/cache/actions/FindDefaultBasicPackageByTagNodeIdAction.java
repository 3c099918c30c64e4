/*
 * Defers the delegate's lookup of the default basic package for a tag tree node id, returning a
 * BasicPackageTO when execute runs.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindDefaultBasicPackageByTagNodeIdAction implements CacheProcessorAction<BasicPackageTO>
{

    private ConfigurationFacadeDelegate delegate;
    /**
     * Set once in the constructor and not checked, so a null id goes to the delegate.
     */
    private Long tagTreeNodeId;

    public FindDefaultBasicPackageByTagNodeIdAction(ConfigurationFacadeDelegate delegate,
            Long tagTreeNodeId)
    {
        this.delegate = delegate;
        this.tagTreeNodeId = tagTreeNodeId;
    }
    
    @Override
    public BasicPackageTO execute() throws InstanceNotFoundException, InternalErrorException
    {
        // Unlike FindDefaultBasicPackageConfigurationByTagNodeIdAction, this returns the package
        // itself rather than its DefaultBasicPackageTO configuration.
        return delegate.findDefaultBasicPackageByTagNodeId(tagTreeNodeId);
    }
}
