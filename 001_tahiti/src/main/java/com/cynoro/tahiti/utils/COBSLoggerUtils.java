package com.cynoro.tahiti.utils;

import com.interoud.cobs.wsdl.COBSStub;

import org.slf4j.Logger;

/**
 * Logs what the COBS service answered when a request failed.
 */
public class COBSLoggerUtils {

    /**
     * Logs the message as an error, followed by one line per COBS error with its code and the
     * names and values of its parameters. Null errors log the message alone.
     */
    public static void logErrors(Logger logger, String message, COBSStub.Error[] errors) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        if (errors != null) {
            for (COBSStub.Error error : errors) {
                sb.append("\n\terror: ").append(error.getCode());
                if (error.getParams() != null && error.getParams().getParam() != null) {
                    for (COBSStub.Param_type0 param : error.getParams().getParam()) {
                        sb.append(" [").append(param.getName()).append("=").append(param.getValue()).append("]");
                    }
                }
            }
        }
        logger.error(sb.toString());
    }
}
