/*
 * Deletes every role-to-content link found for one role inside a transactional action, then
 * removes each content that no link points to any more. execute asks the link DAO for the role's
 * links and removes each one by its id. After each removal it passes that link's content id to the
 * private helper. The helper looks up links by content id and deletes the content only when that
 * lookup throws InstanceNotFoundException. The removal must come before the check, or the link
 * being deleted would still count as a reference.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class DeleteRoleAssetCollectionByRoleIdAction implements TransactionalPlainAction<Object> {

	/**
	 * Role whose links are deleted, fixed at construction.
	 */
	private String roleId;

	public DeleteRoleAssetCollectionByRoleIdAction(String roleId) {
		this.roleId = roleId;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLRoleAssetCollectionDAO sqlRoleAssetCollectionDAO = SQLRoleAssetCollectionDAOFactory.getDAO();
		Collection<RoleAssetCollectionTO> roleAssetCollectionTOs = 
				sqlRoleAssetCollectionDAO.findAssetCollectionsByRoleId(connection.getConnection(), roleId);
		
		// Example: links L1 and L2 both point at content C. Removing L1 leaves L2, so C stays.
		// Removing L2 leaves none, so C is deleted.
		for(RoleAssetCollectionTO roleAssetCollectionTO : roleAssetCollectionTOs){
			sqlRoleAssetCollectionDAO.remove(connection.getConnection(), roleAssetCollectionTO.getId());
			deleteUnboundCollectionContent(roleAssetCollectionTO.getAssetCollectionContentId(), connection);
			
		}
		// Nothing to return; the work is the deletions.
		return null;
	}

	private void deleteUnboundCollectionContent(String collectionContentId, DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		
		SQLRoleAssetCollectionDAO sqlRoleAssetCollectionDAO = SQLRoleAssetCollectionDAOFactory.getDAO();
		SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDAO = 
				SQLRoleAssetCollectionContentDAOFactory.getDAO();
		
		// The content is removed only when no collection references it anymore
		try {
			// The returned links are ignored; only whether this throws decides the outcome.
			sqlRoleAssetCollectionDAO.findAssetCollectionsByCollectionContentId(
					connection.getConnection(), collectionContentId);
		} catch (InstanceNotFoundException e) {
			sqlRoleAssetCollectionContentDAO.remove(connection.getConnection(), collectionContentId);
		}
	}
	

}
