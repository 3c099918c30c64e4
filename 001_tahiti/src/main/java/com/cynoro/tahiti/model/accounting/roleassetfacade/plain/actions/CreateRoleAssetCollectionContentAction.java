package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Creates a single content row. Unlike collection creation, it does no existence check first.
 */
public class CreateRoleAssetCollectionContentAction implements
		TransactionalPlainAction<RoleAssetCollectionContentTO> {

	private RoleAssetCollectionContentTO roleAssetCollectionContentTO;

	/**
	 * Instantiates a new creates the role asset collection content action.
	 *
	 * @param roleAssetCollectionContentTO
	 *            The roleAssetCollectionContent transfer object
	 */
	public CreateRoleAssetCollectionContentAction(
			RoleAssetCollectionContentTO roleAssetCollectionContentTO) {

		this.roleAssetCollectionContentTO = roleAssetCollectionContentTO;
	}

	@Override
	public RoleAssetCollectionContentTO execute(DataConnection connection)
			throws InternalErrorException, DuplicateInstanceException {
		SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDAO = SQLRoleAssetCollectionContentDAOFactory
				.getDAO();
		// An id that already exists ends in DuplicateInstanceException; the content tests show
		// this through the delegate. The DAO's result is returned.
		return sqlRoleAssetCollectionContentDAO
				.createCheckingDuplicates(connection.getConnection(),
						roleAssetCollectionContentTO);
	}

}
