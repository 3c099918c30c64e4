package com.cynoro.tahiti.model.configuration.videoserveraction.dao;

import com.cynoro.tahiti.model.configuration.videoserveraction.to.VideoServerActionTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.List;

/**
 * Defines the CRUD operations to be used with the SQL streaming server action transfer object.
 */
public interface SQLVideoServerActionDAO extends SQLGenericDAO<Long, VideoServerActionTO> {
	
	/**
	 * Finds out all the streaming server actions given the id and application of a streaming server.
	 * The returned list of streaming server actions will be sorted by its creation date.
	 * 
	 * @param connection 		The connection must already started with the transaction.	
	 * @param videoServerId 	The id of the video server to be considered.
	 * @param appName			The name of the application to be considered.
	 * @return					The complete list of video server actions sorted by its creation date for the 
	 * 							given video server.
	 * @throws InternalErrorException 
	 */
	public List<VideoServerActionTO> findByVideoServerIdAndAppNameSortByCreationDate(Connection connection, Long videoServerId, String appName) throws InternalErrorException;


}
