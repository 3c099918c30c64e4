/*
 * Transactional action that checks that a basic package exists and then stores a default basic
 * package record. execute looks the package up by the id in the DefaultBasicPackageTO, through a
 * package facade delegate built on the action's own connection. It then updates the record through
 * the default basic package DAO and returns the package it found.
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

/**
 * <code>UpdateDefaultBasicPackageByTagNodeIdAction</code> Transactional action.
 *
 */
public class UpdateDefaultBasicPackageByTagNodeIdAction implements TransactionalPlainAction<BasicPackageTO> {

    private DefaultBasicPackageTO defaultBasicPackageTO;


    /**
     * Creates a new <code>UpdateDefaultBasicPackageByTagNodeIdAction</code> instance.
     *
     * @param defaultBasicPackageTO defaultBasicPackageTO
     */
    public UpdateDefaultBasicPackageByTagNodeIdAction(DefaultBasicPackageTO defaultBasicPackageTO) {
        this.defaultBasicPackageTO = defaultBasicPackageTO;
    }


    @Override
    public BasicPackageTO execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {

        // The delegate is built on this action's connection, so the lookup and the update below
        // use one connection.
        PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        SQLDefaultBasicPackageDAO sqlDefaultBasicPackageDAO = SQLDefaultBasicPackageDAOFactory.getDAO();

        // Runs before the update: if the package id is unknown, InstanceNotFoundException is
        // thrown and no update is made.
        BasicPackageTO basicPackageTO = packageFacadeDelegate.findBasicPackageById(defaultBasicPackageTO.getPackageId());

        // The DAO receives the underlying connection taken from the DataConnection, not the
        // wrapper.
        sqlDefaultBasicPackageDAO.update(connection.getConnection(), defaultBasicPackageTO);

        // Returns the package read before the update, not anything produced by the DAO.
        return basicPackageTO;
    }
}
