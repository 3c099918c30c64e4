/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * Gives the VoD side of a metadata server: the one set with setDelegate (tests) or else the
 * in-memory server of that name, one per name, made on first use.
 */
package com.cynoro.metadata.connector.assetsfacade.delegate;

import java.util.HashMap;
import java.util.Map;

public class AssetsFacadeDelegateFactory {

    /**
     * The name of the metadata server that getDelegate(String) gives.
     */
    private static final String DEFAULT_SERVER_NAME = "";

    private static AssetsFacadeDelegate delegate;

    private static final Map<String, InMemoryAssetsFacadeDelegate> servers =
            new HashMap<String, InMemoryAssetsFacadeDelegate>();

    private AssetsFacadeDelegateFactory() {
    }

    /**
     * The delegate of the main metadata server. The data source name names the callers'
     * database; the in-memory server needs none.
     */
    public static AssetsFacadeDelegate getDelegate(String dataSourceName) {
        return getDelegate(dataSourceName, DEFAULT_SERVER_NAME);
    }

    /**
     * The delegate of the metadata server of that name (the name its configuration was
     * initialised with, e.g. "advertising").
     */
    public static synchronized AssetsFacadeDelegate getDelegate(String dataSourceName,
            String serverName) {
        if (delegate != null) {
            return delegate;
        }
        InMemoryAssetsFacadeDelegate server = servers.get(serverName);
        if (server == null) {
            server = new InMemoryAssetsFacadeDelegate();
            servers.put(serverName, server);
        }
        return server;
    }

    /**
     * Makes every getDelegate give this delegate; null gives the in-memory servers again.
     */
    public static synchronized void setDelegate(AssetsFacadeDelegate assetsFacadeDelegate) {
        delegate = assetsFacadeDelegate;
    }
}
