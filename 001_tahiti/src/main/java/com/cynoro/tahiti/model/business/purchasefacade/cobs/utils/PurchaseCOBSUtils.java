/*
 * Links each purchase's product to a set-top-box tag tree node of the same name, and stores that
 * node on the room of the purchase's session accounting. asignTagTreeNodes walks the purchases and
 * uses findTagTreeNodeByName to resolve each node. For each node it finds,
 * updateSessionAccountingTagNode goes from the session accounting to its room, rewrites the room
 * and then refreshes the shared static channel caches. Every facade delegate is obtained from the
 * single data source passed in.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cobs.utils;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.cache.CacheConfigurationFacadeStorage;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.cache.CacheChannelsListFacadeStorage;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurchaseCOBSUtils {

	private static final Logger logger = LoggerFactory.getLogger(PurchaseCOBSUtils.class.getName());

	/**
	 * An empty collection does nothing. A purchase whose product name matches no node is skipped
	 * without error. An exception from any lookup or update leaves this loop and reaches the
	 * caller, so later purchases are not processed.
	 */
	public static void asignTagTreeNodes (
			PlainFacadeDataSource plainFacadeDataSource,
			Collection<PurchaseTO> purchaseTOs
			) throws InstanceNotFoundException, InternalErrorException {

		for (PurchaseTO purchaseTO : purchaseTOs) {
//			Find STBTagTreeNodeTO by name
			STBTagTreeNodeTO tagNodeForProduct = findTagTreeNodeByName(
					plainFacadeDataSource,
					purchaseTO.getProductName());
//			Asign tag node to sessionAccounting
			if (tagNodeForProduct != null) {
				updateSessionAccountingTagNode(
						plainFacadeDataSource,
						purchaseTO.getSessionAccountingId(),
						tagNodeForProduct.getId());
			}
		}
	}

	/**
	 * Returns the first node of the name lookup, or null when the lookup finds none. With several
	 * matches, the node chosen depends on the iteration order of the collection the delegate
	 * returns.
	 */
	private static STBTagTreeNodeTO findTagTreeNodeByName (
			PlainFacadeDataSource plainFacadeDataSource,
			String tagNodeName
			) throws InternalErrorException {

		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate =
				TagTreeNodeFacadeDelegateFactory.getDelegate(plainFacadeDataSource);

		Collection<STBTagTreeNodeTO> stbTagTree =
				tagTreeNodeFacadeDelegate.findSTBTagTreeNodesByName(tagNodeName);

		return stbTagTree.isEmpty() ? null : stbTagTree.iterator().next();
	}

	/**
	 * Follows the session accounting to its room id and then to the room itself. It stores a room
	 * that keeps the room id and description but carries the given tag tree node id.
	 */
	private static void updateSessionAccountingTagNode (
			PlainFacadeDataSource plainFacadeDataSource,
			String sessionAccountingId,
			Long tagTreeNodeId
			) throws InstanceNotFoundException, InternalErrorException {

		MappingFacadeDelegate mappingFacadeDelegate =
				MappingFacadeDelegateFactory.getDelegate(plainFacadeDataSource);

		AccountingFacadeDelegate accountingFacadeDelegate =
				AccountingFacadeDelegateFactory.getDelegate(plainFacadeDataSource);

		SessionAccountingTO sessionAccountingTO =
				accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(sessionAccountingId);

		RoomTO roomTO = mappingFacadeDelegate.findRoomById(
				sessionAccountingTO.getRoomId());

		// A new RoomTO is built instead of changing the one read, and only the id and description
		// are copied into it.
		mappingFacadeDelegate.updateRoom(
				new RoomTO(
						roomTO.getRoomId(),
						roomTO.getDescription(),
						tagTreeNodeId));

		logger.info(new StringBuilder()
			.append("STREAMNOW update tag node:")
			.append("\n\t sessionAccountingId: ")
			.append(sessionAccountingId)
			.append("\n\t tagTreeNodeId: ")
			.append(tagTreeNodeId)
			.toString());

		// Runs only after the room update and once for each matched purchase. It refreshes the
		// channel list cache and empties the per-STB channel list details map, so later reads are
		// not served from entries built before the tag node changed.
		CacheChannelsListFacadeStorage.getInstance().refreshChannels();

		CacheConfigurationFacadeStorage.getInstance()
				.getChannelListDetailsByStbId().clear();
	}
}
