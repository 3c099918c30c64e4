/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Tells that an XML input file is not valid.
 */
package com.cynoro.util.xml;

public class InputFileNotValidException extends Exception {

    private static final long serialVersionUID = 1L;
}
