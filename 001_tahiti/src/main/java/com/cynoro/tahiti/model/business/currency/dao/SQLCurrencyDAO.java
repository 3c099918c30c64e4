package com.cynoro.tahiti.model.business.currency.dao;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * This interface declares additional operations that must be implemented by a SQL
 * DAO to manage currencies.
 */
public interface SQLCurrencyDAO extends
        SQLGenericDAO<Long, CurrencyTO> {

    /**
     * This method persists a new currency in to DataBase.
     * 
     * @param connection
     *            a database connection.
     * @param currencyTO
     *            a currency to be created.
     * @return the Currency to created (with its ID fixed).
     * @throws DuplicateInstanceException
     *             if there already exists a currency in DataBase with the same
     *             visual name.
     */
    public CurrencyTO createCustom(Connection connection, CurrencyTO currencyTO)
            throws DuplicateInstanceException, InternalErrorException;

    /**
     * Finds a set of currencies given the identifiers of the currencies.
     * 
     * @param connection
     *            a database connection.
     * @param currencyIds
     *            the currencyIds.
     * @return a collection of currencies, or an empty list if none of the currencies
     *         is found.
     * @throws InternalErrorException
     *             if there are an internal error.
     */
    public Collection<CurrencyTO> findByIds(Connection connection, Collection<Long> currencyIds)
            throws InternalErrorException;


    /**
     * Finds a currency given its visual name.
     * 
     * @param connection
     *            a database connection.
     * @param visualName
     *            the currencyName.
     * @return the corresponding currency.
     * @throws InstanceNotFoundException
     *             if currency is not found.
     * @throws InternalErrorException
     *             if there are an internal error.
     */
    public CurrencyTO findByVisualName(Connection connection, String visualName)
            throws InstanceNotFoundException, InternalErrorException;

    
    /**
     * Updates a currency in DataBase.
     * 
     * @param connection
     *            a database connection.
     * @param currencyTO
     *            a currency to be updated.
     * @throws DuplicateInstanceException
     *             if there already exists a currency in DataBase with the same
     *             visual name.
     * @throws InstanceNotFoundException
     *             if the currency is not found in DataBase.
     * @throws InternalErrorException
     *             if there are an internal error.
     */
    public void updateCustom(Connection connection, CurrencyTO currencyTO)
            throws DuplicateInstanceException, InstanceNotFoundException,
            InternalErrorException;
    
    /**
     * Finds the currency marked as default.
     * 
     * @param connection
     *            a database connection.
     * @return the default currency.
     * @throws InstanceNotFoundException
     *             if there is no default currency.
     * @throws InternalErrorException
     *             if there are an internal error.
     */
    public 
    	CurrencyTO findDefaultCurrency(Connection connection)
    		throws InstanceNotFoundException, InternalErrorException;

    /**
     * Clears the default flag of every currency marked as default.
     * 
     * @param connection
     *            a database connection.
     * @throws InstanceNotFoundException
     *             if a currency is not found while updating it.
     * @throws InternalErrorException
     *             if there are an internal error.
     */
    public 
    	void unsetDefaultCurrency(Connection connection)
				throws InstanceNotFoundException, InternalErrorException;

}
