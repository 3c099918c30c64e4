/*
 * Works out which basic packages are active now for a set of session accounting ids. For each
 * session it collects the tag tree node ids of its room and of the devices in that room. It
 * resolves those ids to a fragment of the default tag tree, then queries active packages for the
 * fragment's node ids at the current time. The accounting and mapping delegates are not bound to
 * the execute connection, while the tag tree delegate, the fragment query and the package query
 * use it.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class FindAvailablePackagesBySessionAccountingIdAction 
	implements NonTransactionalPlainAction<Collection<BasicPackageTO>>{
	
	/**
	 * This field is also read by getCommonTagTreeNodeTOs, where its size, not the number of
	 * collected node ids, picks the tree query.
	 */
	private Collection<String> sessionAccountingIds;
	
	public FindAvailablePackagesBySessionAccountingIdAction(
			String sessionAccountingId) {
		
		this.sessionAccountingIds = new ArrayList<String>();
		this.sessionAccountingIds.add(sessionAccountingId);
	}
	
	public FindAvailablePackagesBySessionAccountingIdAction(
			Collection<String> sessionAccountingIds) {
		
		this.sessionAccountingIds = sessionAccountingIds;
	}

	@Override
	public Collection<BasicPackageTO> execute(DataConnection connection) 
			throws InternalErrorException {
	
		SQLBasicPackageDAO sqlPackageDAO = SQLBasicPackageDAOFactory.getDAO();
		
		Collection<Long> tagTreeNodeIds = 
			getTagTreeNodeIdsBySessionAccountingIds(sessionAccountingIds);
		
		// The steps must run in this order: raw ids from rooms and devices, then the tree fragment
		// they resolve to, then the ids of that fragment. The package query matches the fragment
		// ids, not the raw ones.
		List<STBTagTreeNodeTO> commonTagTreeNodeTOs = 
			getCommonTagTreeNodeTOs(connection, tagTreeNodeIds);

		Collection<Long> commonTagTreeNodeIds = 
			getTagTreeNodeIds(commonTagTreeNodeTOs);
		
		Calendar now = CalendarUtils.getCalendar();
		
		return sqlPackageDAO.findActiveByTagTreeNodeIdsOrNull(
				connection.getConnection(), commonTagTreeNodeIds, now);
	}

	private Collection<Long> getTagTreeNodeIdsBySessionAccountingIds(
			Collection<String> sessionAccountingIds) throws InternalErrorException {

		AccountingFacadeDelegate accountingFacadeDelegate = 
			AccountingFacadeDelegateFactory.getDelegate();
		
		Collection<Long> tagTreeNodeIds = new ArrayList<Long>();
		
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		
		// Ids can repeat across sessions, or between a room and its devices, because they are
		// appended to a list with no duplicate check.
		for (String sessionAccountingId : sessionAccountingIds) {
			
			// If the accounting record, room or devices of a session are not found, the
			// InstanceNotFoundException is swallowed and the loop moves to the next session. Ids
			// already added from that session's room stay in the list. If every session is
			// missing, the result is an empty list.
			try {
			SessionAccountingTO sessionAccountingTO = 
				accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(
						sessionAccountingId);
			
			RoomTO sessionRoomTO = 
				mappingFacadeDelegate.findRoomById(sessionAccountingTO.getRoomId());
			
			// Null tag node ids are skipped, so a room or device without a tag adds nothing.
			if (sessionRoomTO.getTagTreeNodeId() != null) {
				tagTreeNodeIds.add(sessionRoomTO.getTagTreeNodeId());
			}
				
			Collection<DeviceTO> stbTOs = 
				mappingFacadeDelegate.findAllDevicesByRoomId(sessionAccountingTO.getRoomId());
			for (DeviceTO stb : stbTOs) {
				
				if (stb.getTagTreeNodeId() != null) {
					tagTreeNodeIds.add(stb.getTagTreeNodeId());
				}
			}
			
			} catch (InstanceNotFoundException infe) {}
		}
		return tagTreeNodeIds;
	}
	
	private Collection<Long> getTagTreeNodeIds(
			Collection<STBTagTreeNodeTO> tagTreeNodeTOs) {
		
		Collection<Long> tagTreeNodesId = new ArrayList<Long>();
		for (STBTagTreeNodeTO tagTreeNodeTO : tagTreeNodeTOs) {
			
			tagTreeNodesId.add(tagTreeNodeTO.getId());
		}
		
		return tagTreeNodesId;
	}
	
	private List<STBTagTreeNodeTO> getCommonTagTreeNodeTOs(DataConnection connection,
			Collection<Long> tagTreeIds) throws InternalErrorException {
		
		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = 
			TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = 
			SQLSTBTagTreeNodeDAOFactory.getDAO();
		
		// The empty list assigned here is always replaced by one of the two branches below.
		List<STBTagTreeNodeTO> tagTreeNodeTOs = new ArrayList<STBTagTreeNodeTO>(); 
		
		STBTagTreeTO tagTreeTO = 
			tagTreeNodeFacadeDelegate.findDefaultTagTree();
		
		// More than one session id selects findTreeFragmentFromNodes, while one or zero selects
		// findTreeFragmentUnion, both over the default tag tree's id. For example, an action built
		// with a single id takes the union branch even if that session yields several node ids.
		if (sessionAccountingIds.size() > 1) {
		
			tagTreeNodeTOs = sqlSTBTagTreeNodeDAO.findTreeFragmentFromNodes(
					connection.getConnection(), tagTreeTO.getId(), tagTreeIds);
		}
		
		else {
			
			tagTreeNodeTOs = sqlSTBTagTreeNodeDAO.findTreeFragmentUnion(
					connection.getConnection(), tagTreeTO.getId(), tagTreeIds);
		}
		
		return tagTreeNodeTOs;
	}
}
