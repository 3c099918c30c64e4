/*
 * Supplies every stored menu option, unfiltered, to the tree building in
 * AbstractFindMenuOptionDetails, so execute returns the full menu as nested details.
 */
package com.cynoro.tahiti.model.admin.menufacade.plain.actions;

import com.cynoro.tahiti.model.admin.menufacade.to.MenuOptionDetailsTO;
import com.cynoro.tahiti.model.admin.menuoption.dao.SQLMenuOptionDAO;
import com.cynoro.tahiti.model.admin.menuoption.dao.SQLMenuOptionDAOFactory;
import com.cynoro.tahiti.model.admin.menuoption.to.MenuOptionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;
import java.util.List;

public class FindAllMenuOptionDetailsAction extends AbstractFindMenuOptionDetails
		implements NonTransactionalPlainAction<List<MenuOptionDetailsTO>> {

	@Override
	protected Collection<MenuOptionTO> findMenuOptions(DataConnection connection) throws InternalErrorException {
		SQLMenuOptionDAO sqlMenuOptionDAO = SQLMenuOptionDAOFactory.getDAO();
		// The DAO's order is passed on as is, so sibling order in the tree follows it rather than
		// position.
		return sqlMenuOptionDAO.findAll(connection.getConnection());
	}
}
