/*
 * Gives the option products tied to one package for a user's session. The base class
 * AbstractFindAvailableProductsUserAction receives the AccountDeviceTO, and this class overrides
 * getProductDetailsTOs. The override first loads the package through the package facade lookup
 * keyed by the session accounting id, then loads the products that depend on that package and
 * turns them into details.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productfacade.util.ProductUtils;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;

import java.util.Collection;

public class FindAvailableOptionsUserByPackageActionAction extends AbstractFindAvailableProductsUserAction {

	/**
	 * Id of the package whose dependent products are wanted; set once in the constructor.
	 */
	private Long packageId;

	public FindAvailableOptionsUserByPackageActionAction(Long packageId,
			AccountDeviceTO accountDeviceTO) {
		super(accountDeviceTO);
		this.packageId = packageId;
	}

	@Override
	protected Collection<ProductDetailsTO> getProductDetailsTOs(
			DataConnection connection, AccountDeviceTO accountDeviceTO)
			throws InternalErrorException, InstanceNotFoundException {

		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));

		// The package is fetched through the availability lookup for this session first. Its
		// returned id, not the raw packageId, is then used for the dependency query.
		BasicPackageTO basicPackageTO = packageFacadeDelegate
				.findAvailableBasicPackageById(accountDeviceTO
						.getSessionAccountingId(), packageId);

		Collection<ProductTO> productTOs = packageFacadeDelegate
				.findProductDependenciesByPackageId(basicPackageTO.getId());

		return ProductUtils.getProductDetailsTOs(connection.getConnection(),
				productTOs);

	}

}
