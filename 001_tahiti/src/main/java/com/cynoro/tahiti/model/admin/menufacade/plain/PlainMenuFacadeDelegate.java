/*
 * Serves menu option queries by building one action object per call and handing it, with the
 * source from getDataSource(), to PlainActionProcessor.process, whose result is returned
 * unchanged. Every method follows the same error path: an InternalErrorException passes through as
 * is, and any other exception is wrapped in a new InternalErrorException. Callers therefore see
 * only the checked exception the interface declares. No state is kept between calls, so the
 * methods need no particular order.
 */
package com.cynoro.tahiti.model.admin.menufacade.plain;

import com.cynoro.tahiti.model.admin.menufacade.delegate.MenuFacadeDelegate;
import com.cynoro.tahiti.model.admin.menufacade.plain.actions.FindAllMenuOptionAction;
import com.cynoro.tahiti.model.admin.menufacade.plain.actions.FindAllMenuOptionDetailsAction;
import com.cynoro.tahiti.model.admin.menufacade.plain.actions.FindMenuOptionDetailsByUserNameAction;
import com.cynoro.tahiti.model.admin.menufacade.to.MenuOptionDetailsTO;
import com.cynoro.tahiti.model.admin.menuoption.to.MenuOptionTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;
import java.util.List;

/**
 * Runs each facade call as a single action through PlainActionProcessor against getDataSource().
 * This class holds no cache.
 */
public class PlainMenuFacadeDelegate extends PlainFacadeDelegate implements MenuFacadeDelegate {

    /**
     * Hands PlainFacadeDelegate a null FacadeDataSource; each method reads its source through
     * getDataSource(), so what it runs against rests on PlainFacadeDelegate.
     */
    public PlainMenuFacadeDelegate() {
        super(null);
    }

    public PlainMenuFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public Collection<MenuOptionTO> findAllMenuOption() throws InternalErrorException {
        FindAllMenuOptionAction action = new FindAllMenuOptionAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            // This clause sits before catch (Exception) so an InternalErrorException leaves
            // unchanged instead of being wrapped inside another one.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public List<MenuOptionDetailsTO> findAllMenuOptionDetails() throws InternalErrorException {
        FindAllMenuOptionDetailsAction action = new FindAllMenuOptionDetailsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public List<MenuOptionDetailsTO> findMenuOptionDetailsByUserName(String userName)
            throws InternalErrorException {
        FindMenuOptionDetailsByUserNameAction action = new FindMenuOptionDetailsByUserNameAction(userName);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
