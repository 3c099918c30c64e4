/*
 * Implements the same ping and reboot contract with the PingAction and RebootAction classes of the
 * hansun actions package, each built per call from the given address. The action's own
 * InternalErrorException is rethrown as is, and any other exception becomes the cause of a new
 * one, so only InternalErrorException leaves these methods; ping returns the action's result.
 */
package com.cynoro.tahiti.model.provisioning.stbremotefacade.hansun;

import com.cynoro.tahiti.model.provisioning.stbremotefacade.delegate.STBRemoteFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbremotefacade.hansun.actions.PingAction;
import com.cynoro.tahiti.model.provisioning.stbremotefacade.hansun.actions.RebootAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class HansunSTBRemoteFacadeDelegate implements STBRemoteFacadeDelegate {
    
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
