/*
 * Pairs every banner with information on its tag tree node. It builds the external services and
 * tag tree node facade delegates over the same DataConnection and loads all banners plus the node
 * info for the default tree. It indexes the nodes by id, then produces one details object per
 * banner, in the order the banners came back.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.to.BannerDetailsTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindAllBannersDetailsAction implements
		NonTransactionalPlainAction<Collection<BannerDetailsTO>> {

	@Override
	public Collection<BannerDetailsTO> execute(DataConnection dataConnection)
			throws InternalErrorException {

		// Both delegates are built over the DataConnection passed in, so they share it.
		ExternalServicesFacadeDelegate externalServicesFacadeDelegate = ExternalServicesFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(dataConnection));
		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(dataConnection));

		Collection<BannerTO> bannerTOs = externalServicesFacadeDelegate
				.findAllBanners();
		// Only nodes of the tree named by Constants.DEFAULT_STBTAGTREE are loaded; banners
		// pointing at nodes outside that tree will find no entry.
		Collection<TagTreeNodeInfoTO> tagTreeNodeTOs = tagTreeNodeFacadeDelegate
				.findTagTreeNodeInfo(Constants.DEFAULT_STBTAGTREE);

		Map<Long, TagTreeNodeInfoTO> tagTreeNodeInfoMap = new HashMap<Long, TagTreeNodeInfoTO>();
		// For duplicate ids only the first node info is kept. For example, ids 5, 5 and 7 give a
		// map with two entries: the first 5 and the 7.
		for (TagTreeNodeInfoTO tagTreeNodeTO : tagTreeNodeTOs) {
			if (!tagTreeNodeInfoMap.containsKey(tagTreeNodeTO.getId())) {
				tagTreeNodeInfoMap.put(tagTreeNodeTO.getId(), tagTreeNodeTO);
			}
		}

		Collection<BannerDetailsTO> bannerDetailsTOs = new ArrayList<BannerDetailsTO>();
		for (BannerTO bannerTO : bannerTOs) {
			// Stays null when the banner has no node id or its id is absent from the map, for
			// example node id 9 when only 5 and 7 were loaded. The details object then holds null.
			TagTreeNodeInfoTO tagTreeNodeInfoTO = null;
			if (bannerTO.getTagTreeNodeId() != null) {
				tagTreeNodeInfoTO = tagTreeNodeInfoMap
						.get(bannerTO.getTagTreeNodeId());
			}
			// The remaining fields are copied from the banner as they are.
			bannerDetailsTOs
					.add(new BannerDetailsTO(bannerTO.getBannerId(),
							bannerTO.getFileName(), tagTreeNodeInfoTO, bannerTO
									.getName(), bannerTO.getNameI18nId(),
							bannerTO.getLink()));
		}

		return bannerDetailsTOs;
	}
}
