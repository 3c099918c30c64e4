/*
 * Chooses the banners for a device. It finds the device's tag tree node, walks that node's
 * hierarchy and returns the banners of the first node that has any. Otherwise it falls back to the
 * default banners. Both delegates share the DataConnection given to execute.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindBannersByStbIdAction
		implements
			NonTransactionalPlainAction<Collection<BannerTO>> {

	private AccountDeviceTO accountDeviceTO;

	public FindBannersByStbIdAction(AccountDeviceTO accountDeviceTO) {
		this.accountDeviceTO = accountDeviceTO;
	}

	@Override
	public Collection<BannerTO> execute(DataConnection connection)
			throws InternalErrorException {

		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		ExternalServicesFacadeDelegate externalServicesFacadeDelegate = ExternalServicesFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));

		Long tagNodeId = null;

		try {
			tagNodeId = tagTreeNodeFacadeDelegate.findTagNodeId(accountDeviceTO);
		} catch (InstanceNotFoundException infe) {
			// If no node is found for the device, the default banners are returned at once.
			return externalServicesFacadeDelegate.findDefaultBanners();
		}

		List<Long> tagNodeIds = new ArrayList<Long>();

		if (tagNodeId != null) {

			try {
				// A failed hierarchy lookup leaves the list empty, so the loop is skipped and the
				// defaults are returned.
				tagNodeIds
						.addAll(tagTreeNodeFacadeDelegate.findHierarchyForSTBTagTreeNode(tagNodeId));
			} catch (InstanceNotFoundException e) {
			}

			// Nodes are tried in the order of the hierarchy list, and a null or empty banner
			// collection moves on to the next node. For example, with hierarchy 5, 3, 1, where
			// node 5 has no banners and node 3 has two, node 3's two banners are returned.
			Collection<BannerTO> bannerTOs;

			// first node in the hierarchy with banners wins
			for (Long tagId : tagNodeIds)

				if ((bannerTOs = externalServicesFacadeDelegate.findBannersByTagId(tagId)) != null
						&& !bannerTOs.isEmpty())
					return bannerTOs;

		}

		// Reached when the node id is null or when no node in the hierarchy has banners.
		return externalServicesFacadeDelegate.findDefaultBanners();

	}
}
