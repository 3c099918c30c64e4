/*
 * Deletes one content row by its id in a transactional action. Unlike the by-role delete, it does
 * not check whether links still point at the content. InstanceNotFoundException is declared and is
 * not caught here.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRoleAssetCollectionContentAction implements TransactionalPlainAction<Object> {


	/**
	 * Id of the content row to remove.
	 */
	private String roleAssetCollectionContentId;

	public DeleteRoleAssetCollectionContentAction(String roleAssetCollectionContentId) {
		this.roleAssetCollectionContentId = roleAssetCollectionContentId;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDAO = SQLRoleAssetCollectionContentDAOFactory.getDAO();
		sqlRoleAssetCollectionContentDAO.remove(connection.getConnection(), roleAssetCollectionContentId);
		// Returns null because the action produces no value.
		return null;
	}
}
