/*
 * Chooses a specific-DAO implementation from a video server's type: VoDKA_TICKETS, SWISSTV, and
 * WOWZA or WOWZA_AES each get their own class, and every other type gets the dummy DAO.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerType;

public class SQLVideoServerSpecificDAOFactory {
	
    private SQLVideoServerSpecificDAOFactory(){
	// Class constructor
    }
    
    
    /**
     * Returns a new instance on every call, with no caching; videoServerTO and its type must be
     * non-null, because equals is called on the type.
     */
    public static SQLVideoServerSpecificDAO<? extends VideoServerTO> getDAO(final VideoServerTO videoServerTO) {
		
		if (videoServerTO.getVideoServerType().equals(VideoServerType.VoDKA_TICKETS)) {
			
			return new StandardSQLVideoServerVoDKATicketsDAO();
			
		} 
        else if (videoServerTO.getVideoServerType().equals(VideoServerType.SWISSTV)) {
			
	        return new StandardSQLVideoServerSwissTVDAO();
	        
		} else if (videoServerTO.getVideoServerType().equals(VideoServerType.WOWZA) 
				|| videoServerTO.getVideoServerType().equals(VideoServerType.WOWZA_AES)) {
			
	        return new StandardSQLVideoServerWowzaDAO();
	        
		} else 
	        return new StandardSQLVideoServerDummyDAO();
		
	}
	
}
