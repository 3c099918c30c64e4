/*
 * Replaces the whole set of asset collection content ids linked to one role, as a transactional
 * plain action. It removes every link stored for the transfer object's role id, then creates links
 * from that object's id collection. The work goes through the facade delegate obtained from its
 * factory, not through the connection passed to execute.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateRoleAssetCollectionAction implements
		TransactionalPlainAction<Object> {

	private CustomRoleAssetCollectionTO customRoleAssetCollectionTO;

	public UpdateRoleAssetCollectionAction(
			CustomRoleAssetCollectionTO customRoleAssetCollectionTO) {
		this.customRoleAssetCollectionTO = customRoleAssetCollectionTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {

		RoleAssetFacadeDelegate roleAssetFacadeDelegate = RoleAssetFacadeDelegateFactory
				.getDelegate();

		// Deleting before creating makes the stored set equal the given ids, with no old link left
		// behind. If the delete throws, the create is never reached.
		roleAssetFacadeDelegate
				.deleteRoleAssetCollectionByRoleId(customRoleAssetCollectionTO
						.getRoleId());
		roleAssetFacadeDelegate
				.createRoleAssetCollection(customRoleAssetCollectionTO);

		return null;
	}

}
