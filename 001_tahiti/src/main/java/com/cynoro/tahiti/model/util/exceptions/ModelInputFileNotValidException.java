/*
 * Wraps the XML layer's input-file validation failure in a model exception, so model callers
 * handle one exception family while the original failure stays reachable through the getter.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.xml.InputFileNotValidException;

public class ModelInputFileNotValidException extends ModelException {

    private InputFileNotValidException inputFileNotValidException;

    public ModelInputFileNotValidException(
            InputFileNotValidException inputFileNotValidException) {
        this.inputFileNotValidException = inputFileNotValidException;
    }

    public InputFileNotValidException getInputFileNotValidException() {
        return inputFileNotValidException;
    }

}
