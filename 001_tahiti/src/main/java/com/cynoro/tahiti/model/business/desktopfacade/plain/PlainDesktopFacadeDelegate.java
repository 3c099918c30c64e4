/*
 * Turns the five desktop operations (create, list all, find by id, update, delete by id) into
 * one-shot action objects and hands each to PlainActionProcessor along with the data source kept
 * by the base class. The only state the methods share is the FacadeDataSource given at
 * construction. Every call builds a fresh action from its own arguments, so this class imposes no
 * order on the calls. The processor's result is cast to each method's declared return type.
 */
package com.cynoro.tahiti.model.business.desktopfacade.plain;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktopfacade.delegate.DesktopFacadeDelegate;
import com.cynoro.tahiti.model.business.desktopfacade.plain.actions.CreateDesktopAction;
import com.cynoro.tahiti.model.business.desktopfacade.plain.actions.DeleteDesktopAction;
import com.cynoro.tahiti.model.business.desktopfacade.plain.actions.FindAllDesktopsAction;
import com.cynoro.tahiti.model.business.desktopfacade.plain.actions.FindDesktopByIdAction;
import com.cynoro.tahiti.model.business.desktopfacade.plain.actions.UpdateDesktopAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each facade call as the matching action of plain/actions, through PlainActionProcessor
 * against getDataSource(); an action that takes no connection runs on its own. Checked
 * exceptions the method declares are rethrown unchanged, and anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainDesktopFacadeDelegate extends PlainFacadeDelegate
        implements DesktopFacadeDelegate {

    /**
     * Passes null to the base class in place of a FacadeDataSource; the other constructor is the
     * one that supplies a data source.
     */
    public PlainDesktopFacadeDelegate() {
        super(null);
    }

    public PlainDesktopFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public DesktopTO createDesktop(DesktopTO desktopTO) throws InternalErrorException {
        // The cast sits inside the try, so a result that is not a DesktopTO raises
        // ClassCastException, and the final catch wraps it in InternalErrorException.
        CreateDesktopAction action = new CreateDesktopAction(desktopTO);
        try {
            return (DesktopTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<DesktopTO> findAllDesktops() throws InternalErrorException {
        FindAllDesktopsAction action = new FindAllDesktopsAction();
        try {
            // The cast checks only that the result is a Collection. The element type is erased at
            // runtime, so a wrong element type would surface later, where a caller uses an element
            // as a DesktopTO.
            return (Collection<DesktopTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public DesktopTO findDesktopById(Long desktopId)
            throws InstanceNotFoundException, InternalErrorException {
        FindDesktopByIdAction action = new FindDesktopByIdAction(desktopId);
        // InstanceNotFoundException gets its own clause ahead of Exception; without it the last
        // clause would wrap it, and callers could no longer tell an unknown desktopId apart from
        // an internal failure.
        try {
            return (DesktopTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateDesktop(DesktopTO desktopTO)
            throws InternalErrorException, InstanceNotFoundException {
        UpdateDesktopAction action = new UpdateDesktopAction(desktopTO);
        try {
            // The processor's return value is dropped, so success shows only as returning without
            // an exception; InstanceNotFoundException from the action reaches the caller
            // unwrapped.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteDesktopById(Long desktopId)
            throws InternalErrorException, InstanceNotFoundException {
        DeleteDesktopAction action = new DeleteDesktopAction(desktopId);
        try {
            // As in updateDesktop, the result is ignored, and only the rethrown or wrapped
            // exceptions report the outcome.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
