/*
 * Returns every basic package row, active or not, read through the basic package DAO on the
 * caller's connection.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllBasicPackagesAction implements NonTransactionalPlainAction<Collection<BasicPackageTO>>
{
	public Collection<BasicPackageTO> execute(DataConnection dataConnection) throws InternalErrorException
	{
		SQLBasicPackageDAO sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();

		// Unlike the active finders, this passes no timestamp, so no time filter is applied here.
		return sqlBasicPackageDAO.findAll(dataConnection.getConnection());
	}

}
