package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllChannelsTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelCategoryTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelIdTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Finds all channels and determines whether the purchases of the given
 * session accounting ID give access to them.
 *
 */
public class FindBSSChannelAccessBySessionAccountingIdAction implements
		NonTransactionalPlainAction<Collection<BSSChannelAccessTO>> {

	private String sessionAccountingId;

	public FindBSSChannelAccessBySessionAccountingIdAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}
	
	@Override
	public Collection<BSSChannelAccessTO> execute(DataConnection connection) throws InternalErrorException {
		
		// Both delegates wrap the same connection, so the channel list and the access rights are
		// read through it.
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		// The result holds one entry per channel, in the order of this collection; no channels
		// gives an empty result.
		Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate.findAllChannelsData();
		Collection<AccessRightTO> accessRightTOs = purchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(sessionAccountingId);
		
		/* Prepare result */
		Collection<BSSChannelAccessTO> result = new ArrayList<BSSChannelAccessTO>();
		
		/* For each TV channel check if there are purchases giving access to it */
		for (ChannelDataTO channelDataTO : channelDataTOs) {
			// The access rights are fetched once above and checked again for every channel.
			boolean hasAccess = existsAccessRightsForChannel(channelDataTO, accessRightTOs);
			result.add(new BSSChannelAccessTO(channelDataTO.getVodkatvChannelId(), hasAccess));
		}
		
		return result;
	}
	
	/**
	 * Compares with categoryId.equals, so categoryId must not be null; null category ids in the
	 * list never match.
	 */
	private boolean containsCategory(Long categoryId, Collection<ChannelCategoryTO> categoryTOs) {
		for (ChannelCategoryTO categoryTO : categoryTOs) {
			if (categoryId.equals(categoryTO.getCategoryId())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Given the current collection of access rights of a Session Accounting:
	 *   - Checks if it exists any access-all-channels AR
	 *   - Checks if it exists any access-channel-id AR, with the same VOD KATV Channel ID
	 *     that the given TV Channel
	 *   - Checks if it exists any access-channel-category AR, with at least one category ID
	 *     equal to any of the categories of the TV Channel
	 *     
	 * @param channelDataTO
	 * @param accessRightTOs
	 * @return True if the given TV channel is included in any of the given access rights
	 */
	private boolean existsAccessRightsForChannel(ChannelDataTO channelDataTO, Collection<AccessRightTO> accessRightTOs) {
		boolean hasAccess = false;
		
		// Stops at the first right that grants access, so their order doesn't change the answer.
		// No rights gives false, and subtypes other than the three below grant nothing.
		for (AccessRightTO accessRightTO : accessRightTOs) {
			/* Checks if it exists any access-all-channels AR */
			if (accessRightTO instanceof AccessRightAllChannelsTO) {
				hasAccess = true;
			}
			else if (accessRightTO instanceof AccessRightChannelIdTO) {
				// The right's channel id is dereferenced, so it must not be null; the channel's id
				// may be.
				if (((AccessRightChannelIdTO)accessRightTO).getVodkatvChannelId().equals(channelDataTO.getVodkatvChannelId())) {
					hasAccess = true;
				}
			}
			else if (accessRightTO instanceof AccessRightChannelCategoryTO) {
				if (containsCategory(((AccessRightChannelCategoryTO)accessRightTO).getCategoryId(), channelDataTO.getChannelCategoryTOs())) {
					hasAccess = true;
				}
			}
			
			if (hasAccess) {
				break;
			}
		}
		
		return hasAccess;
	}
}
