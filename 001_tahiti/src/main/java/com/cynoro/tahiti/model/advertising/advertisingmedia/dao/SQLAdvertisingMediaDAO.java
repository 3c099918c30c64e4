/*
 * Declares the advertising media DAO: the generic Long-keyed SQL operations plus a lookup
 * returning the media rows of a given advertising type over a caller-supplied connection.
 */
package com.cynoro.tahiti.model.advertising.advertisingmedia.dao;

import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLAdvertisingMediaDAO extends
    SQLGenericDAO<Long, AdvertisingMediaTO> {

  Collection<AdvertisingMediaTO> findByType(Connection conn,
      AdvertisingTypeEnum type) throws InternalErrorException;

}
