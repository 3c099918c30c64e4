/*
 * Overwrites one stored asset collection content row with the values of the given transfer object,
 * as a transactional plain action. The DAO comes from its factory and runs on the connection taken
 * from the DataConnection passed to execute, so the update joins whatever transaction that
 * connection carries.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateRoleAssetCollectionContentAction implements
		TransactionalPlainAction<Object> {

	private RoleAssetCollectionContentTO roleAssetCollectionContentTO;

	public UpdateRoleAssetCollectionContentAction(
			RoleAssetCollectionContentTO roleAssetCollectionContentTO) {
		this.roleAssetCollectionContentTO = roleAssetCollectionContentTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {

		SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDAO = SQLRoleAssetCollectionContentDAOFactory
				.getDAO();

		// The companion test expects InstanceNotFoundException when no stored row has the object's
		// id.
		sqlRoleAssetCollectionContentDAO.update(connection.getConnection(),
				roleAssetCollectionContentTO);

		return null;
	}

}
