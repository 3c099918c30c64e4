/*
 * Decides whether an account needs a PIN of a given type and returns the answer as a Boolean. If a
 * stored record exists, it decides alone: a PIN is required when the stored value is non-empty.
 * With no record, the generic configuration properties decide: PARENTAL_CONTROL and PURCHASE need
 * a PIN only if their default PIN is set, and any other type needs none.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.StringUtils;

public class RequiresAccountPINByAccountIdAction 
    implements NonTransactionalPlainAction
{
    private Long accountId;
    private AccountPINType pinType;

    public RequiresAccountPINByAccountIdAction(Long accountId, AccountPINType pinType) {
        this.accountId = accountId;
        this.pinType = pinType;
    }

    @Override
    public Object execute(DataConnection connection) 
        throws InstanceNotFoundException, InternalErrorException
    {
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        SQLAccountPINDAO sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
        
        try {
            // Only a missing record leads to the defaults; a record whose value is empty gives
            // false without consulting the configuration.
            AccountPINTO accountPINTO = sqlAccountPINDAO.findByAccountIdAndType(connection.getConnection(), accountId, pinType);
            // Se encontró un registro. Se necesita PIN si no es vacío
            return new Boolean(! StringUtils.emptyOrNull(accountPINTO.getPinValue()));
        } catch (InstanceNotFoundException infe) {
            // No hay tupla que matchee en la DB
            // Tenemos que buscar valores por default
            GenericPropertiesTO genericPropertiesTO = configurationFacadeDelegate.findPropertiesConfiguration().getGenericPropertiesTO();
            // Types are compared by their toString text, not by reference.
            if (AccountPINType.PARENTAL_CONTROL.toString().equals(pinType.toString())) {
                String defaultParentalControlPIN = genericPropertiesTO.getDefaultParentalControlPIN();
                // A null or empty default parental PIN gives false; any non-empty default, for
                // example "0000", gives true.
                return new Boolean(! StringUtils.emptyOrNull(defaultParentalControlPIN));

            } else if (AccountPINType.PURCHASE.toString().equals(pinType.toString())) {
                String defaultPurchasePIN = genericPropertiesTO.getDefaultPurchasePIN();
                // Same rule for purchases: the answer depends only on whether a default purchase
                // PIN is configured, not on its value.
                return new Boolean(! StringUtils.emptyOrNull(defaultPurchasePIN));

            } else {
                // Any type other than these two needs no PIN when it has no stored record.
                return new Boolean(false);
            }
        }
    }
}
