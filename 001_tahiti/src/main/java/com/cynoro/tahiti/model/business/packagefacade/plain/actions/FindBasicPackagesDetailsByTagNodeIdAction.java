/*
 * Finds the basic packages attached to an STB tag tree node and expands them into details records
 * through PackageUtils. The exclusive flag set at construction chooses between matching only that
 * node and matching the node's hierarchy as the tag tree DAO returns it. Both DAO calls use the
 * same JDBC connection from the DataConnection.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindBasicPackagesDetailsByTagNodeIdAction implements NonTransactionalPlainAction<Collection<BasicPackageDetailsTO>> {
	private Long tagNodeId;
	private boolean exclusive;
	
	public FindBasicPackagesDetailsByTagNodeIdAction(Long tagNodeId, boolean exclusive){
		this.tagNodeId = tagNodeId;
		this.exclusive = exclusive;
	}

	public Collection<BasicPackageDetailsTO> execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = 
			SQLSTBTagTreeNodeDAOFactory.getDAO();
		SQLBasicPackageDAO sqlBasicPackageDAO = 
			SQLBasicPackageDAOFactory.getDAO();
		
		Collection<BasicPackageTO> packageTOs = new ArrayList<BasicPackageTO>();
		// The hierarchy path runs only when exclusive is false and a node id is given. A null id
		// goes to the else branch even when exclusive is false, so findByTagTreeNodeId receives
		// null. Example: (7, false) → hierarchy of 7; (7, true) or (null, false) → lookup of that
		// single id.
		if (!exclusive && tagNodeId != null){
			List<Long> tagNodeIds = 
				sqlSTBTagTreeNodeDAO.findHierarchyByNodeId(connection.getConnection(), tagNodeId);
			packageTOs = sqlBasicPackageDAO.findByTagTreeNodeIds(connection.getConnection(), tagNodeIds);
		}else{
			packageTOs = sqlBasicPackageDAO.findByTagTreeNodeId(connection.getConnection(), tagNodeId);
		}

		return PackageUtils.getBasicPackageDetailsTOs(connection, packageTOs);
	}

}
