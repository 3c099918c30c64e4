/*
 * Builds a BannerDetailsTO for the banner with the id given at construction, adding the info of
 * its tag tree node. Both facade delegates work on the same DataConnection. A missing banner
 * raises InstanceNotFoundException, while a missing or unset node only leaves the node info null.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.to.BannerDetailsTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindBannerDetailsByIdAction
		implements
			NonTransactionalPlainAction<BannerDetailsTO> {

	private Long bannerId;

	public FindBannerDetailsByIdAction(Long bannerId) {
		this.bannerId = bannerId;
	}

	@Override
	public BannerDetailsTO execute(DataConnection connection)
			throws InternalErrorException,
			InstanceNotFoundException {

		// Each delegate gets its own PlainFacadeDataSource, but both wrap the same connection that
		// was passed to execute.
		ExternalServicesFacadeDelegate externalServicesFacadeDelegate = ExternalServicesFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));

		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));

		BannerDetailsTO bannerDetailsTO;
		TagTreeNodeInfoTO tagTreeNodeInfoTO;
		BannerTO bannerTO;

		// An unknown banner id throws InstanceNotFoundException here, before any node lookup.
		bannerTO = externalServicesFacadeDelegate.findBannerById(bannerId);

		tagTreeNodeInfoTO = null;

		// A banner with no node id skips the lookup, and a node id with no node is swallowed
		// below. Either way the node info stays null rather than raising an error.
		if (bannerTO.getTagTreeNodeId() != null)
			try {
				tagTreeNodeInfoTO = tagTreeNodeFacadeDelegate
						.findTagTreeNodeInfoById(bannerTO.getTagTreeNodeId());
			} catch (InstanceNotFoundException e) {
				// do nothing
			}

		// Copies the id, file name, name, name i18n id and link from the banner, and adds the node
		// info, which may be null.
		bannerDetailsTO = new BannerDetailsTO(bannerTO.getBannerId(),
				bannerTO.getFileName(), tagTreeNodeInfoTO, bannerTO.getName(),
				bannerTO.getNameI18nId(), bannerTO.getLink());

		return bannerDetailsTO;
	}

}
