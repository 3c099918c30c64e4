/*
 * Supplies FirmwareTO.class to IGSQLGenericDAO, whose inherited methods implement all of
 * SQLFirmwareDAO with String keys.
 */
package com.cynoro.tahiti.model.provisioning.firmware.dao;

import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLFirmwareDAO extends IGSQLGenericDAO<String,FirmwareTO> implements SQLFirmwareDAO {
	
	public StandardSQLFirmwareDAO() {
		super(FirmwareTO.class);
	}
}
