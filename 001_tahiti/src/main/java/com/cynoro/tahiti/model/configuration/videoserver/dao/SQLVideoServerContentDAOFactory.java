/*
 * Lazily creates one StandardSQLVideoServerContentDAO and keeps it in a static field, so later
 * getDAO calls return that same instance.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLVideoServerContentDAOFactory {
    
    private static SQLVideoServerContentDAO dao;
    
    /**
     * Class constructor.
     */
    private SQLVideoServerContentDAOFactory() {
	
    }

    /**
     * Get {@link SQLVideoServerContentDAO}.
     * 
     * @return SQLVideoServerContentDAO
     * @throws InternalErrorException 
     */
    public static SQLVideoServerContentDAO getDAO() throws InternalErrorException {

	// Only the first call builds the instance; later calls skip creation.
	if (dao == null) {
	    dao = new StandardSQLVideoServerContentDAO();
	}
	return dao;
    }
}
