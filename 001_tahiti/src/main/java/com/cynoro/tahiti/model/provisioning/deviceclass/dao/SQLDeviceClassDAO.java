/*
 * Declares data access for device class rows keyed by String, with only the generic operations
 * inherited.
 */
package com.cynoro.tahiti.model.provisioning.deviceclass.dao;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLDeviceClassDAO extends SQLGenericDAO<String, DeviceClassTO> {

}
