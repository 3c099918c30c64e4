/*
 * Writes set-top box preferences for one device and account inside a transaction. For each key and
 * its value, it updates the stored preference, or creates it when the update finds no row. When
 * the value is null, it removes the preference instead. Both constructors fill the same parallel
 * arrays, and the single-pair constructor wraps its pair in one-element arrays. The result is
 * always null.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateSTBPreferenceAction implements TransactionalPlainAction {
	
	private Long stbId;
	private Long accountId;
	/**
	 * Parallel to values: keys[i] goes with values[i], and values must be at least as long as
	 * keys, or execute runs past its end.
	 */
	private AccountPreferenceKey keys[];
	private String values[];
	
	public UpdateSTBPreferenceAction(
			Long stbId, 
			Long accountId, 
			AccountPreferenceKey key, 
			String value) {
		
		this.stbId = stbId;
		this.accountId = accountId;
		// The single pair becomes one-element arrays so execute has one loop for both
		// constructors.
		this.keys = new AccountPreferenceKey[] { key };
		this.values = new String[] { value };
	}

	public UpdateSTBPreferenceAction(
			Long stbId, 
			Long accountId, 
			AccountPreferenceKey[] keys, 
			String[] values) {
		
		this.stbId = stbId;
		this.accountId = accountId;
		// The caller's arrays are stored as given, not copied.
		this.keys = keys;
		this.values = values;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cynoro.util.sql.TransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
	 */
	@Override
	public Object execute(DataConnection connection) 
			throws InternalErrorException {
		
		SQLAccountPreferenceDAO sqlSTBPreferenceDAO = 
			SQLAccountPreferenceDAOFactory.getDAO();

		for(int i=0 ; i<keys.length ; i++) {
			
			AccountPreferenceKey key = keys[i];
			String value = values[i];
			
			// Built before the null check because the removal branch also reads device id, account
			// id and key from it; its id is null because none is known yet.
			AccountPreferenceTO stbPreferenceTO = new AccountPreferenceTO(
    				null, 
    				stbId, 
    				key, 
    				value,
    				accountId);
			
			// A null value means the preference is deleted rather than stored as null.
			if(value != null) {
				
				try {
					
					sqlSTBPreferenceDAO.update(
				    	connection.getConnection(), 
				        stbPreferenceTO);
					
				} catch(InstanceNotFoundException infe) {
					
					// The update found no existing row, so the preference is created; a
					// DuplicateInstanceException from create is rethrown wrapped in
					// InternalErrorException.
					try {
						
						sqlSTBPreferenceDAO.create(
				        	connection.getConnection(), 
				            stbPreferenceTO);
						
					} catch(DuplicateInstanceException e) {
						
						throw new InternalErrorException(e);
					}
				}
				
			} else {
				
				try {
					
					// A missing row is not an error here: the InstanceNotFoundException is
					// swallowed, so a null value for an absent key does nothing.
					sqlSTBPreferenceDAO.removeByDeviceIdAccountIdAndPreferenceKey(
							connection.getConnection(),
							stbPreferenceTO.getDeviceId(),
							stbPreferenceTO.getAccountId(),
							stbPreferenceTO.getKey()
							);
					
				} catch (InstanceNotFoundException e) {}
			}
		}
		
		return null;
	}

}
