/*
 * Stores role asset collections, which are rows linking a role id to an asset collection content
 * id, through the generic SQL DAO. A second row for a role and content pair that is already stored
 * is refused. The plain create and update throw, so writes go through the checking variants, which
 * call the inherited create and update only after the duplicate test. Both attribute lookups turn
 * an empty result into InstanceNotFoundException. existsRoleAssetCollection relies on this,
 * treating that exception as having no rows for the role before it scans the role's rows for the
 * same content id.
 */
package com.cynoro.tahiti.model.accounting.roleassetcollection.dao;

import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class StandardSQLRoleAssetCollectionDAO extends IGSQLGenericDAO<Long, RoleAssetCollectionTO> implements SQLRoleAssetCollectionDAO {

	public StandardSQLRoleAssetCollectionDAO(){
		// Hands the transfer-object type to the generic DAO base.
		super(RoleAssetCollectionTO.class);
	}
	
	@Override
	public RoleAssetCollectionTO create(Connection connection, RoleAssetCollectionTO roleAssetCollectionTO) 
		throws InternalErrorException {
		// Refusing unchecked creation sends callers to createCheckingDuplicates, the only path in
		// this class to super.create.
		throw new InternalErrorException(new Exception("Not supported"));
	}
	
	@Override
	public RoleAssetCollectionTO createCheckingDuplicates(Connection connection, RoleAssetCollectionTO roleAssetCollectionTO) 
		throws InternalErrorException, DuplicateInstanceException	{
		// Example: if a row for role R and content A exists, creating (R, A) throws, while (R, B)
		// or (S, A) is created.
		if (!this.existsRoleAssetCollection(connection, roleAssetCollectionTO)){
			return super.create(connection, roleAssetCollectionTO);
		}
		throw new DuplicateInstanceException(roleAssetCollectionTO, RoleAssetCollectionTO.class.getName());
	}
	
	@Override
	public Collection<RoleAssetCollectionTO> findAssetCollectionsByRoleId(Connection connection, String roleId) 
		throws InternalErrorException, InstanceNotFoundException
	{
		// An empty result is reported as InstanceNotFoundException instead of an empty collection,
		// and existsRoleAssetCollection depends on this.
		Collection<RoleAssetCollectionTO> roleAssetCollections = super.findByAttrName(connection, "roleId", roleId);
		if (roleAssetCollections.isEmpty()){
			throw new InstanceNotFoundException(roleId, RoleAssetCollectionTO.class.getName());
		}
		
		// Callers receive a new ArrayList holding the same elements as the lookup result.
		Collection<RoleAssetCollectionTO> contents = new ArrayList<RoleAssetCollectionTO>();
		for (RoleAssetCollectionTO collection: roleAssetCollections){
			contents.add(collection);
		}
		return contents;
	}
	
	@Override
	public Collection<RoleAssetCollectionTO> findAssetCollectionsByCollectionContentId(Connection connection, String collectionContentId) 
		throws InstanceNotFoundException, InternalErrorException {
		// Same shape as the role lookup, but keyed on the "assetCollectionContentId" attribute.
		Collection<RoleAssetCollectionTO> roleAssetCollections = super.findByAttrName(
				connection, "assetCollectionContentId", collectionContentId);
		
		if (roleAssetCollections.isEmpty()){
			throw new InstanceNotFoundException(collectionContentId, RoleAssetCollectionTO.class.getName());
		}
		
		Collection<RoleAssetCollectionTO> contents = new ArrayList<RoleAssetCollectionTO>();
		for (RoleAssetCollectionTO collection: roleAssetCollections){
			contents.add(collection);
		}
		return contents;
	}
	
	@Override
	public void update(Connection connection, RoleAssetCollectionTO roleAssetCollectionTO) throws InternalErrorException{
		// Refusing unchecked updates sends callers to updateCheckingDuplicates, the only path in
		// this class to super.update.
		throw new InternalErrorException(new Exception("Not supported"));
	}
	
	@Override
	public void updateCheckingDuplicates(Connection connection, RoleAssetCollectionTO roleAssetCollectionTO) 
		throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException{
		// isUpdatable throws InstanceNotFoundException when no row has this id, so a missing row
		// never reaches super.update.
		if (this.isUpdatable(connection, roleAssetCollectionTO)){
			super.update(connection, roleAssetCollectionTO);
		}
		else {
			throw new DuplicateInstanceException(roleAssetCollectionTO, RoleAssetCollectionTO.class.getName());
		}
	}

	/*
	 * PRIVATE INTERNAL METHODS USED FOR DUPLICATES CHECKINGS
	 */

	private boolean existsRoleAssetCollection(Connection connection, RoleAssetCollectionTO roleAssetCollectionTO) 
			throws InternalErrorException{
		// Returns true only when one of the stored rows for this role has the same content id, and
		// a compareTo result of 0 counts as the same.
		Collection<RoleAssetCollectionTO> contents = new ArrayList<RoleAssetCollectionTO>();
		try {
			contents = this.findAssetCollectionsByRoleId(connection, roleAssetCollectionTO.getRoleId());
		} catch (InstanceNotFoundException e) {
			// No rows for the role means there can be no duplicate.
			return false;
		}
		
		if (contents.isEmpty()){
			return false;
		}
		else {
			RoleAssetCollectionTO storedRoleAssetCollectionTO;
			Iterator iterator = contents.iterator();
			while(iterator.hasNext()){
				storedRoleAssetCollectionTO = (RoleAssetCollectionTO) iterator.next();
				if (storedRoleAssetCollectionTO.getAssetCollectionContentId().compareTo(roleAssetCollectionTO.getAssetCollectionContentId()) == 0){
					return true;
				}
			}
			return false;
		}
	}

	private boolean isUpdatable(Connection connection, RoleAssetCollectionTO roleAssetCollectionTO) 
			throws InstanceNotFoundException, InternalErrorException {
		// Loads the stored row by id, and a missing id propagates as InstanceNotFoundException.
		RoleAssetCollectionTO element = this.findById(connection, roleAssetCollectionTO.getId());
		// Only a changed pair needs the duplicate lookup. If both ids are unchanged, the lookup
		// would find this very row and reject the update. Example: updating a stored (R, A) to (R,
		// B) searches R's rows for content B.
		if (!(element.getAssetCollectionContentId().equals(roleAssetCollectionTO.getAssetCollectionContentId())) ||
				!(element.getRoleId().equals(roleAssetCollectionTO.getRoleId()))){
			//Collection content or role has changed
			return !this.existsRoleAssetCollection(connection, roleAssetCollectionTO);
		}
		return true;
	}
}
