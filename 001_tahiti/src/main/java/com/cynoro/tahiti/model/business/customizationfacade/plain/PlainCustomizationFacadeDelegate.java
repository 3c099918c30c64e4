/*
 * Each public method builds one action object from its arguments and returns what running that
 * action yields. Most methods pass the action to PlainActionProcessor.process together with
 * getDataSource(), read anew on each call; the default-by-device-class and
 * by-device-class-and-path lookups call execute() on the action instead. Every method catches in
 * the same order, declared checked types first and Exception last, so an operation's callers only
 * see the exception types it declares. Apart from what the superclass holds, the class has no
 * fields.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.CreateCustomizationAction;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.DeleteCustomizationAction;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.FindAllCustomizationsAction;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.FindCustomizationByDeviceClassAndPathAction;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.FindCustomizationByIdAction;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.FindCustomizationDetailsByAccountIdAndDeviceClassAction;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.FindCustomizationDetailsByIdAction;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.FindCustomizationsByDeviceClassesAction;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.FindDefaultCustomizationByDeviceClassAction;
import com.cynoro.tahiti.model.business.customizationfacade.plain.actions.UpdateCustomizationAction;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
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
public class PlainCustomizationFacadeDelegate extends PlainFacadeDelegate
        implements CustomizationFacadeDelegate {

    /**
     * Passes null to the superclass in place of a data source, so processed actions get whatever
     * getDataSource() then returns.
     */
    public PlainCustomizationFacadeDelegate() {
        super(null);
    }

    /**
     * Passes the given source to the superclass constructor.
     */
    public PlainCustomizationFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public CustomizationDetailsTO createCustomization(CustomizationDetailsTO customizationDetailsTO)
            throws InternalErrorException, InstanceNotFoundException {
        // Built outside the try, so an exception from the action's constructor escapes unwrapped.
        CreateCustomizationAction action = new CreateCustomizationAction(customizationDetailsTO);
        try {
            // The action's result type fixes what process returns, here the created
            // CustomizationDetailsTO.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Rethrown as-is so a not-found failure keeps its own type instead of falling into the
            // generic Exception catch below.
            throw infe;
        } catch (InternalErrorException iee) {
            // InternalErrorException is rethrown unchanged too, which avoids wrapping it a second
            // time.
            throw iee;
        } catch (Exception e) {
            // Anything else, checked or unchecked, reaches the caller wrapped in
            // InternalErrorException, so no other type raised inside process escapes as itself.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CustomizationTO findCustomizationById(Long customizationId)
            throws InternalErrorException {
        // Only InternalErrorException is declared, so every other exception from processing,
        // whatever its type, arrives wrapped in it.
        FindCustomizationByIdAction action = new FindCustomizationByIdAction(customizationId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<CustomizationDetailsTO> findAllCustomizations()
            throws InternalErrorException {
        // The action takes no arguments, so the call has no input to filter by.
        FindAllCustomizationsAction action = new FindAllCustomizationsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<CustomizationDetailsTO> findCustomizationsByDeviceClasses(Collection<DeviceClass> deviceClasses)
            throws InternalErrorException {
        // The collection goes to the action as given; nothing here checks it for null or
        // emptiness.
        FindCustomizationsByDeviceClassesAction action = new FindCustomizationsByDeviceClassesAction(
                deviceClasses);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CustomizationDetailsTO findCustomizationDetailsById(Long customizationId)
            throws InstanceNotFoundException, InternalErrorException {
        // Declares both checked types, so an InstanceNotFoundException raised during processing
        // reaches the caller unwrapped, unlike in findCustomizationById.
        FindCustomizationDetailsByIdAction action = new FindCustomizationDetailsByIdAction(
                customizationId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CustomizationDetailsTO findCustomizationDetailsByAccountDeviceAndDeviceClass(AccountDeviceTO accountDeviceTO,
            DeviceClass deviceClass) throws InternalErrorException, InstanceNotFoundException {
        // Uses the two-argument constructor of the same action class the path overload below uses,
        // so the two overloads differ only in the path they pass.
        FindCustomizationDetailsByAccountIdAndDeviceClassAction action = new FindCustomizationDetailsByAccountIdAndDeviceClassAction(
                accountDeviceTO, deviceClass);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CustomizationDetailsTO findCustomizationDetailsByAccountDeviceAndDeviceClass(AccountDeviceTO accountDeviceTO,
            DeviceClass deviceClass, String path) throws InternalErrorException,
            InstanceNotFoundException {
        // The three-argument constructor adds the path; the catch ladder matches the overload
        // above.
        FindCustomizationDetailsByAccountIdAndDeviceClassAction action = new FindCustomizationDetailsByAccountIdAndDeviceClassAction(
                accountDeviceTO, deviceClass, path);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CustomizationDetailsTO findDefaultCustomizationByDeviceClass(DeviceClass deviceClass)
            throws InstanceNotFoundException, InternalErrorException {
        FindDefaultCustomizationByDeviceClassAction action = new FindDefaultCustomizationByDeviceClassAction(
                deviceClass);
        try {
            // Runs the action through execute() with no PlainActionProcessor and no
            // getDataSource(), so the data source given to this delegate plays no part in this
            // lookup.
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Also wraps any unchecked exception thrown by execute().
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CustomizationDetailsTO findCustomizationByDeviceClassAndPath(DeviceClass deviceClass,
            String path) throws InstanceNotFoundException, InternalErrorException {
        FindCustomizationByDeviceClassAndPathAction action = new FindCustomizationByDeviceClassAndPathAction(
                deviceClass, path);
        try {
            // Like the default lookup above, this call bypasses the processor and the delegate's
            // data source.
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CustomizationDetailsTO updateCustomization(CustomizationDetailsTO customizationDetailsTO)
            throws InternalErrorException, InstanceNotFoundException {
        // Same shape as createCustomization: the returned details come from the action's result.
        UpdateCustomizationAction action = new UpdateCustomizationAction(customizationDetailsTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteCustomization(Long customizationId)
            throws InternalErrorException, InstanceNotFoundException {
        DeleteCustomizationAction action = new DeleteCustomizationAction(customizationId);
        try {
            // The processor's return value is discarded because the method returns nothing, so a
            // failed delete shows only as a thrown exception.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This class keeps no cache, so there is nothing to refresh.
     */
    @Override
    public void refresh() {
    }
}
