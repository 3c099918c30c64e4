/*
 * Looks up one basic package by its id through the SQL basic package DAO, using the JDBC
 * connection held by the DataConnection passed to execute.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindBasicPackageByIdAction implements NonTransactionalPlainAction<BasicPackageTO> {
	private Long packageId;
	
	public FindBasicPackageByIdAction(Long packageId){
		this.packageId = packageId;
	}

	/**
	 * The package id fixed at construction is passed unchanged to findById. Nothing here catches,
	 * so any exception from the DAO reaches the caller.
	 */
	public BasicPackageTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLBasicPackageDAO sqlBasicPackageDAO = 
			SQLBasicPackageDAOFactory.getDAO();
		
		BasicPackageTO basicPackageTO = 
			sqlBasicPackageDAO.findById(connection.getConnection(), packageId);

		return basicPackageTO;
	}

}
