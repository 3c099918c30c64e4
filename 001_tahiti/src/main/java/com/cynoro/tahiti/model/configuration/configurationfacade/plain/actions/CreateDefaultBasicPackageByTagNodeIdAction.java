/*
 * Transactional action that records a default basic package. It first fetches the referenced basic
 * package through the package facade, then inserts the default-package record with the DAO. Both
 * steps use the action's connection, and the fetched package is what the action returns.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao.SQLDefaultBasicPackageDAO;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao.SQLDefaultBasicPackageDAOFactory;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateDefaultBasicPackageByTagNodeIdAction implements TransactionalPlainAction<BasicPackageTO> {

	private DefaultBasicPackageTO defaultBasicPackageTO;

	public CreateDefaultBasicPackageByTagNodeIdAction(DefaultBasicPackageTO defaultBasicPackageTO) {
		this.defaultBasicPackageTO = defaultBasicPackageTO;
	}
	
	public BasicPackageTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		
		// The package facade is built over the action's own connection, so its lookup uses the
		// same connection as the insert.
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLDefaultBasicPackageDAO sqlDefaultBasicPackageDAO = SQLDefaultBasicPackageDAOFactory.getDAO();
		
		// The lookup comes first: if it throws, create is never called and nothing is inserted.
		BasicPackageTO basicPackageTO = packageFacadeDelegate.findBasicPackageById(defaultBasicPackageTO.getPackageId());
		sqlDefaultBasicPackageDAO.create(connection.getConnection(), defaultBasicPackageTO);	
		
		return basicPackageTO;
	}


}
