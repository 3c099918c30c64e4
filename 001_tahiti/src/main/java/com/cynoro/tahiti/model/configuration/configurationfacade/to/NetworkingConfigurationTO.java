/*
 * Wraps one external networking configuration, which may be given at construction or replaced
 * later through the setter; equality falls back to Object identity because equals is not
 * overridden.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

public class NetworkingConfigurationTO {

    private ExternalNetworkingConfTO externalNetworksConf;

    public NetworkingConfigurationTO() {
        super();
    }

    public NetworkingConfigurationTO(ExternalNetworkingConfTO externalNetworksConf) {
        super();
        this.externalNetworksConf = externalNetworksConf;
    }

    public ExternalNetworkingConfTO getExternalNetworksConf() {
        return externalNetworksConf;
    }

    public void setExternalNetworksConf(ExternalNetworkingConfTO externalNetworksConf) {
        this.externalNetworksConf = externalNetworksConf;
    }

}
