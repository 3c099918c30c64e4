/*
 * Resolves the tag tree node id for the device, account or session described by an
 * AccountDeviceTO. Three facade delegates are built on the same connection, and the first non-null
 * id among device, account and session accounting decides which lookup runs. A device with its own
 * node id wins; otherwise the node of the room that holds the device is used. If all three ids are
 * null, null is returned.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindTagNodeIdByStbIdAction implements NonTransactionalPlainAction<Long> {

	private AccountDeviceTO accountDeviceTO;

	public FindTagNodeIdByStbIdAction(AccountDeviceTO accountDeviceTO) {

		this.accountDeviceTO = accountDeviceTO;
	}

	@Override
	public Long execute(DataConnection dataConnection)
			throws InstanceNotFoundException,
			InternalErrorException {

		Long result = null;

		// Each delegate is given a PlainFacadeDataSource over this action's connection, unlike the
		// no-argument getDelegate calls in the other actions.
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(dataConnection));
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(dataConnection));
		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory.getDelegate(
				new PlainFacadeDataSource(dataConnection));

		// Checked in order: device id first, then account id, then session accounting id. Only the
		// first non-null id is used, so a TO carrying both a device id and an account id resolves
		// by device.
		if (accountDeviceTO.getDeviceId() != null) {

			DeviceTO stbTO = mappingFacadeDelegate.findDeviceById(
					accountDeviceTO.getDeviceId());
			// A node id set on the device itself takes precedence over its room's node.
			if (stbTO.getTagTreeNodeId() != null) {

				result = stbTO.getTagTreeNodeId();
			} else {

				RoomTO roomTO = mappingFacadeDelegate.findRoomByStbId(
						accountDeviceTO.getDeviceId());
				result = roomTO.getTagTreeNodeId();
			}
		} else if (accountDeviceTO.getAccountId() != null) {

			// Uses the node of the room found for the account.
			result = accountingFacadeDelegate.findRoomByAccountId(accountDeviceTO.getAccountId()).getTagTreeNodeId();
		} else if (accountDeviceTO.getSessionAccountingId() != null) {

			// Used only when neither a device id nor an account id is present; the lookup is left
			// to the tag tree node facade.
			result = tagTreeNodeFacadeDelegate.findTagNodeIdBySessionAccountingId(accountDeviceTO.getSessionAccountingId());
		}

		return result;
	}
}
