/*
 * Replacement for outside code: the web-service client of the EWETEL sign-in service, which no
 * registry serves; written from its callers in this project.
 * A stand-in that calls no network: no sign-in service stands behind it, so it knows no user and
 * refuses everything: sign-ins name no account, logins are not valid, PINs are wrong. Its
 * ServiceClient only holds the options callers set (address, credentials, time-out).
 */
package com.interoud.ewetel;

import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.engine.AxisConfiguration;

public class AuthStub {

    private final ServiceClient serviceClient;

    /**
     * @param targetEndpoint the address of the service, set in the client's options
     */
    public AuthStub(String targetEndpoint) throws AxisFault {
        // A bare configuration: nothing is sent, so no transports or modules need loading.
        serviceClient = new ServiceClient(new ConfigurationContext(new AxisConfiguration()), null);
        serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    public ServiceClient _getServiceClient() {
        return serviceClient;
    }

    /**
     * Checks a user's name and password: the answer names no account.
     */
    public Result check_auth(String user, String password) throws RemoteException {
        return new Result();
    }

    /**
     * Checks that a sign-in token is still valid: it is not.
     */
    public boolean check_login(String token, String accountName, String userAgent, String ip)
            throws RemoteException {
        return false;
    }

    /**
     * Checks one of a room's PINs (pinIdentifier names which): it is wrong.
     */
    public boolean check_pin(String roomId, String pinIdentifier, String pinValue)
            throws RemoteException {
        return false;
    }

    /**
     * Asks the service to mail the account a booking confirmation and gives the address it went
     * to: the service knows no account, so no mail goes and there is no address.
     */
    public String sendConfirmationEMail(String account, String packageId, String bookingDate,
            String price) throws RemoteException {
        return null;
    }

    /**
     * The answer to check_auth: the account signed in (null when none), whether it may watch TV
     * and whether the password was right.
     */
    public static class Result {

        private String accountname;
        private boolean tvaccount;
        private boolean authenticated;

        public String getAccountname() {
            return accountname;
        }

        public boolean getTvaccount() {
            return tvaccount;
        }

        public boolean getAuthenticated() {
            return authenticated;
        }
    }
}
