/*
 * Replacement for outside code: the web-service client of the NetCologne sign-in service, which no
 * registry serves; written from its callers in this project.
 * A stand-in that calls no network: no sign-in service stands behind it, so it refuses everything:
 * a token is asked for with the error "access_denied", a token is checked with the error
 * "invalid_token".
 */
package com.interoud.netcologne;

import java.rmi.RemoteException;
import java.util.Calendar;

public class NetcologneStub {

    /**
     * @param targetEndpoint the address of the service, which the stand-in does not call
     */
    public NetcologneStub(String targetEndpoint) {
    }

    /**
     * Signs a user in by name and password to get a token: refused with "access_denied".
     */
    public GetTokenResponse getToken(String user, String password) throws RemoteException {
        GetTokenResponse response = new GetTokenResponse();
        response.errors = new Errors(new Error("access_denied", "No sign-in service is reachable"));
        return response;
    }

    /**
     * Checks that a token is still valid: refused with "invalid_token".
     */
    public CheckTokenResponse checkToken(String token) throws RemoteException {
        CheckTokenResponse response = new CheckTokenResponse();
        response.errors = new Errors(new Error("invalid_token", "No sign-in service is reachable"));
        return response;
    }

    /**
     * The answer to getToken: the errors (null on success) or the user's canonical name, the
     * token, until when it is valid and the products the user has.
     */
    public static class GetTokenResponse {

        private Errors errors;
        private String canonicalUserName;
        private String token;
        private Calendar validUntil;
        private String[] products;

        public Errors getErrors() {
            return errors;
        }

        public String getCanonicalUserName() {
            return canonicalUserName;
        }

        public String getToken() {
            return token;
        }

        public boolean isValidUntilSpecified() {
            return validUntil != null;
        }

        public Calendar getValidUntil() {
            return validUntil;
        }

        public String[] getProducts() {
            return products;
        }
    }

    /**
     * The answer to checkToken: the errors (null on success) or until when the token is valid and
     * the products the user has.
     */
    public static class CheckTokenResponse {

        private Errors errors;
        private Calendar validUntil;
        private String[] products;

        public Errors getErrors() {
            return errors;
        }

        public boolean isValidUntilSpecified() {
            return validUntil != null;
        }

        public Calendar getValidUntil() {
            return validUntil;
        }

        public String[] getProducts() {
            return products;
        }
    }

    /**
     * The errors of an answer.
     */
    public static class Errors {

        private Error[] error;

        public Errors(Error... error) {
            this.error = error;
        }

        public Error[] getError() {
            return error;
        }
    }

    /**
     * One error: its code and a text for people.
     */
    public static class Error {

        private String code;
        private String description;

        public Error(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }
}
