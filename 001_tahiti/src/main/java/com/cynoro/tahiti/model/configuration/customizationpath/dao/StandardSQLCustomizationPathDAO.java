/*
 * Implements the customization path lookups on top of the findByCriteria method inherited from
 * IGSQLGenericDAO. Each method builds a QueryCriteria from nested AND filters on deviceClass, path
 * and packageId, runs it on the caller's connection, throws InstanceNotFoundException carrying the
 * device class when nothing matches, and otherwise returns the first element of the result.
 */
package com.cynoro.tahiti.model.configuration.customizationpath.dao;

import com.cynoro.tahiti.model.configuration.customizationpath.to.CustomizationPathTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLCustomizationPathDAO extends IGSQLGenericDAO<Long, CustomizationPathTO> implements
		SQLCustomizationPathDAO {

	public StandardSQLCustomizationPathDAO() {
		// Hands the generic base CustomizationPathTO.class, the type named as its second type
		// argument.
		super(CustomizationPathTO.class);

	}

	

	@Override
	public CustomizationPathTO findByDeviceClassAndPath(Connection connection, DeviceClass deviceClass, String path)
			throws InstanceNotFoundException, InternalErrorException {
		
		// The nested ANDs amount to deviceClass equal, path equal and packageId null, so entries
		// tied to any package are excluded.
		Collection<CustomizationPathTO> customizationPathTOs= findByCriteria(connection, 
						new QueryCriteria(new QueryFilterAnd(
								new QueryFilter[]{
										new QueryFilterEq("deviceClass",deviceClass), 
										new QueryFilterAnd(
												new QueryFilter[]{
														new QueryFilterEq("path",path),
														new QueryFilterIsNull("packageId")})
										})));
		
		if(customizationPathTOs.size()<=0){
			// The exception names the device class only, not the path that was searched for.
			throw new InstanceNotFoundException(deviceClass, CustomizationPathTO.class.getName());
		}
		
		// If several entries match, whichever the collection yields first is returned.
		return customizationPathTOs.iterator().next();
	}



	@Override
	public CustomizationPathTO findByDeviceClassAndPathAndPackageId(Connection connection, DeviceClass deviceClass,
			String path, Long packageId) throws InstanceNotFoundException, InternalErrorException {
		
		Collection<CustomizationPathTO> customizationPathTOs= findByCriteria(connection, 
				new QueryCriteria(new QueryFilterAnd(
						new QueryFilter[]{
								new QueryFilterEq("deviceClass",deviceClass), 
								new QueryFilterAnd(
										new QueryFilter[]{
												new QueryFilterEq("path",path),
												new QueryFilterEq("packageId",packageId)})
								})));

		if(customizationPathTOs.size()<=0){
			throw new InstanceNotFoundException(deviceClass, CustomizationPathTO.class.getName());
		}

		return customizationPathTOs.iterator().next();
	}

}
