/*
 * Replacement for outside code: the web-service client of the COBS billing and sign-in service,
 * which no registry serves; written from its callers in this project.
 * A stand-in that calls no network: no billing service stands behind it, so it knows no account.
 * Sign-ins are refused (no response), and every question about a session accounting is answered
 * with the error "not_found": nothing is bought, no PIN is valid, no credit is told.
 */
package com.interoud.cobs.wsdl;

import java.rmi.RemoteException;
import java.util.Arrays;

public class COBSStub {

    private static final String SESSION_ACCOUNTING_ID_PARAM = "sessionAccountingId";

    /**
     * @param targetEndpoint the address of the service, which the stand-in does not call
     */
    public COBSStub(String targetEndpoint) {
    }

    /**
     * Signs a user in by account name and password: always refused (no response).
     */
    public LoginResponse loginAccount(String login, String password) throws RemoteException {
        return new LoginResponse();
    }

    /**
     * Signs a set-top box in by its login and password: always refused (no response).
     */
    public LoginResponse loginSTB(String login, String password) throws RemoteException {
        return new LoginResponse();
    }

    /**
     * Buys a product for a session accounting: never bought; the answer has no response and the
     * error "not_found" for the session accounting.
     */
    public Buycode buyProductBySessionAccountingId(String sessionAccountingId, String buycode,
            String productName, String price, String currency, String purchaseDate,
            String startDate, String endDate, String subscriptionType, String renovationType)
            throws RemoteException {
        Buycode result = new Buycode();
        result.addError(sessionNotFound(sessionAccountingId));
        return result;
    }

    /**
     * Checks a purchase PIN (buycode): never valid; the answer has no response and the error
     * "not_found" for the session accounting.
     */
    public Buycode checkPinBySessionAccountingId(String sessionAccountingId, String buycode)
            throws RemoteException {
        Buycode result = new Buycode();
        result.addError(sessionNotFound(sessionAccountingId));
        return result;
    }

    /**
     * Tells the credit of a session accounting: the answer has the error "not_found".
     */
    public Credit getCreditBySessionAccountingId(String sessionAccountingId)
            throws RemoteException {
        Credit result = new Credit();
        result.addError(sessionNotFound(sessionAccountingId));
        return result;
    }

    private Error sessionNotFound(String sessionAccountingId) {
        Param_type0 param = new Param_type0();
        param.setName(SESSION_ACCOUNTING_ID_PARAM);
        param.setValue(sessionAccountingId);
        Params params = new Params();
        params.addParam(param);
        Error error = new Error();
        error.setCode(ErrorCodeValues.not_found.toString());
        error.setParams(params);
        return error;
    }

    /**
     * The response value of a request that succeeded.
     */
    public enum ResponseValues {
        ok
    }

    /**
     * The error codes of the service.
     */
    public enum ErrorCodeValues {
        buycode_wrong, buycode_locked, no_credit, not_found
    }

    /**
     * The answer to a sign-in: the response ("ok" on success) and the account id signed in.
     */
    public static class LoginResponse {

        private String response;
        private String accountId;

        public boolean isResponseSpecified() {
            return response != null;
        }

        public String getResponse() {
            return response;
        }

        public String getAccountId() {
            return accountId;
        }
    }

    /**
     * The answer to a purchase or a PIN check: the response ("ok" on success) and the errors
     * (null when there are none).
     */
    public static class Buycode {

        private String response;
        private Error[] error;

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public Error[] getError() {
            return error;
        }

        public void addError(Error error) {
            this.error = append(this.error, error);
        }
    }

    /**
     * The answer to a credit request: the amount and the errors (null when there are none).
     */
    public static class Credit {

        private double amount;
        private Error[] error;

        public double getAmount() {
            return amount;
        }

        public Error[] getError() {
            return error;
        }

        public void addError(Error error) {
            this.error = append(this.error, error);
        }
    }

    /**
     * One error: its code (one of ErrorCodeValues) and the parameters it is about.
     */
    public static class Error {

        private String code;
        private Params params;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }
    }

    /**
     * The parameters of an error (null when there are none).
     */
    public static class Params {

        private Param_type0[] param;

        public Param_type0[] getParam() {
            return param;
        }

        public void addParam(Param_type0 param) {
            if (this.param == null) {
                this.param = new Param_type0[] {param};
            } else {
                this.param = Arrays.copyOf(this.param, this.param.length + 1);
                this.param[this.param.length - 1] = param;
            }
        }
    }

    /**
     * One parameter of an error: its name and value.
     */
    public static class Param_type0 {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private static Error[] append(Error[] errors, Error error) {
        if (errors == null) {
            return new Error[] {error};
        }
        Error[] result = Arrays.copyOf(errors, errors.length + 1);
        result[errors.length] = error;
        return result;
    }
}
