/*
 * Runs each currency operation by wrapping its arguments in an action object and passing that
 * action, with the delegate's data source, to PlainActionProcessor, which returns the action's
 * result. Each method rethrows unchanged the checked exceptions its interface declares. Any other
 * exception, checked or runtime, is wrapped in InternalErrorException, so callers see only the
 * declared types. The methods differ only in the action class and in whether the processor's
 * Object result is cast and returned.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.tahiti.model.business.currencyfacade.plain.actions.CreateCurrencyAction;
import com.cynoro.tahiti.model.business.currencyfacade.plain.actions.DeleteAllCurrenciesAction;
import com.cynoro.tahiti.model.business.currencyfacade.plain.actions.DeleteCurrencyAction;
import com.cynoro.tahiti.model.business.currencyfacade.plain.actions.FindAllCurrenciesAction;
import com.cynoro.tahiti.model.business.currencyfacade.plain.actions.FindCurrencyByIdAction;
import com.cynoro.tahiti.model.business.currencyfacade.plain.actions.FindCurrencyByVisualNameAction;
import com.cynoro.tahiti.model.business.currencyfacade.plain.actions.FindDefaultCurrencyAction;
import com.cynoro.tahiti.model.business.currencyfacade.plain.actions.UpdateCurrencyAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

public class PlainCurrencyFacadeDelegate extends PlainFacadeDelegate
        implements CurrencyFacadeDelegate {

    /**
     * Passes null upward, the same value the factory's no-argument getDelegate ends up with; the
     * test fixture uses this form.
     */
    public PlainCurrencyFacadeDelegate() {
        this(null);
    }

    /**
     * Handed to the superclass, whose getDataSource supplies the data source for every operation.
     */
    public PlainCurrencyFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public CurrencyTO createCurrency(CurrencyTO currencyTO)
            throws RequiredFieldException, DuplicateInstanceException,
            InternalErrorException {

        // The action holds the input; a null currency is rejected inside the action with
        // RequiredFieldException rather than here.
        CreateCurrencyAction action = new CreateCurrencyAction(currencyTO);
        try {
            return (CurrencyTO) PlainActionProcessor.process(getDataSource(),
                    action);
        } catch (DuplicateInstanceException e) {
            throw e;
        } catch (RequiredFieldException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            // Anything else, including runtime exceptions from the action or a failed cast,
            // becomes InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CurrencyTO findCurrencyById(Long currencyId)
            throws InstanceNotFoundException, InternalErrorException {
        FindCurrencyByIdAction action = new FindCurrencyByIdAction(currencyId);
        try {
            return (CurrencyTO) PlainActionProcessor.process(getDataSource(),
                    action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CurrencyTO findCurrencyByVisualName(String visualName)
            throws InstanceNotFoundException, InternalErrorException {

        FindCurrencyByVisualNameAction action = new FindCurrencyByVisualNameAction(
                visualName);
        try {
            return (CurrencyTO) PlainActionProcessor.process(getDataSource(),
                    action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<CurrencyTO> findAllCurrencies()
            throws InternalErrorException {

        FindAllCurrenciesAction action = new FindAllCurrenciesAction();
        try {
            // Unchecked cast: the element type is not verified here, so a wrong element type would
            // surface later at the caller rather than being wrapped.
            return (Collection<CurrencyTO>) PlainActionProcessor.process(
                    getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateCurrency(CurrencyTO currencyTO)
            throws InstanceNotFoundException, DuplicateInstanceException,
            RequiredFieldException, InternalErrorException {
        UpdateCurrencyAction action = new UpdateCurrencyAction(currencyTO);
        try {
            // The processor's return value is ignored; the method reports success only by not
            // throwing.
            PlainActionProcessor.process(getDataSource(), action);
            return;
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (DuplicateInstanceException e) {
            throw e;
        } catch (RequiredFieldException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteCurrency(Long currencyId)
            throws InstanceNotFoundException, InternalErrorException {
        DeleteCurrencyAction action = new DeleteCurrencyAction(currencyId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
            return;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteAllCurrencies() throws InternalErrorException {
        // There is no input to hold, yet an action object is still needed for the processor.
        DeleteAllCurrenciesAction action = new DeleteAllCurrenciesAction();
        try {
            PlainActionProcessor.process(getDataSource(), action);
            return;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CurrencyTO findDefaultCurrency() throws InstanceNotFoundException,
            InternalErrorException {
        // Which currency counts as the default is decided by the action and the DAO; a missing
        // default surfaces as InstanceNotFoundException.
        FindDefaultCurrencyAction action = new FindDefaultCurrencyAction();
        try {
            return (CurrencyTO) PlainActionProcessor.process(getDataSource(),
                    action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
