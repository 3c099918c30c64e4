package com.cynoro.tahiti.utils;

import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.interoud.ewetel.AuthStub;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Options;
import org.apache.axis2.transport.http.HTTPConstants;
import org.apache.axis2.transport.http.HttpTransportProperties;

/**
 * Builds clients of the EWETEL auth service from the settings "EWETEL/url", "EWETEL/userName" and
 * "EWETEL/password", the same ones EWETELAccountPINFacadeDelegate reads.
 */
public class EWETELServiceFactory {

    private EWETELServiceFactory() {
    }

    /**
     * A new client of the service at the configured url plus "/service.php?class=auth", sending
     * preemptive basic authentication and giving up after timeoutMilliSeconds. A missing setting
     * or a client that can't be built gives InternalErrorException.
     */
    public static AuthStub getAuth(long timeoutMilliSeconds) throws InternalErrorException {
        String url;
        String userName;
        String password;
        try {
            url = ConfigurationParametersManager.getParameter("EWETEL/url");
            userName = ConfigurationParametersManager.getParameter("EWETEL/userName");
            password = ConfigurationParametersManager.getParameter("EWETEL/password");
        } catch (MissingConfigurationParameterException mcpe) {
            throw new InternalErrorException(mcpe);
        }

        AuthStub authStub;
        try {
            authStub = new AuthStub(url + "/service.php?class=auth");
        } catch (AxisFault af) {
            throw new InternalErrorException(af);
        }

        HttpTransportProperties.Authenticator basicAuth = new HttpTransportProperties.Authenticator();
        basicAuth.setPreemptiveAuthentication(true);
        basicAuth.setUsername(userName);
        basicAuth.setPassword(password);

        Options options = authStub._getServiceClient().getOptions();
        options.setProperty(HTTPConstants.AUTHENTICATE, basicAuth);
        options.setTimeOutInMilliSeconds(timeoutMilliSeconds);
        return authStub;
    }
}
