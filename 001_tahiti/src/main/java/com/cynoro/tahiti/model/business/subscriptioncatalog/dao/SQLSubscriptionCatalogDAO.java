/*
 * Declares the data access contract for catalog entries: the generic SQL operations keyed by Long,
 * plus findAllByPosition, which reads entries through a JDBC connection the caller supplies.
 */
package com.cynoro.tahiti.model.business.subscriptioncatalog.dao;

import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLSubscriptionCatalogDAO extends SQLGenericDAO<Long, SubscriptionCatalogTO> {

    Collection<SubscriptionCatalogTO> findAllByPosition(Connection connection) throws InternalErrorException;

}
