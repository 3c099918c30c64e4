/*
 * Standard screen saver DAO: all persistence comes from the generic SQL DAO, which is configured
 * by the ScreenSaverTO class passed to its constructor.
 */
package com.cynoro.tahiti.model.configuration.screensaver.dao;

import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLScreenSaverDAO extends IGSQLGenericDAO<Long, ScreenSaverTO>
	implements SQLScreenSaverDAO {

	public StandardSQLScreenSaverDAO() {

		super(ScreenSaverTO.class);

	}

	
}
