/*
 * Sets an account's maximum parental rating once the caller's parental-control PIN has been
 * checked. The PIN is validated first; an invalid PIN throws before anything is read or written. A
 * non-null rating id is then looked up in the configuration, and the level is saved by an update
 * that falls back to create on the same connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAOFactory;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateParentalControlLevelAction implements TransactionalPlainAction{

	private Long accountId;
	private Long maxParentalRatingId;
	private String currentPinValue;
	
	public UpdateParentalControlLevelAction(Long accountId,Long maxParentalRatingId,String currentPinValue){
		this.accountId=accountId;
		this.maxParentalRatingId=maxParentalRatingId;	
		this.currentPinValue=currentPinValue;
	}
	
	@Override
    public Object execute(DataConnection connection)
			throws IncorrectAccountPINException, InternalErrorException, InstanceNotFoundException {
        
        // Both delegates are bound to this action's connection, so their reads share its
        // transaction.
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		AccountPINFacadeDelegate accountPINFacadeDelegate = AccountPINFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        SQLParentalControlLevelDAO sqlParentalControlLevelDAO = SQLParentalControlLevelDAOFactory.getDAO();
		     
		// Checked before the rating lookup, so an invalid PIN is reported even when the rating id
		// is also bad.
		Boolean isValid = accountPINFacadeDelegate.isValidParentalControlPIN(accountId, currentPinValue);
		if (!isValid) {
			throw new IncorrectAccountPINException(accountId, AccountPINType.PARENTAL_CONTROL, currentPinValue);
		}
		// A null rating id is stored as it is and skips the lookup; otherwise, a lookup that
		// throws stops the action before any write. The returned rating itself is not used.
		if (maxParentalRatingId != null) {
			configurationFacadeDelegate.findParentalRatingById(maxParentalRatingId);
		}
		
        ParentalControlLevelTO parentalControlLevelTO = new ParentalControlLevelTO(accountId, maxParentalRatingId);
        // Update first; if there is no row for the account, the same object is inserted instead.
        try {
			sqlParentalControlLevelDAO.update(connection.getConnection(), parentalControlLevelTO);
		} catch (InstanceNotFoundException infe) {
			try {
				// Create uses the same connection, so the fallback stays inside the caller's
				// transaction.
				sqlParentalControlLevelDAO.create(connection.getConnection(),parentalControlLevelTO);
			} catch (DuplicateInstanceException die) {
				// Cannot happen
				throw new InternalErrorException(die);
			}
		}
		
		
	
		return null;
        
    }


}
