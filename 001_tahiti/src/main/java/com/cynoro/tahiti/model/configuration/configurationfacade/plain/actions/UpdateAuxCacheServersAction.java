/*
 * Serializes the given cache servers into a space-separated host:port string and reinitializes the
 * shared MemcachedClientManager with those addresses. It then stores the string in
 * PropertiesConfiguration as the memcached URL, which FindAuxCacheServersAction parses back.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.AuxCacheServerTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;
import com.cynoro.util.utils.StringUtils;

import java.util.Collection;
import java.util.Iterator;

import net.spy.memcached.AddrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateAuxCacheServersAction {
	
	/**
	 * Supplied at construction and iterated by execute, so it must not be null.
	 */
	private Collection<AuxCacheServerTO> auxCacheServerTOs;
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	public UpdateAuxCacheServersAction(Collection<AuxCacheServerTO> auxCacheServerTOs) {
	    super();
	    this.auxCacheServerTOs = auxCacheServerTOs;
	}
	
	public void execute() throws InternalErrorException {
        
		PropertiesConfiguration propertiesConfiguration=PropertiesConfiguration.getInstance();
		StringBuffer auxCacheServers = new StringBuffer("");
		Iterator<AuxCacheServerTO> serversIterator = auxCacheServerTOs.iterator();
		while (serversIterator.hasNext()) {
			AuxCacheServerTO auxCacheServerTO = serversIterator.next();
			auxCacheServers.append(auxCacheServerTO.getHost());
			auxCacheServers.append(":");
			auxCacheServers.append(auxCacheServerTO.getPort());
			// Each pair is followed by a space, and the trim below removes the last one: two
			// servers give "h1:11211 h2:11212".
			auxCacheServers.append(" ");
		}
		
		String servers = auxCacheServers.toString().trim();
		
		//Updating MemcachedClientManager
		if(!(StringUtils.emptyOrNull(servers)))
		{
			// Any failure while parsing addresses or initializing is logged and rethrown before
			// the property is saved, so the stored URL keeps its previous value.
			try {
				MemcachedClientManager.getInstance().initMemcached(AddrUtil.getAddresses(servers));
			} catch (Exception e) {
				logger.error("Error configuring Memcached: {}",e.getMessage());
				throw new InternalErrorException(e);
		}}
		propertiesConfiguration.setMemcachedURL(servers);
    }
}
