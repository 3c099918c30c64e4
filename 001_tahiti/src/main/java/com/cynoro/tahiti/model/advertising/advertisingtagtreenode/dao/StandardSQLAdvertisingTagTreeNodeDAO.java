/*
 * Implements the tag tree node DAO on the generic SQL base, adding one query that ORs an equality
 * test with a null test on tagNodeId.
 */
package com.cynoro.tahiti.model.advertising.advertisingtagtreenode.dao;

import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QueryFilterOr;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLAdvertisingTagTreeNodeDAO extends
    IGSQLGenericDAO<Long, AdvertisingTagTreeNodeTO> implements
    SQLAdvertisingTagTreeNodeDAO {
  public StandardSQLAdvertisingTagTreeNodeDAO() {
    super(AdvertisingTagTreeNodeTO.class);
  }

  @Override
  public Collection<AdvertisingTagTreeNodeTO> findByTagNodeIdOrNull(
      Connection conn, Long tagNodeId) throws InternalErrorException {
    // Returns rows matching either branch of the OR: for tagNodeId 7, rows whose tagNodeId is 7
    // plus rows whose tagNodeId is NULL, so nodes with no tag node come back alongside those of
    // the requested one.
    return super.findByCriteria(

    conn, new QueryCriteria(

    new QueryFilterOr(

    new QueryFilter[] {

    new QueryFilterEq("tagNodeId", tagNodeId),

    new QueryFilterIsNull("tagNodeId")

    })));
  }
}
