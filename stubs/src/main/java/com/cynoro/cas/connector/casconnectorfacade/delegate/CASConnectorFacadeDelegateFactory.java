/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * Gives the CAS connector: the one set with setDelegate (tests) or else the stand-in CAS of the
 * configured type, one per type, made on first use.
 */
package com.cynoro.cas.connector.casconnectorfacade.delegate;

import java.util.HashMap;
import java.util.Map;

public class CASConnectorFacadeDelegateFactory {

    private static CASConnectorType type = CASConnectorType.SAFEVIEW;

    private static CASConnectorFacadeDelegate delegate;

    private static final Map<CASConnectorType, InMemoryCASConnectorFacadeDelegate> servers =
            new HashMap<CASConnectorType, InMemoryCASConnectorFacadeDelegate>();

    private CASConnectorFacadeDelegateFactory() {
    }

    /**
     * Makes getDelegate give the CAS of this type.
     */
    public static synchronized void configure(CASConnectorType casConnectorType) {
        type = casConnectorType;
    }

    public static synchronized CASConnectorFacadeDelegate getDelegate() {
        if (delegate != null) {
            return delegate;
        }
        InMemoryCASConnectorFacadeDelegate server = servers.get(type);
        if (server == null) {
            server = new InMemoryCASConnectorFacadeDelegate();
            servers.put(type, server);
        }
        return server;
    }

    /**
     * Makes getDelegate give this delegate; null gives the stand-in CAS again.
     */
    public static synchronized void setDelegate(
            CASConnectorFacadeDelegate casConnectorFacadeDelegate) {
        delegate = casConnectorFacadeDelegate;
    }
}
