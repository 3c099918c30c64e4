/*
 * Runs ping and reboot for an STB by building a PingAction or RebootAction from the generic
 * actions package for the given address and calling its execute. An InternalErrorException from
 * the action passes through unchanged and any other exception is wrapped in one, so callers see
 * only InternalErrorException; ping returns the action's result.
 */
package com.cynoro.tahiti.model.provisioning.stbremotefacade.generic;

import com.cynoro.tahiti.model.provisioning.stbremotefacade.delegate.STBRemoteFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbremotefacade.generic.actions.PingAction;
import com.cynoro.tahiti.model.provisioning.stbremotefacade.generic.actions.RebootAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class GenericSTBRemoteFacadeDelegate implements STBRemoteFacadeDelegate {
    
    public boolean ping(String ip) throws InternalErrorException {
        PingAction action = new PingAction(ip);
        try {
            return action.execute();
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
    
    public void reboot(String ip) throws InternalErrorException {
        RebootAction action = new RebootAction(ip);
        try {
            action.execute();
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
