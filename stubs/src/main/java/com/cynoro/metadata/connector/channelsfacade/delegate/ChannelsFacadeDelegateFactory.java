/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * Gives the TV side of the metadata server: the one set with setDelegate (tests) or else the
 * in-memory server of the configured EPG source, one per source, made on first use.
 */
package com.cynoro.metadata.connector.channelsfacade.delegate;

import java.util.HashMap;
import java.util.Map;

public class ChannelsFacadeDelegateFactory {

    private static ChannelsFacadeDelegateType type = ChannelsFacadeDelegateType.BALI;

    private static ChannelsFacadeDelegate delegate;

    private static final Map<ChannelsFacadeDelegateType, InMemoryChannelsFacadeDelegate> servers =
            new HashMap<ChannelsFacadeDelegateType, InMemoryChannelsFacadeDelegate>();

    private ChannelsFacadeDelegateFactory() {
    }

    /**
     * Makes getDelegate answer from this EPG source.
     */
    public static synchronized void configure(
            ChannelsFacadeDelegateType channelsFacadeDelegateType) {
        type = channelsFacadeDelegateType;
    }

    /**
     * The data source name names the callers' database; the in-memory server needs none.
     */
    public static synchronized ChannelsFacadeDelegate getDelegate(String dataSourceName) {
        if (delegate != null) {
            return delegate;
        }
        InMemoryChannelsFacadeDelegate server = servers.get(type);
        if (server == null) {
            server = new InMemoryChannelsFacadeDelegate();
            servers.put(type, server);
        }
        return server;
    }

    /**
     * Makes getDelegate give this delegate; null gives the in-memory servers again.
     */
    public static synchronized void setDelegate(ChannelsFacadeDelegate channelsFacadeDelegate) {
        delegate = channelsFacadeDelegate;
    }
}
