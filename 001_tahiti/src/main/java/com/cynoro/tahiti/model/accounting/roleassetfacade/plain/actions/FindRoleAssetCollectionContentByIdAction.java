/*
 * Reads one content row by its id through the content DAO in a non-transactional action. The
 * result comes straight from the DAO's findById with no conversion. InstanceNotFoundException is
 * declared and passed on uncaught, as the matching test expects for an unknown id.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRoleAssetCollectionContentByIdAction implements NonTransactionalPlainAction<RoleAssetCollectionContentTO> {

	/**
	 * Id of the content to fetch, fixed at construction.
	 */
	private String roleAssetCollectionContentId;

	public FindRoleAssetCollectionContentByIdAction(String roleAssetCollectionContentId) {
		this.roleAssetCollectionContentId = roleAssetCollectionContentId;
	}

	@Override
	public RoleAssetCollectionContentTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDAO = SQLRoleAssetCollectionContentDAOFactory.getDAO();
		// No fallback here: any exception from the lookup goes straight to the caller.
		return sqlRoleAssetCollectionContentDAO.findById(connection.getConnection(), roleAssetCollectionContentId);
	}
}
