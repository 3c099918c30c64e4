/*
 * Refreshes the memcached client for each given cache type, doing no database work with the
 * connection it receives.
 */
package com.cynoro.tahiti.model.cache.cacheversionfacade.plain.actions;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class RefreshCachesAction implements TransactionalPlainAction<Object> {

	private String[] types;

	public RefreshCachesAction( String[] types ) {

		this.types = types;

	}

	@Override
	public Object execute(DataConnection dc) throws InternalErrorException {

		// A null array does nothing, and each entry is passed in order to the shared
		// MemcachedClientManager instance.
		if (types != null) {
			for (String type : types) {
				MemcachedClientManager.getInstance().refresh(type);
			}
		}

		return null;

	}

}
