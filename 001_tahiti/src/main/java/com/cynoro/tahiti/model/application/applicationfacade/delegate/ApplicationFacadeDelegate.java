/*
 * Declares the application operations that callers obtain through
 * ApplicationFacadeDelegateFactory: creating, reading, updating and deleting applications,
 * application containers, display order and system applications, plus three refresh calls.
 * PlainApplicationFacadeDelegate implements each operation by running one matching action through
 * PlainActionProcessor. By default the factory wraps that implementation in
 * CacheApplicationFacadeDelegate, so callers hold this interface rather than either class.
 * Failures come back as InternalErrorException, and as InstanceNotFoundException or
 * DuplicateInstanceException only where a method declares them.
 */
package com.cynoro.tahiti.model.application.applicationfacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationDetailsTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.to.SystemApplicationDetailsTO;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderDetailsTO;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSApplicationAccessTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Map;

public interface ApplicationFacadeDelegate {
    /**
     * Refresh cache values for system application
     */
    void refreshSystemApplications();
    
    /**
     * PlainApplicationFacadeDelegate leaves this and the other two refresh methods empty, so
     * calling them on that implementation has no effect.
     */
    void refreshBySessionAccountingId(String sessionAccountingId);
    
    void refreshApplications();
    
    /**
     * In the plain implementation, a DuplicateInstanceException raised by the create action
     * reaches the caller unwrapped.
     */
    ApplicationTO createApplication(ApplicationTO applicationTO) throws InternalErrorException, DuplicateInstanceException;

    Collection<ApplicationTO> findAllApplications() throws InternalErrorException;

    Collection<ApplicationTO> findAllEnabledApplications() throws InternalErrorException;

    Collection<ApplicationTO> findAllInstallableApplications() throws InternalErrorException;

    /**
     * The result map is built by FindBSSApplicationAccessAction from the account device and the
     * given applications, and that action decides what its String keys are.
     */
    Map<String, BSSApplicationAccessTO> findBSSApplicationAccess(AccountDeviceTO accountDeviceTO, Collection<ApplicationTO> applicationTOList) throws InternalErrorException;

    ApplicationTO createApplicationContainer(ApplicationTO applicationTO) throws InternalErrorException, DuplicateInstanceException;

    Collection<ApplicationTO> findAllApplicationsOrderByPosition() throws InternalErrorException;

    Collection<ApplicationDetailsTO> findRootApplicationsOrderByPosition(AccountDeviceTO accountDeviceTO) throws InternalErrorException;

    /**
     * parentAppId is handed to the action unchanged, and the plain implementation does no null or
     * empty check on it.
     */
    Collection<ApplicationDetailsTO> findChildrenApplicationsOrderByPosition(AccountDeviceTO accountDeviceTO, String parentAppId) throws InternalErrorException;

    ApplicationDetailsTO findApplicationByAppId(String applicationId) throws InstanceNotFoundException, InternalErrorException;

    void updateApplication(ApplicationTO applicationTO) throws InstanceNotFoundException, InternalErrorException;

    void deleteApplication(String applicationId) throws InstanceNotFoundException, InternalErrorException;

    /**
     * @param applicationOrderTOList the list to be persisted
     * @return The persisted list
     * @throws InternalErrorException
     */
    Collection<ApplicationOrderTO> updateApplicationsOrder(Collection<ApplicationOrderTO> applicationOrderTOList) throws InternalErrorException;

    /**
     * create and update act on system applications. create declares no DuplicateInstanceException,
     * so in the plain implementation a duplicate failure arrives wrapped in
     * InternalErrorException.
     */
    SystemApplicationTO create(SystemApplicationTO systemApplicationTO) throws InternalErrorException;

    SystemApplicationTO update(SystemApplicationTO systemApplicationTO) throws InstanceNotFoundException, InternalErrorException;

    void deleteSystemApplication(Long id) throws InstanceNotFoundException, InternalErrorException;

    SystemApplicationDetailsTO findSystemApplicationById(Long id) throws InstanceNotFoundException, InternalErrorException;

    /**
     * idList goes to the action as given, and that action decides how an empty or null list is
     * handled.
     */
    Collection<SystemApplicationDetailsTO> findSystemApplicationsByIds(Collection<Long> idList) throws InternalErrorException;
    
    Collection<SystemApplicationDetailsTO> findSystemApplicationsByAppIdAndDeviceClasses(String applicationId, Collection<DeviceClass> deviceClassList) throws InternalErrorException;

    Collection<SystemApplicationDetailsTO> findSystemApplicationsByDeviceClasses(Collection<DeviceClass> deviceClassList) throws InternalErrorException;

    Collection<SystemApplicationDetailsTO> findAllSystemApplications() throws InternalErrorException;

    Collection<ApplicationOrderDetailsTO> findApplicationsOrderDetailsByPosition() throws InternalErrorException;
}
