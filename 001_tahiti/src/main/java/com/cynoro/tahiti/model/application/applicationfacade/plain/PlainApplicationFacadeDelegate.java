/*
 * Implements every ApplicationFacadeDelegate operation against the data layer. Each method builds
 * one action object from its arguments, runs it with PlainActionProcessor.process on the data
 * source from the inherited getDataSource(), and casts the returned Object to the declared result
 * type. The class holds no fields of its own, so methods need no particular call order, and the
 * three refresh methods are empty. Every method follows the same error pattern: it rethrows the
 * exception types it declares and wraps anything else in InternalErrorException.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationDetailsTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.CreateApplicationAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.CreateApplicationContainerAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.CreateSystemApplicationAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.DeleteApplicationAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.DeleteSystemApplicationAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindAllApplicationsAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindAllApplicationsOrderByPositionAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindAllEnabledApplicationsAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindAllInstallableApplicationsAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindAllSystemApplicationsAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindApplicationByAppIdAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindApplicationsOrderDetailsByPositionAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindBSSApplicationAccessAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindChildrenApplicationsOrderByPositionAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindRootApplicationsOrderByPositionAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindSystemApplicationByIdAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindSystemApplicationsByAppIdAndDeviceClassesAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindSystemApplicationsByDeviceClassesAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.FindSystemApplicationsByIdsAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.UpdateApplicationAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.UpdateApplicationsOrderAction;
import com.cynoro.tahiti.model.application.applicationfacade.plain.actions.UpdateSystemApplicationAction;
import com.cynoro.tahiti.model.application.applicationfacade.to.SystemApplicationDetailsTO;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderDetailsTO;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSApplicationAccessTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;
import java.util.Map;

public class PlainApplicationFacadeDelegate extends PlainFacadeDelegate implements ApplicationFacadeDelegate{

    /**
     * AbstractApplicationFacadeDelegate's setup uses this no-argument form after registering a
     * DummyDataSource with DataSourceLocator; what getDataSource() yields for a null
     * FacadeDataSource is decided in PlainFacadeDelegate.
     */
    public PlainApplicationFacadeDelegate() {
        super(null);
    }

    /**
     * The factory can pass null here as well, since its no-argument getDelegate forwards null, so
     * both constructors may end with the same null data source.
     */
    public PlainApplicationFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * This class keeps no values to refresh, so the call returns at once; the same holds for the
     * two refresh methods below.
     */
    @Override
    public void refreshSystemApplications() {
    }

    @Override
    public void refreshBySessionAccountingId(String sessionAccountingId) {
    }

    @Override
    public void refreshApplications() {

    }

    @Override
    public ApplicationTO createApplication(ApplicationTO applicationTO) throws InternalErrorException, DuplicateInstanceException {
        // The action is built before the try, so an unchecked exception from its constructor
        // escapes unwrapped. A failure in getDataSource(), process or the cast is handled by the
        // catches below.
        CreateApplicationAction action = new CreateApplicationAction(applicationTO);
        try {
            // The cast sits inside the try: if the action returns another type, the
            // ClassCastException reaches the last catch and leaves as an InternalErrorException.
            return (ApplicationTO)PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ApplicationTO> findAllApplications() throws InternalErrorException {
        FindAllApplicationsAction action = new FindAllApplicationsAction();
        try {
            // Only the outer Collection type is checked by this cast. The element type is erased,
            // so a wrong element type would surface only when the caller reads an element.
            return (Collection<ApplicationTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ApplicationTO> findAllEnabledApplications() throws InternalErrorException {
        FindAllEnabledApplicationsAction action = new FindAllEnabledApplicationsAction();
        try {
            return (Collection<ApplicationTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ApplicationTO> findAllInstallableApplications() throws InternalErrorException {
        FindAllInstallableApplicationsAction action = new FindAllInstallableApplicationsAction();
        try {
            return (Collection<ApplicationTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, BSSApplicationAccessTO> findBSSApplicationAccess(AccountDeviceTO accountDeviceTO, Collection<ApplicationTO> applicationTOList) throws InternalErrorException {
        // Both arguments go to the action unchanged, and FindBSSApplicationAccessAction sets the
        // shape of the returned map.
        FindBSSApplicationAccessAction action = new FindBSSApplicationAccessAction(accountDeviceTO, applicationTOList);
        try {
            return (Map<String, BSSApplicationAccessTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ApplicationTO createApplicationContainer(ApplicationTO applicationTO) throws InternalErrorException, DuplicateInstanceException {
        // Same path as createApplication but with CreateApplicationContainerAction, and
        // DuplicateInstanceException is again passed through rather than wrapped.
        CreateApplicationContainerAction action = new CreateApplicationContainerAction(applicationTO);
        try {
            return (ApplicationTO)PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ApplicationTO> findAllApplicationsOrderByPosition() throws InternalErrorException {
        // Differs from findAllApplications only in the action used; the ordering comes from
        // FindAllApplicationsOrderByPositionAction, not from this method.
        FindAllApplicationsOrderByPositionAction action = new FindAllApplicationsOrderByPositionAction();
        try {
            return (Collection<ApplicationTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
 
    @Override
    public Collection<ApplicationDetailsTO> findRootApplicationsOrderByPosition(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // The AccountDeviceTO is passed straight to the action, and this method adds no filtering
        // of its own.
        FindRootApplicationsOrderByPositionAction action = new FindRootApplicationsOrderByPositionAction(accountDeviceTO);
        try {
            return (Collection<ApplicationDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ApplicationDetailsTO> findChildrenApplicationsOrderByPosition(AccountDeviceTO accountDeviceTO, String parentAppId) throws InternalErrorException {
        // parentAppId is passed as given, with no null or empty check here.
        FindChildrenApplicationsOrderByPositionAction action = new FindChildrenApplicationsOrderByPositionAction(accountDeviceTO, parentAppId);
        try {
            return (Collection<ApplicationDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ApplicationDetailsTO findApplicationByAppId(String applicationId) throws InstanceNotFoundException, InternalErrorException {
        FindApplicationByAppIdAction action = new FindApplicationByAppIdAction(applicationId);
        try {
            // Only this lookup and findSystemApplicationById, among the finders, rethrow
            // InstanceNotFoundException; the collection finders have no catch for it.
            return (ApplicationDetailsTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateApplication(ApplicationTO applicationTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateApplicationAction action = new UpdateApplicationAction(applicationTO);
        try {
            // The result of process is discarded, so the method returns normally only when the
            // action completes without throwing.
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
    public Collection<ApplicationOrderDetailsTO> findApplicationsOrderDetailsByPosition() throws InternalErrorException {
        // Returns ApplicationOrderDetailsTO entries rather than ApplicationTO, in the order the
        // action produces.
        FindApplicationsOrderDetailsByPositionAction action = new FindApplicationsOrderDetailsByPositionAction();
        try {
            return (Collection<ApplicationOrderDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteApplication(String applicationId) throws InstanceNotFoundException, InternalErrorException {
        DeleteApplicationAction action = new DeleteApplicationAction(applicationId);
        try {
            // As in updateApplication, the result is ignored, and an InstanceNotFoundException
            // from the action reaches the caller unwrapped.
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
    public Collection<ApplicationOrderTO> updateApplicationsOrder(Collection<ApplicationOrderTO> applicationOrderTOList) throws InternalErrorException {
        UpdateApplicationsOrderAction action = new UpdateApplicationsOrderAction(applicationOrderTOList);
        try {
            // The returned collection is the action's result, not necessarily the argument passed
            // in.
            return (Collection<ApplicationOrderTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public SystemApplicationTO create(SystemApplicationTO systemApplicationTO) throws InternalErrorException {
        // Unlike createApplication, there is no DuplicateInstanceException catch here, so that
        // exception, if the action raises it, ends in the last catch and is wrapped in
        // InternalErrorException.
        CreateSystemApplicationAction action = new CreateSystemApplicationAction(systemApplicationTO);
        try {
            return (SystemApplicationTO)PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public SystemApplicationTO update(SystemApplicationTO systemApplicationTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateSystemApplicationAction action = new UpdateSystemApplicationAction(systemApplicationTO);
        try {
            // Unlike updateApplication, this update returns the action's result as a
            // SystemApplicationTO instead of discarding it.
            return (SystemApplicationTO)PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteSystemApplication(Long id) throws InstanceNotFoundException, InternalErrorException {
        DeleteSystemApplicationAction action = new DeleteSystemApplicationAction(id);
        try {
            // The result is discarded, as in deleteApplication.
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
    public SystemApplicationDetailsTO findSystemApplicationById(Long id) throws InstanceNotFoundException, InternalErrorException {
        // The Long id goes to the action as given, and this method does not check it for null.
        FindSystemApplicationByIdAction action = new FindSystemApplicationByIdAction(id);
        try {
            return (SystemApplicationDetailsTO)PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<SystemApplicationDetailsTO> findSystemApplicationsByIds(Collection<Long> idList) throws InternalErrorException {
        // idList is passed as given, and FindSystemApplicationsByIdsAction decides how an empty or
        // null list is handled.
        FindSystemApplicationsByIdsAction action = new FindSystemApplicationsByIdsAction(idList);
        try {
            return (Collection<SystemApplicationDetailsTO>)PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
    
    @Override
    public Collection<SystemApplicationDetailsTO> findSystemApplicationsByAppIdAndDeviceClasses(String applicationId, Collection<DeviceClass> deviceClassList) throws InternalErrorException {
        // Both the application id and the device classes go to the action unchanged.
        FindSystemApplicationsByAppIdAndDeviceClassesAction action = new FindSystemApplicationsByAppIdAndDeviceClassesAction(applicationId, deviceClassList);
        try {
            return (Collection<SystemApplicationDetailsTO>)PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }    
    }

    @Override
    public Collection<SystemApplicationDetailsTO> findSystemApplicationsByDeviceClasses(Collection<DeviceClass> deviceClassList) throws InternalErrorException {
        FindSystemApplicationsByDeviceClassesAction action = new FindSystemApplicationsByDeviceClassesAction(deviceClassList);
        try {
            return (Collection<SystemApplicationDetailsTO>)PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<SystemApplicationDetailsTO> findAllSystemApplications() throws InternalErrorException {
        FindAllSystemApplicationsAction action = new FindAllSystemApplicationsAction();
        try {
            // As in every finder here, the generic cast is unchecked, so only the outer Collection
            // type is verified at this point.
            return (Collection<SystemApplicationDetailsTO>)PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
