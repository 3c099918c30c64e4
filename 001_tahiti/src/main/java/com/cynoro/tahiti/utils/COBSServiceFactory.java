package com.cynoro.tahiti.utils;

import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.interoud.cobs.wsdl.COBSStub;

/**
 * Gives the client of the COBS billing service. It is built once, for the address of the setting
 * "COBS/url", and shared; tests may set their own.
 */
public class COBSServiceFactory {

    private static final String URL_PARAMETER = "COBS/url";

    private static COBSStub cobsStub;

    private COBSServiceFactory() {
    }

    /**
     * A missing setting gives InternalErrorException.
     */
    public static synchronized COBSStub getService() throws InternalErrorException {
        if (cobsStub == null) {
            try {
                cobsStub = new COBSStub(ConfigurationParametersManager.getParameter(URL_PARAMETER));
            } catch (MissingConfigurationParameterException mcpe) {
                throw new InternalErrorException(mcpe);
            }
        }
        return cobsStub;
    }

    /**
     * Replaces the shared client; null makes the next getService build it again.
     */
    public static synchronized void setCobsStub(COBSStub cobsStub) {
        COBSServiceFactory.cobsStub = cobsStub;
    }
}
