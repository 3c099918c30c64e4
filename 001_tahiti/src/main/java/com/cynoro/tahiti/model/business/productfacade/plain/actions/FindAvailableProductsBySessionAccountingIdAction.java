/*
 * Computes which active products a set of session accounts may see. For each session accounting id
 * it gathers the tag tree node ids of the account's room and of each device in that room, plus the
 * account's current enabled purchases. Those node ids are resolved within the default tag tree
 * into a list of nodes. The DAO then returns the products active now for those node ids through
 * findActiveByTagTreeNodeIdsOrNull. Products without dependencies pass straight through, while
 * products with dependencies pass only when some purchase's package id equals a dependency's
 * package id.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.shopcataloguefacade.delegate.ShopCatalogueFacadeDelegate;
import com.cynoro.tahiti.model.business.shopcataloguefacade.delegate.ShopCatalogueFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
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
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class FindAvailableProductsBySessionAccountingIdAction implements NonTransactionalPlainAction<Collection<ProductTO>> {

	/**
	 * The single-id constructor wraps its argument in a one-element list. The collection
	 * constructor keeps the caller's collection as given, so later changes by the caller are seen
	 * here.
	 */
	private Collection<String> sessionAccountingIds;

	public FindAvailableProductsBySessionAccountingIdAction(
			String sessionAccountingId) {
		this.sessionAccountingIds = new ArrayList<String>();
		this.sessionAccountingIds.add(sessionAccountingId);
	}

	public FindAvailableProductsBySessionAccountingIdAction(Collection<String> sessionAccountingIds) {
		this.sessionAccountingIds = sessionAccountingIds;
	}

	/**
	 * Devuelve los servicios activos para los sessionAccountingIds. Los servicios con
	 * dependencias solo se devuelven si hay una compra del paquete del que dependen.
	 * @param connection
	 * @return Collection<ProductTO>
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	@Override
	public Collection<ProductTO> execute(DataConnection connection) throws
			InstanceNotFoundException, InternalErrorException {

		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		
		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		
		
		ShopCatalogueFacadeDelegate shopCatalogueFacadeDelegate = ShopCatalogueFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();

		SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
		
		SessionAccountingTO sessionAccountingTO = null;

		RoomTO sessionRoomTO = null;
		
		// Node ids from all accounts are pooled without removing duplicates. For example, two
		// accounts in the same room add that room's node id twice.
		Collection<Long> tagTreeIds = new ArrayList<Long>();

		// Purchases from all accounts are pooled, so a dependency can be satisfied by a purchase
		// from any of the given accounts.
		Collection<PurchaseTO> purchaseTOs = new ArrayList<PurchaseTO>();
				
		// Para cada cuenta agregar la habitación, los devices a los tagTreeIds y las compras
		for (String sessionAccountingId : sessionAccountingIds){
			sessionAccountingTO = accountingFacadeDelegate
					.findSessionAccountingBySessionAccountingId(sessionAccountingId);

			// Agrego la habitación
			sessionRoomTO = mappingFacadeDelegate.findRoomById(sessionAccountingTO
					.getRoomId());

			// A room or device without a tag node adds nothing, so an account with no tagged room
			// or device contributes no node ids.
			if (sessionRoomTO.getTagTreeNodeId() != null) {
				tagTreeIds.add(sessionRoomTO.getTagTreeNodeId());
			}

			// Agrego los devices de la habitación
			Collection<DeviceTO> deviceTOs = mappingFacadeDelegate
					.findAllDevicesByRoomId(sessionAccountingTO.getRoomId());

			for (DeviceTO deviceTO:deviceTOs){
				if (deviceTO.getTagTreeNodeId() != null) {
					tagTreeIds.add(deviceTO.getTagTreeNodeId());
				}
			}
			
			// Only purchases returned by findCurrentEnabledPurchasesBySessionAccountingId take
			// part in the dependency check below.
			purchaseTOs.addAll(purchaseFacadeDelegate.findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId));
		}
		
		// Busco el árbol por defecto
		STBTagTreeTO tagTreeTO = tagTreeNodeFacadeDelegate.findDefaultTagTree();
		
		List<STBTagTreeNodeTO> tagTreeNodeTOs = null;

		// More than one account uses findTreeFragmentFromNodes, while exactly one or zero accounts
		// use findTreeFragmentUnion. For example, two session ids take the first branch, and the
		// single-id constructor always takes the second.
		if (sessionAccountingIds.size() > 1) {
			tagTreeNodeTOs = sqlSTBTagTreeNodeDAO.findTreeFragmentFromNodes(
					connection
							.getConnection(), tagTreeTO.getId(), tagTreeIds);
		} else {
			tagTreeNodeTOs = sqlSTBTagTreeNodeDAO
			.findTreeFragmentUnion(
					connection.getConnection(), tagTreeTO.getId(), tagTreeIds);
		}
		
		Collection<Long> tagTreeNodeIds = new ArrayList<Long>();
		
		for (STBTagTreeNodeTO stbTagTreeNodeTO : tagTreeNodeTOs) {
			
			tagTreeNodeIds.add(stbTagTreeNodeTO.getId());
			
		}
		
		// The current instant is the reference time for the DAO's active check.
		Calendar now = CalendarUtils.getCalendar();

		Collection<ProductTO> activeProductByTag = sqlProductDAO
				.findActiveByTagTreeNodeIdsOrNull(connection.getConnection(),
						tagTreeNodeIds,now);

		Collection<ProductTO> result = new ArrayList<ProductTO>();

		for (ProductTO productTO : activeProductByTag) {

			// Starts empty, so a failed dependency lookup leaves the product treated as having no
			// dependencies.
			Collection<SubscriptionDependenciesTO> subscriptionDependenciesTOs = new ArrayList<SubscriptionDependenciesTO>();
			// An InstanceNotFoundException from the dependency lookup is swallowed, and the
			// product then reaches the unconditional add below.
			try{
				subscriptionDependenciesTOs = shopCatalogueFacadeDelegate
					.findSubscriptionsDependenciesByProductId(productTO.getId());
			} catch (InstanceNotFoundException e) {
				// no se hace nada
			}
					
			// A null or empty dependency collection is treated the same way, as no restriction.
			if (!CollectionUtils.emptyOrNull(subscriptionDependenciesTOs)) {

				for (SubscriptionDependenciesTO subscriptionDependenciesTO : subscriptionDependenciesTOs) {

					for (PurchaseTO purchaseTO : purchaseTOs) {

						// A dependency with a null package id never matches. The contains check on
						// result keeps a product from being added again for later matching
						// dependency and purchase pairs; for example, a product with two
						// dependencies both satisfied by purchases is added once.
						if (
								subscriptionDependenciesTO.getPackageId() != null
								&& subscriptionDependenciesTO.getPackageId().equals(purchaseTO.getPackageId())
								&& !(result.contains(productTO))
						) {
							result.add(productTO);
						}
					}
				}
			} else {
				// Products with no dependencies are added without looking at purchases.
				result.add(productTO);
			}
		}

		// Order follows the DAO result, and a product whose dependencies are all unmatched is
		// dropped.
		return result;
			
	}

}
