/*
 * Carries out remote STB operations by running a PingAction or RebootAction against the given IP
 * address. Each call builds a fresh action, lets InternalErrorException pass through unchanged and
 * wraps any other Exception in one, so callers handle a single checked exception type.
 */
package com.cynoro.tahiti.model.provisioning.stbremotefacade.amino;

import com.cynoro.tahiti.model.provisioning.stbremotefacade.amino.actions.PingAction;
import com.cynoro.tahiti.model.provisioning.stbremotefacade.amino.actions.RebootAction;
import com.cynoro.tahiti.model.provisioning.stbremotefacade.delegate.STBRemoteFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public class AminoSTBRemoteFacadeDelegate implements STBRemoteFacadeDelegate {

    @Override
    public boolean ping(String stbIP) throws InternalErrorException {

        PingAction pingAction = new PingAction(stbIP);

        try {

            // The boolean from execute is returned unchanged; this method adds no retry or timeout
            // of its own.
            boolean alive = pingAction.execute();

            return alive;

        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    @Override
    public void reboot(String stbIP) throws InternalErrorException {

        RebootAction rebootAction = new RebootAction(stbIP);

        try {

            rebootAction.execute();

        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

}
