/*
 * Finds the device details for the room tied to an account's session accounting record. execute
 * builds a mapping delegate and an accounting delegate over the same connection, reads the session
 * accounting entry for the account, then asks the mapping delegate for all device details of that
 * entry's room id. An account with no such entry yields an empty list rather than an error.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindAllDevicesDetailsByAccountIdAction implements
		NonTransactionalPlainAction<Collection<DeviceDetailsTO>> {
	/**
	 * Account whose session accounting record picks the room; stored as given, with no null check
	 * here.
	 */
	private Long accountId;

	public FindAllDevicesDetailsByAccountIdAction(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public Collection<DeviceDetailsTO> execute(DataConnection connection)
			throws InternalErrorException {
		// Both delegates wrap the same caller connection, so the two lookups share it.
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		try {
			// The room id is taken from this record, so the device query cannot start until this
			// lookup succeeds.
			SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingByAccountId(accountId);

			return mappingFacadeDelegate.findAllDevicesDetailsByRoomId(sessionAccountingTO.getRoomId());

		} catch (InstanceNotFoundException infe) {
			// A missing record is not passed on: callers get an empty, modifiable list and need
			// not handle InstanceNotFoundException.
			return new ArrayList<DeviceDetailsTO>();
		}

	}
}
