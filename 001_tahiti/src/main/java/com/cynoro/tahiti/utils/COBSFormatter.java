package com.cynoro.tahiti.utils;

import com.interoud.cobs.wsdl.COBSStub;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Turns values into the text the COBS service takes, and its error codes into ErrorCodeEnum.
 */
public class COBSFormatter {

    private static final String NUMBER_PATTERN = "0.00";
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

    /**
     * Two decimals with a dot, for example 12.5 gives "12.50". Null gives null.
     */
    public static String formatNumber(Float number) {
        if (number == null) {
            return null;
        }
        return new DecimalFormat(NUMBER_PATTERN, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
                .format(number);
    }

    /**
     * ISO 8601 with the offset of the calendar's zone, for example "2013-10-08T13:43:05+02:00".
     * Null gives null.
     */
    public static String formatDate(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
        dateFormat.setTimeZone(calendar.getTimeZone());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * The constant whose code is the error's code; UNKNOWN when none is, or the code is null.
     */
    public static ErrorCodeEnum convertErrorCodeToEnum(COBSStub.Error error) {
        for (ErrorCodeEnum errorCode : ErrorCodeEnum.values()) {
            if (errorCode.getCode() != null && errorCode.getCode().equals(error.getCode())) {
                return errorCode;
            }
        }
        return ErrorCodeEnum.UNKNOWN;
    }
}
