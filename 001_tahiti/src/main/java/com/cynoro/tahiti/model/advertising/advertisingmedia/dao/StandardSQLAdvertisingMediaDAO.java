/*
 * Implements the advertising media DAO on the generic SQL base, adding a type lookup built as an
 * equality filter on the advertisingType column.
 */
package com.cynoro.tahiti.model.advertising.advertisingmedia.dao;

import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLAdvertisingMediaDAO extends
    IGSQLGenericDAO<Long, AdvertisingMediaTO> implements SQLAdvertisingMediaDAO {

  public StandardSQLAdvertisingMediaDAO() {
    super(AdvertisingMediaTO.class);
  }

  @Override
  public Collection<AdvertisingMediaTO> findByType(Connection conn,
      AdvertisingTypeEnum type) throws InternalErrorException {
    // Matches the column against type.toString(), so stored values must use that exact text; a
    // null type throws NullPointerException before any query is built.
    return super.findByCriteria(conn, new QueryCriteria(new QueryFilterEq(
        "advertisingType", type.toString())));
  }

}
