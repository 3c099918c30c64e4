/*
 * Holds the address of the STB that the generic delegate's reboot builds it with and then
 * executes.
 */
package com.cynoro.tahiti.model.provisioning.stbremotefacade.generic.actions;

import com.cynoro.util.exceptions.InternalErrorException;

public class RebootAction {

    private String ip;

    public RebootAction(String ip) {
        this.ip = ip;
    }

    public void execute() throws InternalErrorException {

        // TODO: Ejecutar Action
    }
}
