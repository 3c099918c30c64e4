/*
 * Non-transactional read that builds a tree of order details. Root order entries are taken by
 * position, each is joined with its application, and each is given its children. execute walks the
 * root entries, and getChildren walks the children of one application id, calling itself for each
 * child found, so depth follows the stored parent links. An entry whose application cannot be
 * found is dropped together with its whole subtree. Each node records the application name and a
 * type derived from the installer path.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAO;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAOFactory;
import com.cynoro.tahiti.model.application.applicationorder.to.AppType;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderDetailsTO;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

public class FindApplicationsOrderDetailsByPositionAction implements NonTransactionalPlainAction {

	public FindApplicationsOrderDetailsByPositionAction () {
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {

		SQLApplicationOrderDAO sqlApplicationOrderDAO = SQLApplicationOrderDAOFactory.getDAO();
		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();

		Collection<ApplicationOrderDetailsTO> result = new ArrayList<>();

		// Only root entries are fetched here; nested entries come from getChildren. A null or
		// empty result leads to an empty list.
		Collection<ApplicationOrderTO> applicationOrderTOs = sqlApplicationOrderDAO.findRootOrderByPosition(connection.getConnection());
		if (!CollectionUtils.emptyOrNull(applicationOrderTOs)) {
			ApplicationTO applicationTO;
			ApplicationOrderDetailsTO applicationOrderDetailsTO;
			for (ApplicationOrderTO applicationOrdertO : applicationOrderTOs) {
				// Reset on each pass so that a lookup which throws leaves null instead of the
				// previous entry's application.
				applicationTO = null;
				try {
					applicationTO =	sqlApplicationDAO.findById(connection.getConnection(),
							applicationOrdertO.getAppId());
				} catch (InstanceNotFoundException e) {
					// order entries without an application are skipped
				}
				// Skipping here drops the entry and all its descendants, because getChildren is
				// never called for it.
				if (applicationTO != null) {
					// Type example: a non-empty installer path gives APPLICATION, while null or
					// empty gives CONTAINER. The children are built in full before this node is
					// constructed.
					applicationOrderDetailsTO =
							new ApplicationOrderDetailsTO(applicationOrdertO.getId(),
									applicationOrdertO.getAppId(),
									applicationOrdertO.getParentAppId(),
									applicationOrdertO.getPosition(),
									applicationTO.getAppName(),
									!StringUtils.emptyOrNull(applicationTO.getInstallerPath()) ? AppType.APPLICATION : AppType.CONTAINER,
									getChildren(connection, applicationOrdertO.getAppId()));
					result.add(applicationOrderDetailsTO);
				}
			}
			return result;
		} else {
			// An empty list when there are no root entries.
			return result;
		}
	}

	/**
	 * Returns the child details of appId in position order, each with its own children filled in.
	 * The recursion ends at applications that have no child entries.
	 */
	private Collection<ApplicationOrderDetailsTO> getChildren (DataConnection connection, String appId)
			throws InternalErrorException {

		SQLApplicationOrderDAO sqlApplicationOrderDAO = SQLApplicationOrderDAOFactory.getDAO();
		SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();

		Collection<ApplicationOrderTO> appOrderTOs = new ArrayList<ApplicationOrderTO>();
		Collection<ApplicationOrderDetailsTO> appOrderDetailsTOs = new ArrayList<ApplicationOrderDetailsTO>();

		try {
			// InstanceNotFoundException here is treated as having no children and returns an empty
			// list rather than an error.
			appOrderTOs = sqlApplicationOrderDAO.findChildrenOrderByPosition(connection.getConnection(), appId);
		} catch (InstanceNotFoundException e1) {
			return new ArrayList<ApplicationOrderDetailsTO>();
		}

		if (!CollectionUtils.emptyOrNull(appOrderTOs)) {
			ApplicationTO applicationTO;
			ApplicationOrderDetailsTO applicationOrderDetailsTO;
			for (ApplicationOrderTO applicationOrderTO : appOrderTOs){
				// The same reset as in execute, so a missing application is skipped rather than
				// reusing the last one found.
				applicationTO = null;
				try {
					applicationTO =	sqlApplicationDAO.findById(connection.getConnection(),
							applicationOrderTO.getAppId());
				} catch (InstanceNotFoundException e) {
					// order entries without an application are skipped
				}
				if (applicationTO != null) {
					// The recursion uses the found application's id, whereas execute uses the
					// order entry's appId.
					applicationOrderDetailsTO = new ApplicationOrderDetailsTO(applicationOrderTO.getId(),
							applicationOrderTO.getAppId(), applicationOrderTO.getParentAppId(),
							applicationOrderTO.getPosition(), applicationTO.getAppName(),
							!StringUtils.emptyOrNull(applicationTO.getInstallerPath()) ? AppType.APPLICATION : AppType.CONTAINER,
							getChildren(connection, applicationTO.getId()));

					appOrderDetailsTOs.add(applicationOrderDetailsTO);
				}
			}
			return appOrderDetailsTOs;
		} else {
			// A fresh empty list when the DAO returns null or an empty collection.
			return new ArrayList<ApplicationOrderDetailsTO>();
		}

	}
}
