/*
 * Checks purchase and parental control PINs against a remote auth service through AuthStub, using
 * HTTP basic authentication. All other operations come from PlainAccountPINFacadeDelegate. On
 * every check it reads the url, user name and password parameters, builds a fresh stub, and looks
 * up the account's room. It then sends the room id, a PIN-kind identifier and the PIN, and returns
 * the service's boolean answer.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.ewetel;

import com.interoud.ewetel.AuthStub;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.PlainAccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.rmi.RemoteException;

import org.apache.axis2.client.Options;
import org.apache.axis2.transport.http.HTTPConstants;
import org.apache.axis2.transport.http.HttpTransportProperties;

public class EWETELAccountPINFacadeDelegate extends PlainAccountPINFacadeDelegate {

	public EWETELAccountPINFacadeDelegate(FacadeDataSource facadeDataSource) {
		super(facadeDataSource);
	}

	public EWETELAccountPINFacadeDelegate() {
	    super(null);
	}


    /**
     * These values are sent to the service to select which of the room's PINs is checked.
     */
    private final String PURCHASE_PIN_IDENTIFIER =  "purchase_pin";
    private final String PARENTAL_PIN_IDENTIFIER =  "parental_control_pin";
    

    /**
     * Unlike the COBS delegate, this one never throws AccountPurchasePINLockedException. A
     * rejected PIN is simply FALSE.
     */
    @Override
    public Boolean isValidPurchasePIN(Long accountId, String pinValue)
            throws InternalErrorException {
        return checkPIN(accountId, pinValue, PURCHASE_PIN_IDENTIFIER);
    }

    @Override
    public Boolean isValidParentalControlPIN(Long accountId, String pinValue)
            throws InternalErrorException {
        return checkPIN(accountId, pinValue, PARENTAL_PIN_IDENTIFIER);
    }


    /**
     * The account itself is never read. The PIN is checked against the room that the accounting
     * delegate finds for the account id.
     */
    private Boolean checkPIN(Long accountId, String pinValue, String pinIdentifier) 
    		 					   throws  InternalErrorException {

		AccountingFacadeDelegate accountFacadeDelegate =
									AccountingFacadeDelegateFactory.getDelegate();
		
		String url = null;
		String userName = null;
		String password = null;
		
		try {
			// The parameters are read on every call, so a missing one fails each check with
			// InternalErrorException rather than failing at construction.
			userName =
					ConfigurationParametersManager.getParameter(
							"EWETEL/userName");
			url = ConfigurationParametersManager.getParameter("EWETEL/url");
			
			password =
					ConfigurationParametersManager.getParameter("EWETEL/password");

		} catch (MissingConfigurationParameterException mcpe) {
			throw new InternalErrorException (mcpe);
		}
		try {
		    // The endpoint is the configured url followed by "/service.php?class=auth", so a base
		    // url X becomes X/service.php?class=auth.
		    AuthStub authStub = new AuthStub(url + "/service.php?class=auth");
		
		        HttpTransportProperties.Authenticator basicAuth = getBasicAuth(userName, password);
		        Options authClientOptions = authStub._getServiceClient().getOptions();
		        // Attaching the authenticator to the client options makes the check_pin call carry
		        // the configured credentials.
		        authClientOptions.setProperty(HTTPConstants.AUTHENTICATE, basicAuth);
			
	            // The room lookup comes after the stub is set up. An account without a room ends
	            // in InternalErrorException, not FALSE.
	            RoomTO roomTO = accountFacadeDelegate.findRoomByAccountId(accountId);
			
				boolean checkedPIN = authStub.check_pin(roomTO.getRoomId(), pinIdentifier, pinValue);
				return new Boolean(checkedPIN);
		} catch(InstanceNotFoundException infe){
			throw new InternalErrorException  (infe);
		} catch(RemoteException e) {
			throw new InternalErrorException  (e);
		}

    }

    private HttpTransportProperties.Authenticator getBasicAuth(String userName, String password) {
        HttpTransportProperties.Authenticator basicAuth = new HttpTransportProperties.Authenticator();
        // With preemptive authentication, the credentials go out with the first request instead of
        // waiting for a server challenge.
        basicAuth.setPreemptiveAuthentication(true);
        basicAuth.setUsername(userName);
        basicAuth.setPassword(password);
        return basicAuth;
    }
}
