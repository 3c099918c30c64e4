/*
 * Finds the first network area that matches a client by IPv4 subnet or by country code. execute
 * loads every network area through a configuration facade delegate obtained without arguments,
 * then walks them in the order returned. For each area it tests the ip against every subnet before
 * testing the country code. An earlier area matching on country therefore wins over a later one
 * matching on ip. Either criterion may be null and is then skipped; when no area matches,
 * InstanceNotFoundException is thrown.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaCountryTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaIPv4SubnetTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.net.NetUtils;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindNetworkAreaByIpAndCountryCodeAction implements
        NonTransactionalPlainAction<NetworkAreaTO> {

    private String ip;
    private String countryCode;

    public FindNetworkAreaByIpAndCountryCodeAction(String ip, String countryCode) {
        this.ip = ip;
        this.countryCode = countryCode;
    }

    public NetworkAreaTO execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {

        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();

        Collection<NetworkAreaTO> networkAreaTOs = configurationFacadeDelegate.findAllNetworkAreas();

        for (NetworkAreaTO networkAreaTO : networkAreaTOs) {

            // A null ip skips the subnet test for this area, but the country test below can still
            // match it.
            if (this.ip != null) {
                for (NetworkAreaIPv4SubnetTO networkAreaIPv4SubnetTO : networkAreaTO.getNetworkAreaIPv4SubnetTOs()) {
                    if (NetUtils.isIpInSubnet(this.ip, networkAreaIPv4SubnetTO.getSubnet(), networkAreaIPv4SubnetTO.getMask())) {
                        return networkAreaTO;
                    }
                }
            }
            if (this.countryCode != null) {

                // Both sides are lower-cased, so the match ignores case: "ES" matches a stored
                // "es".
                String code = this.countryCode.toLowerCase();

                for (NetworkAreaCountryTO networkAreaCountryTO : networkAreaTO.getNetworkAreaCountryTOs()) {
                    if (code.equals(networkAreaCountryTO.getCountryCode().toLowerCase())) {
                        return networkAreaTO;
                    }
                }
            }
        }

        // The ip is the identifier given to the exception, even when only a country code was
        // searched.
        throw new InstanceNotFoundException(this.ip, NetworkAreaTO.class.getName());
    }

}
