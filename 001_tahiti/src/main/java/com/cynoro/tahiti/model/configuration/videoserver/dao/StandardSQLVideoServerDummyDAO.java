/*
 * Implements the type-specific video server calls with pass-through reads and no-op writes. create
 * and findByVideoServer hand back the very object they were given, while update and remove touch
 * no table. A server routed here therefore keeps only the data handled by
 * StandardSQLVideoServerDAO.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public class StandardSQLVideoServerDummyDAO  
		extends IGSQLGenericDAO<Long, VideoServerTO>
		implements SQLVideoServerDummyDAO {
	
	public StandardSQLVideoServerDummyDAO() {

		super(VideoServerTO.class);
	}
	
	/**
	 * No insert happens, so the returned object keeps whatever id the caller had set.
	 */
	public VideoServerTO create(Connection connection, VideoServerTO videoServerTO)
															throws InternalErrorException {
		
		
		return videoServerTO;
	}

	public VideoServerTO findByVideoServer(Connection connection, VideoServerTO videoServerTO)
															throws InternalErrorException {
		
		return videoServerTO;
	}
	
	public void update(Connection connection, VideoServerTO videoServerTO)
														throws InternalErrorException, InstanceNotFoundException {
		
	}
	
	public void remove(Connection connection, Long id)
																throws InternalErrorException, InstanceNotFoundException {
			}
}
