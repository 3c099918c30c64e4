/*
 * Replaces only token renewal from the plain delegate and inherits every other operation
 * unchanged. It builds a RenewAuthTokenAction for the token and client IP and runs it through
 * PlainActionProcessor on the inherited data source.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.ewetel;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.tokenfacade.ewetel.actions.RenewAuthTokenAction;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.PlainAuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

public class EWETELAuthTokenFacadeDelegate extends PlainAuthTokenFacadeDelegate {

	public EWETELAuthTokenFacadeDelegate() {
		super(null);
	}
	
	public EWETELAuthTokenFacadeDelegate(FacadeDataSource facadeDataSource){
		super(facadeDataSource);
	}
	
	/**
	 * Narrows the interface's throws clause by leaving out SessionInactiveException, which Java
	 * allows in an override.
	 */
	@Override
	public AuthTokenTO renewAuthToken(String token, String ip)throws InternalErrorException, SessionDisabledException, MaxConcurrentUsersByDeviceClassException, InstanceNotFoundException{
		RenewAuthTokenAction action = new RenewAuthTokenAction(token, ip); 
		
		// The four declared exceptions are rethrown as they are, so callers can tell them apart.
		// Any other exception is wrapped in InternalErrorException.
		try{
			 return PlainActionProcessor.process(getDataSource(), action);
		}catch (SessionDisabledException sde){
			throw sde;
		}catch (InstanceNotFoundException infe) {
			throw infe;
		}catch (MaxConcurrentUsersByDeviceClassException mcudce) {
			throw mcudce;
		}catch (InternalErrorException iee) {
			throw iee;
		}catch (Exception e) {
			throw new InternalErrorException(e);
		} 
	}
}
