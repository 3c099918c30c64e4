package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.StringUtils;

/**
 * Checks a PIN of the given type against the stored digest, or against configured defaults when
 * the account has no PIN of that type. Returns a Boolean.
 */
public class IsValidAccountPINAction 
    implements NonTransactionalPlainAction
{
    private Long accountId;
    private String pinValue;
    private AccountPINType pinType;

    public IsValidAccountPINAction(Long accountId, String pinValue, AccountPINType pinType) {
        this.accountId = accountId;
        this.pinValue = pinValue;
        this.pinType = pinType;
    }

    @Override
    public Object execute(DataConnection connection)
        throws InternalErrorException, AccountPurchasePINLockedException
    {
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        SQLAccountPINDAO sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
        

        // Null is treated as empty so that checkDigest and equals always get a string. This
        // overwrites the field, so a later execute on the same instance sees an empty PIN.
        if (pinValue == null) {
            pinValue = "";
        }
        try {
            // A stored row always decides the result. Defaults are consulted only when no row
            // exists.
            AccountPINTO accountPINTO = sqlAccountPINDAO.findByAccountIdAndType(connection.getConnection(), accountId, pinType);
            return new Boolean(PasswordEncrypter.getInstance().checkDigest(
                                    pinValue, 
                                    accountPINTO.getPinValue()));
        } catch (InstanceNotFoundException infe) {
            // No hay tupla que matchee en la DB
            // Tenemos que buscar valores por default
            GenericPropertiesTO genericPropertiesTO = configurationFacadeDelegate.findPropertiesConfiguration().getGenericPropertiesTO();
            // With no stored row, a default of "1234" accepts only "1234". With no default, only
            // an empty or null PIN is accepted.
            if (AccountPINType.PARENTAL_CONTROL.toString().equals(pinType.toString())) {
                String defaultParentalControlPIN = genericPropertiesTO.getDefaultParentalControlPIN();
                if (! StringUtils.emptyOrNull(defaultParentalControlPIN)) {
                    // Si se definió un password por defecto, 
                    // el parental control PIN será válido si (sólo si) coincide el PIN suministrado
                    return new Boolean(defaultParentalControlPIN.equals(pinValue));
                } else {
                    // Y si no se definió la contraseña por defecto, 
                    // el parental control PIN será válido si (sólo si) no se ingresó ningún PIN
                    return new Boolean(StringUtils.emptyOrNull(pinValue));
                }

            } else if (AccountPINType.PURCHASE.toString().equals(pinType.toString())) {
                // With no default purchase PIN, the result is true only when no PIN was entered,
                // the same rule as for parental control.
                String defaultPurchasePIN = genericPropertiesTO.getDefaultPurchasePIN();
                if (! StringUtils.emptyOrNull(defaultPurchasePIN)) {
                    // Si se definió un password por defecto, 
                    // el purchase PIN será válido si (sólo si) coincide el PIN suministrado
                    return new Boolean(defaultPurchasePIN.equals(pinValue));
                } else {
                    // Y si no se definió la contraseña por defecto, 
                    // el purchase PIN será inválido si (sólo si) se ingresó algún PIN
                    return new Boolean(StringUtils.emptyOrNull(pinValue));
                }

            } else {
                // Otro tipo de PIN: válido sólo si no se ingresó ningún PIN
                return new Boolean(StringUtils.emptyOrNull(pinValue));
            }
        }
    }
}
