/*
 * Creates a basic package and all of its child rows within one transactional action, and returns
 * what was stored as a details object. The currency is resolved or stored first, and its id is
 * copied into the subscription. Then the package row is inserted, and its new id is used for the
 * desktop configuration, the included-product links and the subscription-dependency links.
 * Customizations are only looked up, never created. The incoming details object is modified in
 * place along the way.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAOFactory;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.desktopconfig.dao.SQLDesktopConfigDAO;
import com.cynoro.tahiti.model.business.desktopconfig.dao.SQLDesktopConfigDAOFactory;
import com.cynoro.tahiti.model.business.desktopconfig.to.DesktopConfigTO;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAOFactory;
import com.cynoro.tahiti.model.business.productincluded.to.ProductIncludedTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class CreateBasicPackageAction implements TransactionalPlainAction<BasicPackageDetailsTO>
{

	/**
	 * Input details. Its subscription's currency id and its desktop configuration's package id are
	 * overwritten during execute.
	 */
	private BasicPackageDetailsTO packageTO;


	public CreateBasicPackageAction(BasicPackageDetailsTO packageTO)
	{
		this.packageTO = packageTO;
	}


	public BasicPackageDetailsTO execute(DataConnection dataConnection) throws InternalErrorException
	{
		SQLBasicPackageDAO sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();
		SQLDesktopConfigDAO sqlDesktopConfigDAO = SQLDesktopConfigDAOFactory.getDAO();
		SQLProductIncludedDAO sqlProductIncludedDAO = SQLProductIncludedDAOFactory.getDAO();
		SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory.getDAO();
		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory.getDAO();

		// Returns null only when the input has no currency. In that case the subscription keeps
		// whatever currency id it already carried.
		CurrencyTO currencyTO = createCurrency(dataConnection, packageTO.getCurrencyTO());
		if (currencyTO != null)
		{
			// Example: a currency with no id whose visual name already exists comes back as the
			// stored row, and that row's id replaces the subscription's currency id before the
			// insert.
			packageTO.getSubscriptionTO().setCurrencyId(currencyTO.getCurrencyId());
		}

		// The created copy supplies the package id that every child row below uses.
		BasicPackageTO createdBasicPackageTO = sqlBasicPackageDAO
				.create(dataConnection.getConnection(), packageTO.getSubscriptionTO());

		// An empty object rather than null is returned when the input has no desktop
		// configuration, so the result always carries one.
		DesktopConfigTO createdDesktopConfigTO = new DesktopConfigTO();
		if (packageTO.getDesktopConfigTO() != null)
		{
			packageTO.getDesktopConfigTO().setPackageId(createdBasicPackageTO.getId());
			createdDesktopConfigTO = sqlDesktopConfigDAO
					.create(dataConnection.getConnection(), packageTO.getDesktopConfigTO());
		}

		// Each included product becomes one link row holding the new package id and the product
		// id. A null collection adds no links.
		if (packageTO.getIncludedProductTOs() != null)
		{
			for (ProductTO productTO : packageTO.getIncludedProductTOs())
			{
				sqlProductIncludedDAO.create(dataConnection.getConnection(), new ProductIncludedTO(null, createdBasicPackageTO
						.getId(), productTO.getId()));
			}
		}

		// Holds only the dependencies actually written, so the result lists an empty collection
		// rather than null when none were given.
		Collection<ProductTO> createdProductDependenciesTOs = new ArrayList<ProductTO>();
		if (packageTO.getProductDependenciesTOs() != null)
		{
			for (ProductTO productDependencyTO : packageTO.getProductDependenciesTOs())
			{
				sqlSubscriptionDependenciesDAO.create(dataConnection.getConnection(), new SubscriptionDependenciesTO(null,
						productDependencyTO.getId(), createdBasicPackageTO.getId()));

				createdProductDependenciesTOs.add(productDependencyTO);
			}
		}

		// The lookup is triggered by the input's customization id but reads the id from the
		// created package row. A missing customization aborts creation with
		// InternalErrorException, because execute does not declare InstanceNotFoundException.
		CustomizationTO stbCustomizationTO = null;
		if (packageTO.getSubscriptionTO().getStbCustomizationId() != null)
		{
			try
			{
				stbCustomizationTO = sqlCustomizationDAO.findById(dataConnection.getConnection(),
								createdBasicPackageTO.getStbCustomizationId());
			}
			catch (InstanceNotFoundException infe)
			{
				throw new InternalErrorException(infe);
			}
		}

		CustomizationTO pcCustomizationTO = null;
		if (packageTO.getSubscriptionTO().getPcCustomizationId() != null)
		{
			try
			{
				pcCustomizationTO = sqlCustomizationDAO.findById(dataConnection.getConnection(),
								createdBasicPackageTO.getPcCustomizationId());
			}
			catch (InstanceNotFoundException infe)
			{
				throw new InternalErrorException(infe);
			}
		}

		// The included products are returned exactly as the caller supplied them, not re-read from
		// the database.
		return new BasicPackageDetailsTO(createdBasicPackageTO, currencyTO, stbCustomizationTO, pcCustomizationTO,
						createdDesktopConfigTO, packageTO.getIncludedProductTOs(), createdProductDependenciesTOs);
	}


	/**
	 * Produces a stored currency. With no id, the currency is looked up by visual name and created
	 * as a custom one if absent. With an id, the existing row is updated, and if that row is gone
	 * a custom currency is created instead. Null input returns null unchanged.
	 */
	private CurrencyTO createCurrency(DataConnection dataConnection, CurrencyTO currencyTO) throws InternalErrorException
	{

		if (currencyTO != null)
		{
			SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();

			if (currencyTO.getCurrencyId() == null)
			{
				try
				{
					currencyTO = sqlCurrencyDAO.findByVisualName(dataConnection.getConnection(), currencyTO.getVisualName());
				}
				catch (InstanceNotFoundException e)
				{
					try
					{
						currencyTO = sqlCurrencyDAO.createCustom(dataConnection.getConnection(), currencyTO);
					}
					catch (DuplicateInstanceException die)
					{
						// A duplicate on create is unexpected after the name lookup missed, so it
						// is reported as an internal error.
						throw new InternalErrorException(die);
					}
				}
			}
			else
			{
				try
				{
					sqlCurrencyDAO.update(dataConnection.getConnection(), currencyTO);
				}
				catch (InstanceNotFoundException infe)
				{
					try
					{
						// When the id given does not exist, a custom currency is created from the
						// same object and the result replaces the one passed in.
						currencyTO = sqlCurrencyDAO.createCustom(dataConnection.getConnection(), currencyTO);
					}
					catch (DuplicateInstanceException die)
					{
						throw new InternalErrorException(die);
					}
				}
			}


		}

		return currencyTO;
	}

}
