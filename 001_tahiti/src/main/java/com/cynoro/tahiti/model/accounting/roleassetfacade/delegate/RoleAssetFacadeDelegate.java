package com.cynoro.tahiti.model.accounting.roleassetfacade.delegate;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Facade over role asset collections and their contents. A collection links one role id to a set
 * of content ids, and collections are found, updated and deleted by role id. Creating a collection
 * for a role that already has one throws DuplicateInstanceException. Finding or deleting by a role
 * id with no collection throws InstanceNotFoundException. Creating a content whose id already
 * exists throws DuplicateInstanceException.
 */
public interface RoleAssetFacadeDelegate {

	/**
	 * Creates a role asset collection. If the RoleId of the collection is not
	 * found an AccountRole is created with its name as id. If the collection
	 * has a contentid that is not found an AssetCollectionContent is created
	 * with its id as id, and always with isFolder = false
	 *
	 * @param roleAssetCollection
	 * @return the custom role asset collection to
	 * @throws DuplicateInstanceException
	 *             When trying to associate an asset collection to an existing
	 *             role
	 * @throws InternalErrorException
	 */
	CustomRoleAssetCollectionTO createRoleAssetCollection(
			CustomRoleAssetCollectionTO roleAssetCollection)
			throws DuplicateInstanceException, InternalErrorException;

	/**
	 * @param roleId
	 * @return
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	CustomRoleAssetCollectionTO findRoleAssetCollectionByRoleId(String roleId)
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 * @return
	 * @throws InternalErrorException
	 */
	Collection<CustomRoleAssetCollectionTO> findAllRoleAssetCollections()
			throws InternalErrorException;

	/**
	 * @param roleAssetCollection
	 * @throws InternalErrorException
	 * @throws DuplicateInstanceException
	 * @throws InstanceNotFoundException
	 */
	void updateRoleAssetCollection(
			CustomRoleAssetCollectionTO roleAssetCollection)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException;

	/**
	 * @param id
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	void deleteRoleAssetCollectionByRoleId(String id)
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 *
	 * @param roleAssetCollectionContent
	 * @return
	 * @throws DuplicateInstanceException
	 * @throws InternalErrorException
	 */
	RoleAssetCollectionContentTO createRoleAssetCollectionContent(
			RoleAssetCollectionContentTO roleAssetCollectionContent)
			throws DuplicateInstanceException, InternalErrorException;

	/**
	 * @param id
	 * @return
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	RoleAssetCollectionContentTO findRoleAssetCollectionContentById(String id)
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 * @return
	 * @throws InternalErrorException
	 */
	Collection<RoleAssetCollectionContentTO> findAllRoleAssetCollectionContents()
			throws InternalErrorException;

	/**
	 * @param roleAssetCollectionContent
	 * @throws InternalErrorException
	 * @throws DuplicateInstanceException
	 * @throws InstanceNotFoundException
	 */
	void updateRoleAssetCollectionContent(
			RoleAssetCollectionContentTO roleAssetCollectionContent)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException;

	/**
	 * @param id
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	void deleteRoleAssetCollectionContent(String id)
			throws InternalErrorException, InstanceNotFoundException;

}
