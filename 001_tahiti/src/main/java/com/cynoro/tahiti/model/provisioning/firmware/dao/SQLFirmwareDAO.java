/*
 * Generic SQL DAO contract for FirmwareTO records with String keys. It adds no methods.
 */
package com.cynoro.tahiti.model.provisioning.firmware.dao;

import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLFirmwareDAO extends SQLGenericDAO<String,FirmwareTO>{

}
