/*
 * Declares the two remote operations on an STB, reboot and ping, each taking an address.
 */
package com.cynoro.tahiti.model.provisioning.stbremotefacade.delegate;

import com.cynoro.util.exceptions.InternalErrorException;

public interface STBRemoteFacadeDelegate {

    public void reboot(String networkAddress) throws InternalErrorException;

    public boolean ping(String ip) throws InternalErrorException;
}
