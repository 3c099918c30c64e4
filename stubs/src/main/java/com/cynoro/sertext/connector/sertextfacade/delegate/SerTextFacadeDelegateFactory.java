/*
 * Replacement for outside code that no registry serves (the teletext connector): written from its
 * callers in this project.
 * Gives the teletext server reached as the state says: the stand-in teletext server.
 */
package com.cynoro.sertext.connector.sertextfacade.delegate;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;

public class SerTextFacadeDelegateFactory {

    private static final SerTextFacadeDelegate IN_MEMORY = new InMemorySerTextFacadeDelegate();

    private SerTextFacadeDelegateFactory() {
    }

    public static SerTextFacadeDelegate getDelegate(SerTextFacadeState serTextFacadeState) {
        return IN_MEMORY;
    }
}
