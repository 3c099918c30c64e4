/*
 * Collects the tag tree for all devices in the room of a session accounting record. It loads the
 * record by id, lists the room's devices through the mapping delegate, gathers their tag tree node
 * ids and hands them to the tag tree delegate in one call. All three delegates are built over
 * PlainFacadeDataSource wrappers of the same caller connection, so every lookup runs on it.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindSTBTagTreeBySessionAccountingIdAction implements NonTransactionalPlainAction<STBTagTree> {
	
	private String sessionAccountingId;

	public FindSTBTagTreeBySessionAccountingIdAction(String sessionAccountingId) {
		super();
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public STBTagTree execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		
		SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(sessionAccountingId);
		
		Collection<DeviceTO> deviceTOs = mappingFacadeDelegate.findAllDevicesByRoomId(sessionAccountingTO.getRoomId());
		// Devices with no tag tree node id are skipped, and if none of the room's devices has one,
		// an empty collection is passed to the tag tree lookup. Node ids shared by several devices
		// are kept once per device, since a list is used: two devices on node 7 give [7, 7].
		Collection<Long> tagTreeNodeIds = new ArrayList<>();
		for(DeviceTO deviceTO : deviceTOs) {
			if (deviceTO.getTagTreeNodeId() != null) {
				tagTreeNodeIds.add(deviceTO.getTagTreeNodeId());
			}
		}
		
		return tagTreeNodeFacadeDelegate.findSTBTagTreeByTagTreeNodeIds(tagTreeNodeIds);
	}

}
