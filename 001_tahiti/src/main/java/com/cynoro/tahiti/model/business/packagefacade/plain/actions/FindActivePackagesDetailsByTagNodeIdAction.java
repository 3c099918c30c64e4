/*
 * Returns the details of the packages that are active now for a tag tree node. In exclusive mode,
 * or when no node is given, it queries by that single id. Otherwise it expands the node to its
 * hierarchy of node ids and queries for those. Either way the packages are then expanded into
 * details objects on the same connection.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.util.PackageUtils;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class FindActivePackagesDetailsByTagNodeIdAction implements
				NonTransactionalPlainAction<Collection<BasicPackageDetailsTO>>
{
	private Long tagNodeId;
	/**
	 * When true, only the given node is queried and its hierarchy is not expanded.
	 */
	private boolean exclusive;


	public FindActivePackagesDetailsByTagNodeIdAction(Long tagNodeId, boolean exclusive)
	{
		super();
		this.tagNodeId = tagNodeId;
		this.exclusive = exclusive;
	}


	public Collection<BasicPackageDetailsTO> execute(DataConnection dataConnection) throws InternalErrorException
	{
		SQLBasicPackageDAO sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();

		// A single timestamp is taken once and shared by whichever query runs.
		Calendar now = CalendarUtils.getCalendar();
		Collection<BasicPackageTO> packageTOs = new ArrayList<BasicPackageTO>();

		if (exclusive || tagNodeId == null)
		{
			// A null node id also takes this path and is passed to the query as is.
			packageTOs = sqlBasicPackageDAO.findActiveByTagTreeNodeId(dataConnection.getConnection(), tagNodeId, now);
		}
		else
		{
			try
			{
				List<Long> tagNodeIds = sqlSTBTagTreeNodeDAO.findHierarchyByNodeId(dataConnection.getConnection(), tagNodeId);
				packageTOs = sqlBasicPackageDAO.findActiveByTagTreeNodeIdsOrNull(dataConnection.getConnection(), tagNodeIds, now);
			}
			catch (InstanceNotFoundException infe)
			{
				// An unknown node yields an empty list, so the caller gets an empty collection
				// rather than an exception.
				packageTOs = new ArrayList<BasicPackageTO>();
			}
		}

		// The basic package rows are converted into details objects using the caller's connection.
		return PackageUtils.getBasicPackageDetailsTOs(dataConnection, packageTOs);

	}

}
