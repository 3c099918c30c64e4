/*
 * Screen saver persistence contract keyed by Long ids, adding nothing beyond the generic DAO
 * operations.
 */
package com.cynoro.tahiti.model.configuration.screensaver.dao;

import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLScreenSaverDAO extends SQLGenericDAO<Long, ScreenSaverTO> {
	
	
}
