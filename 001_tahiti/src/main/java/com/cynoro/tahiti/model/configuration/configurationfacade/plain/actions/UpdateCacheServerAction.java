/*
 * Runs inside the caller's transaction through the given DataConnection. The update and the later
 * read share one connection, so the server list sent to Memcached already includes the change.
 * Memcached errors are logged rather than thrown, so they cannot abort the database update.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAO;
import com.cynoro.tahiti.model.configuration.cacheserver.dao.SQLCacheServerDAOFactory;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.StringUtils;

import java.util.Collection;

import net.spy.memcached.AddrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UpdateCacheServer action: updates a cache server and reconfigures
 * Memcached with all the stored cache servers.
 *
 */
public class UpdateCacheServerAction implements TransactionalPlainAction<Object> {

	private final CacheServerTO cacheServerTO;
	

	public UpdateCacheServerAction(CacheServerTO cacheServerTO) {
		this.cacheServerTO= cacheServerTO;
	}
	

	@Override
	public Object execute(DataConnection conn) throws InternalErrorException, InstanceNotFoundException {
			
		SQLCacheServerDAO sqlCacheServerDAO = SQLCacheServerDAOFactory.getDAO();


		sqlCacheServerDAO.update(conn.getConnection(), cacheServerTO);
		
		
		// Read on the same connection after the update, so the updated row appears with its new
		// host and port.
		Collection<CacheServerTO> allCacheServerTOs = sqlCacheServerDAO.findAll(conn.getConnection());

		// Two servers a:11211 and b:11212 build "a:11211 b:11212 ", and the trim below drops the
		// trailing space.
		StringBuffer auxCacheServers = new StringBuffer("");
		for(CacheServerTO auxCacheServerTO: allCacheServerTOs){
			auxCacheServers.append(auxCacheServerTO.getHost())
							.append(":")
							.append(auxCacheServerTO.getPort())
							.append(" ");
		}

		String servers = auxCacheServers.toString().trim();

		Logger logger = LoggerFactory.getLogger(this.getClass());

		// With no stored servers the trimmed string is empty, so Memcached is left as it was
		// instead of being initialised with no addresses.
		if(!StringUtils.emptyOrNull(servers)){
			try{
				MemcachedClientManager.getInstance().initMemcached(AddrUtil.getAddresses(servers));
			} catch (Exception e){
				logger.error("Error configuring Memcached: {}", e.getMessage());
			}
		}

		// Nothing to return; the Object type argument only satisfies the interface.
		return null;
	}
		

}
