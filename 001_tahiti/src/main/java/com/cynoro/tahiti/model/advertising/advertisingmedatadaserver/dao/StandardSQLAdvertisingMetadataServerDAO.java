/*
 * Implements the metadata server DAO purely through the generic SQL base class, which receives the
 * annotated transfer-object class describing the table and its columns.
 */
package com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao;

import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLAdvertisingMetadataServerDAO extends
    IGSQLGenericDAO<Long, AdvertisingMetadataServerTO> implements
    SQLAdvertisingMetadataServerDAO {

  public StandardSQLAdvertisingMetadataServerDAO() {
    super(AdvertisingMetadataServerTO.class);
  }

}
