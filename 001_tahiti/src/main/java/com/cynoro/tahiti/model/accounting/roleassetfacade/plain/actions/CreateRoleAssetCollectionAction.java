/*
 * Creates a role's asset collection as one link row per content id, refusing roles that already
 * have a collection. It first asks the facade delegate for the role's collection, and a not-found
 * result is the only path that writes anything. On that path it creates the account role and any
 * missing content rows, then writes the links, all through the caller's DataConnection. A found
 * collection leads to a DuplicateInstanceException. The returned object is the input transfer
 * object.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateRoleAssetCollectionAction implements
		TransactionalPlainAction<CustomRoleAssetCollectionTO> {

	private CustomRoleAssetCollectionTO customRoleAssetCollectionTO;

	/**
	 * Instantiates a new creates the role asset collection action.
	 *
	 * @param customRoleAssetCollectionTO The customRoleAssetCollection transfer object
	 */
	public CreateRoleAssetCollectionAction(
			CustomRoleAssetCollectionTO customRoleAssetCollectionTO) {

		this.customRoleAssetCollectionTO = customRoleAssetCollectionTO;
	}

	@Override
	public CustomRoleAssetCollectionTO execute(DataConnection connection)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {
		SQLRoleAssetCollectionDAO sqlRoleAssetCollectionDAO = SQLRoleAssetCollectionDAOFactory
				.getDAO();
		SQLAccountRoleDAO sqlAccountRoleDAO = SQLAccountRoleDAOFactory.getDAO();
		SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDAO = SQLRoleAssetCollectionContentDAOFactory
				.getDAO();
		// Called with no data source, the factory returns the delegate installed through
		// setDelegate, or else a new plain delegate.
		RoleAssetFacadeDelegate roleAssetFacadeDelegate = RoleAssetFacadeDelegateFactory
				.getDelegate();

		// Checks if the role is already asociated to an asset collection
		try {
			// The returned collection is ignored; if this call returns normally, control skips the
			// catch and reaches the DuplicateInstanceException at the end.
			roleAssetFacadeDelegate
					.findRoleAssetCollectionByRoleId(customRoleAssetCollectionTO
							.getRoleId());
		} catch (InstanceNotFoundException infe) {
			// The role is not assigned to other collection, so it can be
			// created

			// if the roleId does not exists, it is created
			if (!sqlAccountRoleDAO.exists(connection.getConnection(),
					customRoleAssetCollectionTO.getRoleId())) {
				// The role id doubles as the AccountRoleTO's single constructor value, so a
				// missing role is created under that id.
				sqlAccountRoleDAO.create(connection.getConnection(),
						new AccountRoleTO(customRoleAssetCollectionTO
								.getRoleId()));
			}

			// Creates all the children of the asset collection with isFolder =
			// false
			for (String contentId : customRoleAssetCollectionTO
					.getAssetCollectionContentIds()) {
				// Checking existence first lets content that already exists be linked as it is;
				// only missing ids get a new row, always with isFolder false.
				if (!sqlRoleAssetCollectionContentDAO.exists(
						connection.getConnection(), contentId)) {

					sqlRoleAssetCollectionContentDAO.createCheckingDuplicates(
							connection.getConnection(),
							new RoleAssetCollectionContentTO(contentId, false));
				}
				// The found object is discarded; any exception this lookup throws leaves the
				// method before the link row for this id is written.
				sqlRoleAssetCollectionContentDAO.findById(
						connection.getConnection(), contentId);
				// Each content id gets its own link row with a null id and the same role id; for
				// ids [a, b] two rows are written for the role.
				sqlRoleAssetCollectionDAO.createCheckingDuplicates(
						connection.getConnection(),
						new RoleAssetCollectionTO(null, customRoleAssetCollectionTO
								.getRoleId(), contentId));
			}
			// Returned from inside the catch; with an empty id list only the role may be created
			// and no link rows are written.
			return customRoleAssetCollectionTO;
		}
		// If the role is already associated to another collection, raise an
		// exception
		throw new DuplicateInstanceException(
				customRoleAssetCollectionTO.getRoleId(),
				CustomRoleAssetCollectionTO.class.getName());

	}

}
