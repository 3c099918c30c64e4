/*
 * Finds the links for one role and folds their content ids into a single
 * CustomRoleAssetCollectionTO, keeping the DAO's order. The role id in the result is the
 * constructor argument, not a value read from the rows. InstanceNotFoundException is declared and
 * passed on uncaught.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindRoleAssetCollectionByRoleIdAction implements NonTransactionalPlainAction<CustomRoleAssetCollectionTO> {

	/**
	 * Role to look up; it is also copied into the result.
	 */
	private String roleId;

	public FindRoleAssetCollectionByRoleIdAction(String roleId) {
		this.roleId = roleId;
	}

	@Override
	public CustomRoleAssetCollectionTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLRoleAssetCollectionDAO sqlRoleAssetCollectionDAO = SQLRoleAssetCollectionDAOFactory.getDAO();
		Collection<RoleAssetCollectionTO> roleAssetCollectionTOs = 
				sqlRoleAssetCollectionDAO.findAssetCollectionsByRoleId(connection.getConnection(), roleId);
		// Holds only content ids; the link ids themselves are dropped.
		Collection<String> assetCollections = new ArrayList<String>();
		for(RoleAssetCollectionTO aux : roleAssetCollectionTOs){
			assetCollections.add(aux.getAssetCollectionContentId());
		}
		// Builds the grouped TO even when the content-id list is empty.
		return new CustomRoleAssetCollectionTO(roleId, assetCollections);
	}
}
