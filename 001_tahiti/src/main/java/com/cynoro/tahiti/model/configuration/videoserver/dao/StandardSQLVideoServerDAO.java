/*
 * Persists a video server as a base row, a type-specific part and two child collections, contents
 * and device types. Each public method first works on the base row through the generic DAO. It
 * then asks SQLVideoServerSpecificDAOFactory for the DAO matching that server, which creates,
 * reads, updates or removes the specific part. Finally it syncs the children through their own
 * factories. Every step shares the caller's Connection and nothing here commits or rolls back, so
 * grouping the writes is left to the caller. Reads end in fillData, which attaches both child
 * collections to the returned object.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContentTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerDeviceTypeTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLVideoServerDAO 
			extends IGSQLGenericDAO<Long, VideoServerTO>
							   implements SQLVideoServerDAO {

	public StandardSQLVideoServerDAO() {
		
		super(VideoServerTO.class);
	}
	
	/**
	 * The name check works through exceptions: if findByName returns normally the name is taken
	 * and DuplicateInstanceException is thrown, and only its InstanceNotFoundException leads into
	 * the insert path.
	 */
	public VideoServerTO createCheckingDuplicates(Connection connection, VideoServerTO videoServerTO)
									throws InternalErrorException, DuplicateInstanceException {

		try {
			
			this.findByName(connection, videoServerTO.getName());
			
			throw new DuplicateInstanceException(videoServerTO.getName(), VideoServerTO.class.getName(), "id");
		}
		catch (InstanceNotFoundException infe) {
			
			// The base insert comes first because its returned object supplies the id, and the
			// specific DAO is also chosen from it.
			VideoServerTO result = this.create(connection, videoServerTO);
			
			SQLVideoServerSpecificDAO sqlVideoServerSpecificDAO = SQLVideoServerSpecificDAOFactory.getDAO(result);

			// The specific part and the child rows all key on the base row's id, so that id is
			// copied onto the input before any of them is written.
			videoServerTO.setId(result.getId());
			VideoServerTO createdVideoServerTO = sqlVideoServerSpecificDAO.create(connection, videoServerTO);
			
			
			// Children are written from the object the specific DAO returned, so each child's
			// videoServerId comes from that object's id.
			createVideoServerContents(connection, createdVideoServerTO);
			
			createVideoServerDeviceTypes(connection, createdVideoServerTO);

			return createdVideoServerTO;
			
		}
		
	}

	/**
	 * Loads the base row, lets the specific DAO picked for it return the full object, then
	 * attaches the child collections through fillData.
	 */
	public VideoServerTO findById(Connection connection, Long id)
										throws InternalErrorException, InstanceNotFoundException {
		
		VideoServerTO videoServerTO = super.findById(connection, id);
		
		SQLVideoServerSpecificDAO sqlVideoServerSpecificDAO = 
						SQLVideoServerSpecificDAOFactory.getDAO(videoServerTO);
		
		VideoServerTO specificVideoServerTO = 
						sqlVideoServerSpecificDAO.findByVideoServer(connection, videoServerTO);	
		
		return fillData(connection, specificVideoServerTO);
	}
	
	/**
	 * Runs the same per-row steps as findById for every base row, so a list of 10 servers costs
	 * one base query, 10 specific lookups and 20 child queries.
	 */
	public Collection<VideoServerTO> findAll(Connection connection)
																			throws InternalErrorException {
		
		Collection<VideoServerTO> videoServerTOs = super.findAll(connection);
		
		Collection<VideoServerTO> result = new ArrayList<VideoServerTO>();
		
		for (VideoServerTO videoServerTO : videoServerTOs) {
			
			SQLVideoServerSpecificDAO sqlVideoServerSpecificDAO = 
							SQLVideoServerSpecificDAOFactory.getDAO(videoServerTO);
			
			VideoServerTO specificVideoServerTO = 
							sqlVideoServerSpecificDAO.findByVideoServer(connection, videoServerTO);	
			
			result.add(fillData(connection, specificVideoServerTO));
			
		}
		
		return result;
	}
	
	/**
	 * Only the first row matching the name is used, and an empty result becomes
	 * InstanceNotFoundException keyed on name, which createCheckingDuplicates relies on to detect
	 * a free name.
	 */
	public VideoServerTO findByName(Connection connection, String name)
		throws InstanceNotFoundException, InternalErrorException{
		
		Collection<VideoServerTO> videoServerTOs = super.findByAttrName(connection, "name", name);

		if (!videoServerTOs.isEmpty()) {
			
			VideoServerTO videoServerTO = videoServerTOs.iterator().next();

			SQLVideoServerSpecificDAO sqlVideoServerSpecificDAO = 
							SQLVideoServerSpecificDAOFactory.getDAO(videoServerTO);
			
			VideoServerTO specificVideoServerTO = 
							sqlVideoServerSpecificDAO.findByVideoServer(connection, videoServerTO);	
			
			return fillData(connection, specificVideoServerTO);
		}
		
		throw new InstanceNotFoundException(name, VideoServerTO.class.getName(), "name");		
	}

	/**
	 * The stored row is read before the base update, so its old type can be compared with the new
	 * one and the old type's specific DAO can still be obtained.
	 */
	public void update(Connection connection, VideoServerTO videoServerTO)
									throws InternalErrorException, InstanceNotFoundException {

		VideoServerTO existingVideoServerTO = super.findById(connection, videoServerTO.getId());
		
		super.update(connection, videoServerTO);
		
		// A type change drops the old specific part with the old type's DAO, creates a new one
		// with the new type's DAO and rebuilds both child collections. The input's
		// getVideoServerType must be non-null or equals throws.
		if (!videoServerTO.getVideoServerType().equals(existingVideoServerTO.getVideoServerType())) {
			
			SQLVideoServerSpecificDAO sqlExistingVideoServerSpecificDAO = 
						SQLVideoServerSpecificDAOFactory.getDAO(existingVideoServerTO);

			removeVideoServerContents(connection, videoServerTO);
			
			removeVideoServerDeviceTypes(connection, videoServerTO);
			
			try {
				
				// A missing old specific row is ignored so the type switch still proceeds.
				sqlExistingVideoServerSpecificDAO.remove(connection, videoServerTO.getId());
			}
			catch (InstanceNotFoundException infe){}
			
			SQLVideoServerSpecificDAO sqlVideoServerSpecificDAO = 
				SQLVideoServerSpecificDAOFactory.getDAO(videoServerTO);
			
			VideoServerTO createdVideoServerTO = sqlVideoServerSpecificDAO.create(connection, videoServerTO);

			createVideoServerContents(connection, createdVideoServerTO);
			
			createVideoServerDeviceTypes(connection, createdVideoServerTO);
			
		}
		else {
			
			SQLVideoServerSpecificDAO 
				sqlVideoServerSpecificDAO = SQLVideoServerSpecificDAOFactory.getDAO(videoServerTO);
			
			
			// With the same type, the specific part is updated in place, or created when the
			// update reports it missing, so an absent specific row ends up written.
			try {
				
				sqlVideoServerSpecificDAO.update(connection, videoServerTO);
			}
			catch (InstanceNotFoundException infe) {
				
				sqlVideoServerSpecificDAO.create(connection, videoServerTO);
			}
			
			// Children are replaced wholesale, so a null collection on the input leaves the server
			// with none of that kind.
			updateVideoServerContents(connection, videoServerTO);
			
			updateVideoServerDeviceTypes(connection, videoServerTO);
			
		}
	}

	/**
	 * findById runs first, so the specific DAO can be picked from the stored type and a failed
	 * lookup stops the removal before any delete. Children and the specific part, which key on the
	 * server id, are deleted before the base row.
	 */
	public void remove(Connection connection, Long id)
	                     throws InternalErrorException, InstanceNotFoundException {
		
		VideoServerTO videoServerTO = findById(connection, id);
		
		SQLVideoServerSpecificDAO sqlVideoServerSpecificDAO = 
						SQLVideoServerSpecificDAOFactory.getDAO(videoServerTO);
		
		removeVideoServerContents(connection, videoServerTO);
		
		removeVideoServerDeviceTypes(connection, videoServerTO);
		
		try {
			
			sqlVideoServerSpecificDAO.remove(connection, id);
		}
		catch (InstanceNotFoundException e) {}
		
		super.remove(connection, id);
	}
	
	/**
	 * A null contents collection writes nothing; otherwise each item is stamped with the server id
	 * before insert, which changes the caller's objects.
	 */
	private void createVideoServerContents(Connection connection, VideoServerTO videoServerTO) 
																throws InternalErrorException {
		
		SQLVideoServerContentDAO sqlVideoServerContentDAO = SQLVideoServerContentDAOFactory.getDAO();
		
		if (videoServerTO.getVideoServerContentTOs() != null) {

			for (VideoServerContentTO videoServerContentTO: videoServerTO.getVideoServerContentTOs()) {
				
				videoServerContentTO.setVideoServerId(videoServerTO.getId());
				sqlVideoServerContentDAO.create(connection, videoServerContentTO);
				
			}
		}
	}
	
	private void removeVideoServerContents(Connection connection, VideoServerTO videoServerTO) 
																		throws InternalErrorException {
		
		 SQLVideoServerContentDAO sqlVideoServerContentDAO = SQLVideoServerContentDAOFactory.getDAO();
		 	
		 sqlVideoServerContentDAO.removeByVideoServerId(connection, videoServerTO.getId());
	}
	
	/**
	 * Delete must precede insert: in the reverse order the delete would also wipe the rows just
	 * written.
	 */
	private void updateVideoServerContents(Connection connection, VideoServerTO videoServerTO) 
																	throws InternalErrorException {
	
		removeVideoServerContents(connection, videoServerTO);
		
		createVideoServerContents(connection, videoServerTO); 
		
	}
	
	/**
	 * Mirrors createVideoServerContents for device types: null means none, and each item gets the
	 * server id before insert.
	 */
	private void createVideoServerDeviceTypes(Connection connection, VideoServerTO videoServerTO) 
																throws InternalErrorException {
		
		SQLVideoServerDeviceTypeDAO sqlVideoServerDeviceTypeDAO = SQLVideoServerDeviceTypeDAOFactory.getDAO();
		
		if (videoServerTO.getVideoServerDeviceTypeTOs() != null) {

			for (VideoServerDeviceTypeTO videoServerDeviceTypeTO: videoServerTO.getVideoServerDeviceTypeTOs()) {
				
				videoServerDeviceTypeTO.setVideoServerId(videoServerTO.getId());
				sqlVideoServerDeviceTypeDAO.create(connection, videoServerDeviceTypeTO);
				
			}
		}
	}
	
	private void removeVideoServerDeviceTypes(Connection connection, VideoServerTO videoServerTO) 
																		throws InternalErrorException {
		
		 SQLVideoServerDeviceTypeDAO sqlVideoServerDeviceTypeDAO = SQLVideoServerDeviceTypeDAOFactory.getDAO();
		 	
		 sqlVideoServerDeviceTypeDAO.removeByVideoServerId(connection, videoServerTO.getId());
	}
	
	/**
	 * Uses the same delete-then-insert order as updateVideoServerContents, for the same reason.
	 */
	private void updateVideoServerDeviceTypes(Connection connection, VideoServerTO videoServerTO) 
																	throws InternalErrorException {
	
		removeVideoServerDeviceTypes(connection, videoServerTO);
		
		createVideoServerDeviceTypes(connection, videoServerTO); 
		
	}
	
	/**
	 * Overwrites both child collections on the given object with what is stored for its id and
	 * returns that same object, so the caller's instance is changed in place.
	 */
	private VideoServerTO fillData(Connection connection, VideoServerTO videoServerTO)
																	throws InternalErrorException {
		
		SQLVideoServerContentDAO sqlVideoServerContentDAO = SQLVideoServerContentDAOFactory.getDAO();
		
		Collection<VideoServerContentTO> videoServerContentTOs = 
					sqlVideoServerContentDAO.findByVideoServerId(connection, videoServerTO.getId());
		
		videoServerTO.setVideoServerContentTOs(videoServerContentTOs);
		
		SQLVideoServerDeviceTypeDAO sqlVideoServerDeviceTypeDAO = SQLVideoServerDeviceTypeDAOFactory.getDAO();
		
		Collection<VideoServerDeviceTypeTO> videoServerDeviceTypeTOs = 
			sqlVideoServerDeviceTypeDAO.findByVideoServerId(connection, videoServerTO.getId());

		videoServerTO.setVideoServerDeviceTypeTOs(videoServerDeviceTypeTOs);
		
		return videoServerTO;
	}
}
