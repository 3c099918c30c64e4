/*
 * Contract for currency operations that both the plain and cached delegates implement, so the
 * factory can return either one behind it. Lookups declare InstanceNotFoundException; create and
 * update also declare RequiredFieldException and DuplicateInstanceException; and every method may
 * throw InternalErrorException.
 */
package com.cynoro.tahiti.model.business.currencyfacade.delegate;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;

import java.util.Collection;

public interface CurrencyFacadeDelegate {
    /**
     * Returns the currency as stored rather than the argument; the tests expect the object
     * produced by the DAO.
     */
    CurrencyTO createCurrency(CurrencyTO currencyTO)
            throws RequiredFieldException, DuplicateInstanceException,
            InternalErrorException;

    CurrencyTO findCurrencyById(Long currencyId)
            throws InstanceNotFoundException, InternalErrorException;

    CurrencyTO findCurrencyByVisualName(String visualName)
            throws InstanceNotFoundException, InternalErrorException;

    Collection<CurrencyTO> findAllCurrencies() throws InternalErrorException;

    void updateCurrency(CurrencyTO currencyTO)
            throws InstanceNotFoundException, DuplicateInstanceException,
            RequiredFieldException, InternalErrorException;

    void deleteCurrency(Long currencyId) throws InstanceNotFoundException,
            InternalErrorException;

    void deleteAllCurrencies() throws InternalErrorException;

    CurrencyTO findDefaultCurrency() throws InstanceNotFoundException,
            InternalErrorException;
}
