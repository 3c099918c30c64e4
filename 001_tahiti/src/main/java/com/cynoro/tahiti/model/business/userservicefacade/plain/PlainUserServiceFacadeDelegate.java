/*
 * Serves user-service lookups by wrapping each request in an action object and passing it, with
 * the data source looked up under a fixed name, to PlainActionProcessor. The action's execute
 * result is cast back to the return type. Checked exceptions that the interface declares pass
 * through unchanged, and any other exception is wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.model.business.userservicefacade.plain;

import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegate;
import com.cynoro.tahiti.model.business.userservicefacade.plain.actions.FindAllUserServicesAction;
import com.cynoro.tahiti.model.business.userservicefacade.plain.actions.FindUserServiceByIdAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

import javax.sql.DataSource;

public class PlainUserServiceFacadeDelegate implements UserServiceFacadeDelegate {

	/**
	 * The data source is looked up again on every call rather than kept in a field.
	 */
	private DataSource getDataSource() throws InternalErrorException {
        return DataSourceLocator.getDataSource("TAHITi-DS");
	}

	@Override
	public Collection<UserServiceTO> findAllUserServices() throws InternalErrorException {
		FindAllUserServicesAction action = new FindAllUserServicesAction();
		try {
			// The cast is unchecked and relies on FindAllUserServicesAction.execute returning a
			// Collection of UserServiceTO.
			return (Collection<UserServiceTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
			throw iee;
        } catch (Exception e) {
			// Any other failure, including runtime exceptions, becomes InternalErrorException, so
			// callers only see the declared types.
			throw new InternalErrorException(e);
        }
	}

	@Override
	public UserServiceTO findUserServiceById(Long userServiceId) throws InternalErrorException, InstanceNotFoundException {
		FindUserServiceByIdAction action = new FindUserServiceByIdAction(userServiceId);
		try {
			return (UserServiceTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
			// This catch must come before the general Exception catch; otherwise a missing id
			// would be wrapped as an internal error instead of reaching the caller as
			// InstanceNotFoundException.
			throw infe;
        } catch (InternalErrorException iee) {
			throw iee;
        } catch (Exception e) {
			throw new InternalErrorException(e);
        }
	}
}
