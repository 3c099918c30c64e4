package com.cynoro.tahiti.model.configuration.wowzaaessharedkey.dao;

import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.to.WowzaAESSharedKeyTO;
import com.cynoro.util.dao.SQLGenericDAO;

/**
 * Interfaz DAO de la tabla "WowzaAESSharedKey"
 * 
 *
 */
public interface SQLWowzaAESSharedKeyDAO extends SQLGenericDAO<Long, WowzaAESSharedKeyTO> {

}
