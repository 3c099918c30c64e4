/*
 * Updates a banner from a BannerDetailsTO as a transactional plain action. execute wraps the given
 * connection in a PlainFacadeDataSource and gets a facade delegate for it. It then calls the
 * delegate's updateBanner with a BannerTO built from the details, so the nested update is handed
 * the same connection that the enclosing action received.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.to.BannerDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Update Banner plain action.
 * 
 */
public class UpdateBannerDetailsAction implements
		TransactionalPlainAction<Object> {

	private BannerDetailsTO bannerDetailsTO;

	/**
	 * Constructor.
	 * 
	 * @param bannerDetailsTO
	 *            : the BannerDetailsTO who needs to be stored.
	 */
	public UpdateBannerDetailsAction(BannerDetailsTO bannerDetailsTO) {

		this.bannerDetailsTO = bannerDetailsTO;
	}

	@Override
	public Object execute(DataConnection dataSourceConnection)
			throws InternalErrorException, InstanceNotFoundException {

		ExternalServicesFacadeDelegate externalServicesFacadeDelegate =
				ExternalServicesFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataSourceConnection));

		// tagTreeNodeInfoId sera null si no hay tagTreeNodeInfo asociado
		Long tagTreeNodeInfoId = null;
		// BannerTO stores only the id of the linked tag tree node. When the details hold no tag
		// tree node, the BannerTO gets null instead of getId failing on a null reference.
		if(this.bannerDetailsTO.getTagTreeNodeInfoTO() != null) {
			tagTreeNodeInfoId = this.bannerDetailsTO.getTagTreeNodeInfoTO().getId();
		}

		// Actualizar la banner.
		externalServicesFacadeDelegate.updateBanner(
			new BannerTO(
				this.bannerDetailsTO.getFileName(),
				tagTreeNodeInfoId,
				this.bannerDetailsTO.getBannerId(),
				this.bannerDetailsTO.getName(),
				this.bannerDetailsTO.getNameI18nId(),
				this.bannerDetailsTO.getLink()
			)
		);

		// Nothing is returned; update failures reach the caller as the declared exceptions.
		return null;
	}

}
