package com.cynoro.tahiti.utils;

/**
 * Error codes the COBS service answers with. Each constant holds the code text COBS sends;
 * UNKNOWN stands for any code not listed here.
 */
public enum ErrorCodeEnum {

    NOT_FOUND("not_found"),
    NO_CREDIT("no_credit"),
    BUYCODE_WRONG("buycode_wrong"),
    BUYCODE_LOCKED("buycode_locked"),
    UNKNOWN(null);

    private String code;

    private ErrorCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
