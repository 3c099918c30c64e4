/*
 * Reads the memcached server setting from the configuration returned by the configuration facade
 * delegate and turns it into AuxCacheServerTO entries. The setting is one string of
 * space-separated host:port pairs, the format UpdateAuxCacheServersAction writes.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AuxCacheServerTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

public class FindAuxCacheServersAction {
	
	
	public FindAuxCacheServersAction() {
	    super();
	}
	
	public Collection<AuxCacheServerTO> execute() throws InternalErrorException {
		
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        PropertiesConfigurationTO propertiesConfigurationTO=configurationFacadeDelegate.findPropertiesConfiguration();
        GenericPropertiesTO genericPropertiesTO=propertiesConfigurationTO.getGenericPropertiesTO();
        
        // An empty or null setting yields an empty list, never null.
        if(!(StringUtils.emptyOrNull(genericPropertiesTO.getMemcachedURL()))) {
	        Collection<AuxCacheServerTO> result = new ArrayList<AuxCacheServerTO>();
	        // With a space delimiter, repeated spaces produce no empty tokens, so "a:1  b:2" gives
	        // two servers.
	        StringTokenizer st = new StringTokenizer(genericPropertiesTO.getMemcachedURL()," ");
			while (st.hasMoreTokens()) {
				String server = st.nextToken();
	    		String[] hostAndPort = server.split(":");
	    		result.add(new AuxCacheServerTO(hostAndPort[0], new Integer(hostAndPort[1])));
			}
	        return result;
        }
        else {
        	return new ArrayList<AuxCacheServerTO>();
        }
    }
}
