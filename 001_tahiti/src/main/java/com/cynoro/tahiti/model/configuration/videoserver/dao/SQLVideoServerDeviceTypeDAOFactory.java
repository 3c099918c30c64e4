/*
 * Lazily creates one StandardSQLVideoServerDeviceTypeDAO, stores it statically and returns it from
 * every later getDAO call.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLVideoServerDeviceTypeDAOFactory {
    
    private static SQLVideoServerDeviceTypeDAO dao;
    
    /**
     * Class constructor.
     */
    private SQLVideoServerDeviceTypeDAOFactory() {
	
    }

    /**
     * Get {@link SQLVideoServerDeviceTypeDAO}.
     * 
     * @return SQLVideoServerDeviceTypeDAO
     * @throws InternalErrorException
     */
    public static SQLVideoServerDeviceTypeDAO getDAO() throws InternalErrorException {

	// Builds the instance only while the field is still null.
	if (dao == null) {
	    dao = new StandardSQLVideoServerDeviceTypeDAO();
	}
	return dao;
    }
}
