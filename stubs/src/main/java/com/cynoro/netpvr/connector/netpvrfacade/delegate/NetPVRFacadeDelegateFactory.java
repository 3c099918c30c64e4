/*
 * Replacement for outside code that no registry serves (the network PVR connector): written from
 * its callers in this project.
 * Gives the network PVR server reached as the state says: the stand-in network PVR server.
 */
package com.cynoro.netpvr.connector.netpvrfacade.delegate;

import com.cynoro.netpvr.connector.netpvrfacade.configuration.NetPVRFacadeState;

public class NetPVRFacadeDelegateFactory {

    private static final NetPVRFacadeDelegate IN_MEMORY = new InMemoryNetPVRFacadeDelegate();

    private NetPVRFacadeDelegateFactory() {
    }

    public static NetPVRFacadeDelegate getDelegate(NetPVRFacadeState netPVRFacadeState) {
        return IN_MEMORY;
    }
}
