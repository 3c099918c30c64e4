/*
 * Lazily creates one shared PlainRulesManagerFacadeDelegate and hands it out on every call;
 * synchronized so concurrent first calls build only one instance.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.delegate;

import com.cynoro.tahiti.properties.rulesmanagerfacade.plain.PlainRulesManagerFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class RulesManagerFacadeDelegateFactory {

    private static RulesManagerFacadeDelegate rulesManagerFacadeDelegate;

    private RulesManagerFacadeDelegateFactory() {
    }

    public static synchronized RulesManagerFacadeDelegate getDelegate(String dataSourceName)
            throws InternalErrorException {
        // dataSourceName counts only on the first call; later calls get the same delegate whatever
        // name they pass.
        if (rulesManagerFacadeDelegate == null) {
            rulesManagerFacadeDelegate = new PlainRulesManagerFacadeDelegate(dataSourceName);
        }
        return rulesManagerFacadeDelegate;
    }
}
