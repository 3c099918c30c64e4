/*
 * Works out which basic packages apply to an account device right now. It reads the device's
 * current enabled purchases through the admin purchase facade, loads the package behind each
 * purchase that has one, and keeps those that are active by flag and by time window. If no
 * purchase references any package at all, the configured default basic package is returned
 * instead. Unlike the other actions here, it takes no data connection and uses delegates obtained
 * without one.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Collection;

public class FindActivePackagesAction
{

	private AccountDeviceTO accountDeviceTO;


	public FindActivePackagesAction(AccountDeviceTO accountDeviceTO)
	{
		this.accountDeviceTO = accountDeviceTO;
	}


	/**
	 * The result may be empty: a package that is missing or inactive adds nothing, and a missing
	 * default adds nothing either.
	 */
	public Collection<BasicPackageTO> execute() throws InternalErrorException
	{
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate();
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();

		Collection<PurchaseTO> activePurchaseTOs = purchaseFacadeDelegate
				.findCurrentEnabledPurchasesBySessionAccountingId(accountDeviceTO.getSessionAccountingId());

		Collection<BasicPackageTO> result = new ArrayList<BasicPackageTO>();
		// Becomes true as soon as any purchase has a package id. A purchase whose package is
		// inactive or missing still sets it, so the default package is then not added.
		boolean hasPackage = false;
		for (PurchaseTO purchaseTO : activePurchaseTOs)
		{
			// Only InstanceNotFoundException is caught. A purchase whose package cannot be found
			// is skipped, and the loop continues.
			try
			{
				if (purchaseTO.getPackageId() != null)
				{
					hasPackage = true;
					BasicPackageTO packageTO = packageFacadeDelegate.findBasicPackageById(purchaseTO.getPackageId());
					if (this.isPackageActive(packageTO))
					{
						result.add(packageTO);
					}
				}
			}
			catch (InstanceNotFoundException e)
			{
			}
		}

		// The fallback applies only when no purchase referenced a package, including when there
		// are no purchases at all.
		if (!hasPackage)
		{
			try
			{
				BasicPackageTO basicPackageTO = configurationFacadeDelegate.findDefaultBasicPackage(accountDeviceTO);
				result.add(basicPackageTO);
			}
			catch (InstanceNotFoundException e)
			{
			}

		}

		return result;
	}


	/**
	 * A package counts as active when its flag is set, its finish time is null or later than now,
	 * and its start time is null or earlier than now. Example: active flag set, no start time,
	 * finish time yesterday gives false.
	 */
	private boolean isPackageActive(BasicPackageTO packageTO)
	{
		if (packageTO.isActive()
					&& (packageTO.getFinishTime() == null || packageTO.getFinishTime().after(CalendarUtils.getCalendar()))
					&& (packageTO.getStartTime() == null || packageTO.getStartTime().before(CalendarUtils.getCalendar())))
		{
			return true;
		}

		return false;
	}
}
