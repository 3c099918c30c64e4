/*
 * Returns every content row exactly as the content DAO's findAll gives it, with no filtering or
 * grouping. It runs as a non-transactional action because it only reads.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllRoleAssetCollectionContentsAction implements NonTransactionalPlainAction<Collection<RoleAssetCollectionContentTO>>{

	@Override
	public Collection<RoleAssetCollectionContentTO> execute(
			DataConnection connection) throws InternalErrorException {
		SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDAO = SQLRoleAssetCollectionContentDAOFactory.getDAO();
		// An empty table yields whatever empty collection the DAO returns; nothing is added here.
		return sqlRoleAssetCollectionContentDAO.findAll(connection.getConnection());
	}
}
