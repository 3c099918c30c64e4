/*
 * Declares the data-access contract for metadata server records keyed by Long, adding nothing
 * beyond the generic SQL operations.
 */
package com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao;

import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLAdvertisingMetadataServerDAO extends
    SQLGenericDAO<Long, AdvertisingMetadataServerTO> {

}
