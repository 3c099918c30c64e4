package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Default basic package update action.
 *
 */
public class UpdateDefaultBasicPackageAction
     implements NonTransactionalPlainAction<BasicPackageTO> {
    private Long basicPackageId;

    /**
     * Creates a new <code>UpdateDefaultBasicPackageAction</code> instance.
     *
     * @param basicPackageId id of the new default basic package, or <code>null</code>
     */
    public UpdateDefaultBasicPackageAction(Long basicPackageId) {
        this.basicPackageId = basicPackageId;
    }

    /**
     * Stores the default basic package id, checking first that the package exists.
     *
     * @return the default basic package, or <code>null</code> if no id was given
     */
    @Override
    public BasicPackageTO execute(DataConnection connection)
                           throws InstanceNotFoundException, InternalErrorException {
        // The lookup goes through a delegate obtained without the given connection, which this
        // method does not use.
        PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate();

        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
        BasicPackageTO result = null;

        // The lookup runs before the id is stored. If it throws, the stored default stays
        // unchanged; a null id skips the lookup.
        if (basicPackageId != null) {
            result = packageFacadeDelegate.findBasicPackageById(basicPackageId);
        }

        // A null id is stored as well, and the method then returns null.
        propertiesConfiguration.setDefaultBasicPackage(basicPackageId);

        return result;
    }
}
