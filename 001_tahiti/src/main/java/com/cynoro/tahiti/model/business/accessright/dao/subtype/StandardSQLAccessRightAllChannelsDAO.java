/*
 * DAO for the all-channels access-right subtype, which owns a set of CAS status rows per access
 * right, handled through the CAS status DAO. create writes the access right first and then its
 * statuses with the new id; remove and removeAll delete the statuses before the access rights;
 * fillAccessRights loads the statuses for many rights in one query and attaches them.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightCASStatusDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightCASStatusDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightCASStatusTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllChannelsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StandardSQLAccessRightAllChannelsDAO extends StandardSQLAccessRightSubtypeDAO {

	public StandardSQLAccessRightAllChannelsDAO() {
		super(AccessRightAllChannelsTO.class);
	}

	@Override
	protected AccessRightTO getData(Map<String, Object> attributeValues) {
		Long accessRightId = (Long) attributeValues.get("accessRightId");
		String casStatus = (String) attributeValues.get("casStatus");
		
		AccessRightAllChannelsTO accessRightAllChannelsTO = new AccessRightAllChannelsTO();
		accessRightAllChannelsTO.setAccessRightId(accessRightId);
		accessRightAllChannelsTO.setCasStatus(casStatus);
		
		return accessRightAllChannelsTO;
	}

	@Override
	public Collection<AccessRightTO> fillAccessRights(Connection connection, 
			Collection<AccessRightTO> accessRightTOs)
			throws InternalErrorException {
		
		SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.
				getDAO();
		
		Collection<Long> accessRightIds = new ArrayList<>();
		Collection<AccessRightAllChannelsTO> accessRightAllChannelsTOs = new ArrayList<>();
		for(AccessRightTO accessRightTO: accessRightTOs){
			if (AccessRightType.ACCESS_RIGHT_ALL_CHANNELS.equals(accessRightTO.getAccessRightType())){
				accessRightAllChannelsTOs.add((AccessRightAllChannelsTO)accessRightTO);
				accessRightIds.add(accessRightTO.getAccessRightId());
			}
		}
		

		// One query covers all gathered ids, instead of one query per access right.
		Collection<AccessRightCASStatusTO> accessRightCASStatusTOs = sqlAccessRightCASStatusDAO.
				findByAccessRightIds(connection, accessRightIds);
		
		Map<Long, Collection<AccessRightCASStatusTO>> accessRightCASSTatusByAccessRights = 
				new HashMap<>();
		
		// Groups statuses by access-right id: for ids 7 and 9 with two status rows for 7, the map
		// ends as {7: [two rows]} and 9 is absent.
		for(AccessRightCASStatusTO accessRightCASStatusTO: accessRightCASStatusTOs){
			if (!accessRightCASSTatusByAccessRights.containsKey(accessRightCASStatusTO.getAccessRightId())){
				accessRightCASSTatusByAccessRights.put(accessRightCASStatusTO.getAccessRightId(), 
						new ArrayList<AccessRightCASStatusTO>());
			}
			
			accessRightCASSTatusByAccessRights.get(accessRightCASStatusTO.getAccessRightId()).
			add(accessRightCASStatusTO);
		}
		// Every matched access right gets a non-null list; id 9 from the example above receives an
		// empty list rather than keeping its previous value.
		for(AccessRightAllChannelsTO accessRightAllChannelsTO: accessRightAllChannelsTOs){
			
			if (accessRightCASSTatusByAccessRights.containsKey(accessRightAllChannelsTO.getAccessRightId())){
				accessRightAllChannelsTO.setAccessRightCASStatusTOs(
						accessRightCASSTatusByAccessRights.get(accessRightAllChannelsTO.getAccessRightId()));
			}
			else {
				accessRightAllChannelsTO.setAccessRightCASStatusTOs(
						new ArrayList<AccessRightCASStatusTO>());
			}
		}
		
		return accessRightTOs;
	}

	@Override
	public AccessRightTO create(Connection connection, AccessRightTO accessRightTO)
			throws InternalErrorException {
		
		SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.
				getDAO();
		
		// The base create runs first because the status rows need the access-right id it returns.
		accessRightTO = super.create(connection, accessRightTO);
		AccessRightAllChannelsTO accessRightAllChannelsTO = (AccessRightAllChannelsTO)accessRightTO;
		
		Collection<AccessRightCASStatusTO> accessRightCASStatusTOs = accessRightAllChannelsTO.
				getAccessRightCASStatusTOs();
		
		Collection<AccessRightCASStatusTO> accessRightCASStatusTOsResult = new ArrayList<>();
		// A null status list is treated as empty, and the TO ends up with an empty list.
		if (accessRightCASStatusTOs != null) {
			for(AccessRightCASStatusTO accessRightCASStatusTO: accessRightCASStatusTOs ) {
				accessRightCASStatusTO.setAccessRightId(accessRightTO.getAccessRightId());
				accessRightCASStatusTOsResult.add(sqlAccessRightCASStatusDAO.create(connection, 
						accessRightCASStatusTO));
			}	
		}
		
		// The statuses as returned by the CAS status DAO replace the list the caller passed in.
		accessRightAllChannelsTO.setAccessRightCASStatusTOs(accessRightCASStatusTOsResult);
		return accessRightAllChannelsTO;
	}

	@Override
	public void remove(Connection connection, Long id)
			throws InternalErrorException, InstanceNotFoundException {
		
		SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.
				getDAO();
		
		// Statuses are deleted before the access right, so no status row stays keyed to an id that
		// is gone.
		sqlAccessRightCASStatusDAO.removeByAccessRightId(connection, id);
		super.remove(connection, id);
	}

	@Override
	public void removeAll(Connection connection) throws InternalErrorException {
		
		SQLAccessRightCASStatusDAO sqlAccessRightCASStatusDAO = SQLAccessRightCASStatusDAOFactory.
				getDAO();
		
		// Reads every access right through findAll and issues one status delete per id before the
		// bulk removal; the access rights must still exist here for their ids to be found.
		for(AccessRightTO accessRightTO: findAll(connection)){
			sqlAccessRightCASStatusDAO.removeByAccessRightId(connection, accessRightTO.getAccessRightId());
		}
		
		super.removeAll(connection);
	}

}
