/*
 * Runs each time zone operation as a database action: every method builds the matching action
 * object, hands it with getDataSource() to PlainActionProcessor.process, and casts or discards the
 * returned Object. The declared checked exceptions are rethrown unchanged and any other exception
 * is wrapped in an InternalErrorException, so callers see only the interface's exception types.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions.CreateTimeZoneAction;
import com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions.DeleteTimeZoneAction;
import com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions.FindTimeZoneBySTBIdAction;
import com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions.FindTimeZoneByTagNodeIdAction;
import com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions.FindTimeZoneByTimeZoneIdAction;
import com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions.UpdateTimeZoneAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

public class PlainTimeZoneFacadeDelegate extends PlainFacadeDelegate implements TimeZoneFacadeDelegate {


    /**
     * Leaves the facade data source null; what getDataSource() then returns is decided by
     * PlainFacadeDelegate.
     */
    public PlainTimeZoneFacadeDelegate() {
        super(null);
    }

    public PlainTimeZoneFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public TimeZoneTO createTimeZone(TimeZoneTO timeZoneTO) throws DuplicateInstanceException, InternalErrorException {
        CreateTimeZoneAction action = new CreateTimeZoneAction(timeZoneTO);
        try {
            // The cast relies on CreateTimeZoneAction returning the TimeZoneTO it got from the
            // DAO.
            return (TimeZoneTO)PlainActionProcessor.process(getDataSource(), action);
        }
        catch (DuplicateInstanceException die) {
            throw die;
        }
        catch (InternalErrorException e) {
            throw e;
        }
        catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateTimeZone(TimeZoneTO timeZoneTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateTimeZoneAction action = new UpdateTimeZoneAction(timeZoneTO);
        try {
            // The return value of process is discarded; only its exceptions matter here.
            PlainActionProcessor.process(getDataSource(), action);
        }
        catch (InstanceNotFoundException infe) {
            throw infe;
        }
        catch (InternalErrorException e) {
            throw e;
        }
        catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteTimeZone(Long timeZoneId) throws InternalErrorException, InstanceNotFoundException {
        DeleteTimeZoneAction action = new DeleteTimeZoneAction(timeZoneId);
        try {
            // DeleteTimeZoneAction returns null, so there is nothing to keep; a missing row
            // surfaces as InstanceNotFoundException from the DAO.
            PlainActionProcessor.process(getDataSource(), action);
        }
        catch (InstanceNotFoundException infe) {
            throw infe;
        }
        catch (InternalErrorException e) {
            throw e;
        }
        catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public TimeZoneTO findTimeZoneByTimeZoneId(Long timeZoneId) throws InstanceNotFoundException, InternalErrorException {
        FindTimeZoneByTimeZoneIdAction action = new FindTimeZoneByTimeZoneIdAction(timeZoneId);
        try {
            // Not-found is passed through so callers can tell a missing time zone apart from a
            // failure.
            return (TimeZoneTO)PlainActionProcessor.process(getDataSource(), action);
        }
        catch (InstanceNotFoundException infe) {
            throw infe;
        }
        catch (InternalErrorException iee) {
            throw iee;
        }
        catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public TimeZoneTO findTimeZoneByTagNodeId(Long tagNodeId) throws InstanceNotFoundException, InternalErrorException {
        FindTimeZoneByTagNodeIdAction action = new FindTimeZoneByTagNodeIdAction(tagNodeId);
        try {
            // As with the lookup by id, a missing time zone is rethrown as
            // InstanceNotFoundException, not wrapped.
            return (TimeZoneTO)PlainActionProcessor.process(getDataSource(), action);
        }
        catch (InstanceNotFoundException infe) {
            throw infe;
        }
        catch (InternalErrorException iee) {
            throw iee;
        }
        catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public TimeZoneTO findTimeZoneBySTBId(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        FindTimeZoneBySTBIdAction action = new FindTimeZoneBySTBIdAction(accountDeviceTO);
        try {
            // No not-found branch: if the action threw InstanceNotFoundException it would fall
            // into the generic catch and be wrapped as an internal error.
            return (TimeZoneTO)PlainActionProcessor.process(getDataSource(), action);
        }
        catch (InternalErrorException iee) {
            throw iee;
        }
        catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
