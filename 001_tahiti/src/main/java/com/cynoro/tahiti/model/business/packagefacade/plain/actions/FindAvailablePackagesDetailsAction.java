/*
 * Finds the basic packages active now for an account and device and returns them as detailed
 * transfer objects. execute first resolves the device to a tag tree node id. With an id, it
 * expands that node through the default tag tree and queries active packages for the resulting
 * node ids. Without one, it queries active packages that have no tag tree node id. Both queries
 * and the detail expansion use the connection passed to execute.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.util.PackageUtils;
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

public class FindAvailablePackagesDetailsAction 
	implements NonTransactionalPlainAction<Collection<BasicPackageDetailsTO>>{
	
	private AccountDeviceTO accountDeviceTO;
	
	public FindAvailablePackagesDetailsAction(AccountDeviceTO accountDeviceTO) {
		
		this.accountDeviceTO = accountDeviceTO;
	}

	@Override
	public Collection<BasicPackageDetailsTO> execute(DataConnection connection) 
			throws InternalErrorException {
		
		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = 
			TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		SQLBasicPackageDAO sqlBasicPackageDAO = 
			SQLBasicPackageDAOFactory.getDAO();
		
		Collection<BasicPackageTO> packageTOs = new ArrayList<BasicPackageTO>();
		
		Long tagTreeId = null;
		
		// A lookup that throws InstanceNotFoundException leaves tagTreeId null, so a device with
		// no known tag node takes the untagged-package branch instead of failing. A null returned
		// without an exception takes the same branch.
		try {
			tagTreeId = tagTreeNodeFacadeDelegate.findTagNodeId(accountDeviceTO);
		} catch (InstanceNotFoundException infe) {
			packageTOs = new ArrayList<BasicPackageTO>();
		} 
		
		if (tagTreeId != null) {
			
			Collection<Long> tagTreeNodeIds = 
				getTagTreeNodeIdsByTagTreeId(connection, tagTreeId);
			
			Calendar now = CalendarUtils.getCalendar();
			
			packageTOs = sqlBasicPackageDAO.findActiveByTagTreeNodeIdsOrNull(
					connection.getConnection(), tagTreeNodeIds, now);
		} 
		
		else {
			
			packageTOs = sqlBasicPackageDAO.findActiveWithoutTagTreeNodeId(
					connection.getConnection(), CalendarUtils.getCalendar());
		}
		
		return PackageUtils.getBasicPackageDetailsTOs(connection, packageTOs);
	}

	/**
	 * Wraps the single id in a one-element list and calls findTreeFragmentUnion on the default tag
	 * tree, the same query the session-based action uses for one session. It returns only the ids
	 * of the fragment's nodes, so an empty fragment gives an empty list.
	 */
	private Collection<Long> getTagTreeNodeIdsByTagTreeId(
			DataConnection connection, Long tagTreeId) throws InternalErrorException {
		
		// A second delegate is built on the same connection, separate from the one in execute, to
		// find the default tree.
		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = 
			TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(
					connection));
		
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = 
			SQLSTBTagTreeNodeDAOFactory.getDAO();
		
		List<Long> tagTreeIds = new ArrayList<Long>();
		tagTreeIds.add(tagTreeId);
		
		STBTagTreeTO tagTreeTO = 
			tagTreeNodeFacadeDelegate.findDefaultTagTree();
		
		List<STBTagTreeNodeTO> tagTreeNodeTOs = 
			sqlSTBTagTreeNodeDAO.findTreeFragmentUnion(connection.getConnection(), 
					tagTreeTO.getId(), tagTreeIds);
		
		Collection<Long> tagTreeNodeIds = new ArrayList<Long>();
		for (STBTagTreeNodeTO stbTagTreeNodeTO : tagTreeNodeTOs) {
			
			tagTreeNodeIds.add(stbTagTreeNodeTO.getId());
		}
		
		return tagTreeNodeIds;
	}
}
