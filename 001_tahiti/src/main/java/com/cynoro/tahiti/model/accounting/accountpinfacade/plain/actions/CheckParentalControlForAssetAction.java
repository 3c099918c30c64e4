package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.StringUtils;

/**
 * Answers, as a Boolean, whether the PIN lets the account view the given asset.
 */
public class CheckParentalControlForAssetAction 
                implements NonTransactionalPlainAction 
{
    private Long accountId;
    private String pinValue;
    private String assetId;

    public CheckParentalControlForAssetAction(Long accountId, String pinValue, String assetId)
    {
        this.accountId = accountId;
        this.pinValue = pinValue;
        this.assetId = assetId;
    }

    @Override
    public Object execute(DataConnection connection) 
        throws InternalErrorException 
    {
        AccountPINFacadeDelegate accountPINFacade = AccountPINFacadeDelegateFactory.getDelegate();

        // Si el PIN es vacio, validamos si se necesita un PIN para ese content-id.
        // Si no se necesita, es valido.
        // En cualquier otro caso, 
        // invocamos isValidParentalControlPIN normalmente
        if (!StringUtils.emptyOrNull(pinValue)) {
            // A supplied PIN is always validated, whatever the asset. The asset id is used only
            // when the PIN is empty or null.
            return accountPINFacade.isValidParentalControlPIN(accountId, pinValue);
        }
        
        try {
            Boolean requiresParentalPIN = accountPINFacade.requiresParentalControlPIN(accountId, assetId);
            if (requiresParentalPIN.booleanValue()) {
                // The asset needs a PIN but none was given, so the result is whatever validation
                // of the empty or null PIN returns.
                return accountPINFacade.isValidParentalControlPIN(accountId, pinValue);
            }
            // No necesita PIN. Es valido.
            return new Boolean(true);

        } catch (InstanceNotFoundException e) {
            // Si el asset no tiene assetslist, no se necesita PIN de parental control
            return new Boolean(true);
        }
    }
}
