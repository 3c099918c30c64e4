/*
 * Declares the tag tree node DAO: generic Long-keyed SQL operations plus a lookup for rows tied to
 * a given tag node id or to no tag node at all.
 */
package com.cynoro.tahiti.model.advertising.advertisingtagtreenode.dao;

import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLAdvertisingTagTreeNodeDAO extends
    SQLGenericDAO<Long, AdvertisingTagTreeNodeTO> {
  Collection<AdvertisingTagTreeNodeTO> findByTagNodeIdOrNull(Connection conn,
      Long tagNodeId) throws InternalErrorException;
}
