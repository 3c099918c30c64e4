/*
 * Implements the package facade by building one action object from each call's arguments and, in
 * most methods, running it through PlainActionProcessor.process with the data source returned by
 * the inherited getDataSource(). Four lookups (findActiveBasicPackages,
 * findAvailableBasicPackageById, findAvailablePackagesUser and findAvailablePackageUserById) call
 * the action's own execute() instead, so the data source held by this delegate is never handed to
 * those actions. Every method that runs an action applies the same error policy:
 * InstanceNotFoundException, where declared, and InternalErrorException are rethrown unchanged,
 * and any other Exception is wrapped in a new InternalErrorException, so callers only ever see the
 * declared checked types. The data source fixed at construction is the only state, and
 * refreshCache does nothing here; when no delegate has been set, PackageFacadeDelegateFactory
 * wraps a new instance of this class in CachePackageFacadeDelegate.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.ActivatePackageAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.CreateBasicPackageAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.DeactivatePackageAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.DeleteBasicPackageAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindActivePackagesAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindActivePackagesDetailsByTagNodeIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAllActiveBasicPackagesAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAllActiveBasicPackagesDetailsAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAllBasicPackagesAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAllBasicPackagesDetailsAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAvailableBasicPackagesDetailsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAvailablePackageByIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAvailablePackageUserByIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAvailablePackagesBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAvailablePackagesDetailsAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindAvailablePackagesUserAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindBasicPackageByIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindBasicPackageDetailsAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindBasicPackageDetailsByIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindBasicPackagesDetailsByTagNodeIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindDefaultBasicPackageDetailsAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindIncludedProductsByPackageIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.FindProductDependenciesByPackageIdAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.UpdateBasicPackageAction;
import com.cynoro.tahiti.model.business.packagefacade.plain.actions.UpdateUserDesktopsByAccountIdAction;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.business.userdesktop.to.UserDesktopTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;
import java.util.List;

/**
 * Plain.
 */
public class PlainPackageFacadeDelegate extends PlainFacadeDelegate implements PackageFacadeDelegate {

	/**
	 * Constructor.
	 */
	public PlainPackageFacadeDelegate() {
		// Passes a null FacadeDataSource, the same value the factory passes when getDelegate() is
		// called without arguments; how a null source is resolved depends on PlainFacadeDelegate.
		super(null);
	}

	/**
	 * Used by PackageFacadeDelegateFactory.getDelegate(FacadeDataSource); the source given here is
	 * what every later getDataSource() call in this class hands to PlainActionProcessor.
	 */
	public PlainPackageFacadeDelegate(FacadeDataSource facadeDataSource) {
		super(facadeDataSource);
	}

	/**
	 * @see PackageFacadeDelegate#createBasicPackage(com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO)
	 * @param packageTO packageTO
	 * @return BasicPackageDetailsTO
	 * @throws InternalErrorException InternalErrorException
	 */
	@Override
	public BasicPackageDetailsTO createBasicPackage(final BasicPackageDetailsTO packageTO) throws InternalErrorException {
		// The action is built outside the try block, so an unchecked exception thrown by its
		// constructor propagates as is rather than being wrapped in InternalErrorException.
		final CreateBasicPackageAction action = new CreateBasicPackageAction(packageTO);
		try {
			// The processor runs the action against this delegate's data source and returns the
			// action's result, which is passed to the caller without change.
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			// Rethrown unchanged so it is not wrapped a second time. This clause must stay above
			// the Exception catch, which turns any other failure into an
			// InternalErrorException.
			throw iee;
		} catch (Exception e) {
			// Any other failure, checked or unchecked, reaches the caller only as an
			// InternalErrorException built from the original exception.
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#findBasicPackageById(Long)
	 */
	@Override
	public BasicPackageTO findBasicPackageById(final Long basicPackageId) throws InstanceNotFoundException,
			InternalErrorException {
		// Unlike createBasicPackage, this lookup can report a missing package, so it needs an
		// extra catch clause for that case.
		final FindBasicPackageByIdAction action = new FindBasicPackageByIdAction(basicPackageId);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InstanceNotFoundException infe) {
			// The InstanceNotFoundException clause must come before the Exception clause; if it
			// came after, a missing package would be wrapped and callers could no longer tell it
			// apart from an internal error.
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public BasicPackageDetailsTO findBasicPackageDetailsById(Long basicPackageId) throws InstanceNotFoundException, InternalErrorException {
		// Same flow as findBasicPackageById but with a different action, which returns the details
		// transfer object rather than the basic one.
		final FindBasicPackageDetailsByIdAction action = new FindBasicPackageDetailsByIdAction(basicPackageId);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#findAllBasicPackages()
	 */
	@Override
	public Collection<BasicPackageTO> findAllBasicPackages() throws InternalErrorException {
		// The action takes no arguments; the collection it returns is passed through as is, and
		// this method never replaces an empty result with null or the reverse.
		final FindAllBasicPackagesAction action = new FindAllBasicPackagesAction();
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<BasicPackageDetailsTO> findAllBasicPackagesDetails() throws InternalErrorException {
		// Details variant of findAllBasicPackages; it has no not-found case, so only two catch
		// clauses are needed.
		final FindAllBasicPackagesDetailsAction action = new FindAllBasicPackagesDetailsAction();
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<BasicPackageTO> findAllActiveBasicPackages() throws InternalErrorException {
		// Uses its own action class rather than filtering the result of findAllBasicPackages in
		// memory.
		final FindAllActiveBasicPackagesAction action = new FindAllActiveBasicPackagesAction();
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<BasicPackageDetailsTO> findAllActiveBasicPackagesDetails() throws InternalErrorException {
		// Details counterpart of findAllActiveBasicPackages, with the same error handling.
		final FindAllActiveBasicPackagesDetailsAction action = new FindAllActiveBasicPackagesDetailsAction();
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate#findActiveBasicPackages(AccountDeviceTO)
	 */
	@Override
	public Collection<BasicPackageTO> findActiveBasicPackages(final AccountDeviceTO accountDeviceTO)
			throws InternalErrorException {

		// This action is run through its own execute() and not through PlainActionProcessor, so
		// the FacadeDataSource given to this delegate is not passed to it.
		final FindActivePackagesAction action = new FindActivePackagesAction(accountDeviceTO);
		try {
			// The checked result of execute() is returned directly; its exceptions follow the same
			// rethrow-or-wrap policy as the processed actions.
			return action.execute();
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public BasicPackageDetailsTO findBasicPackageDetails(AccountDeviceTO accountDeviceTO) throws InstanceNotFoundException, InternalErrorException {
		// Looks up the details for the given account device; a device with no matching package
		// surfaces as InstanceNotFoundException, kept separate from internal errors.
		final FindBasicPackageDetailsAction action = new FindBasicPackageDetailsAction(accountDeviceTO);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		}
		catch (final InstanceNotFoundException infe) {
			throw infe;
		}
		catch (final InternalErrorException iee) {
			throw iee;
		}
		catch (final Exception e) {
			throw new InternalErrorException(e);
		}
	}
	@Override
	public Collection<BasicPackageDetailsTO> findBasicPackagesDetailsByTagNodeId(Long tagNodeId, boolean includeAll) throws InternalErrorException {
		// tagNodeId and includeAll are forwarded unchanged; this delegate applies no filtering of
		// its own on either value.
		final FindBasicPackagesDetailsByTagNodeIdAction action = new FindBasicPackagesDetailsByTagNodeIdAction(tagNodeId, includeAll);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<BasicPackageDetailsTO> findActiveBasicPackagesDetailsByTagNodeId(Long tagNodeId, boolean includeAll) throws InternalErrorException {
		// The active-only variant uses a separate action class with the same two arguments, not a
		// filter over findBasicPackagesDetailsByTagNodeId.
		final FindActivePackagesDetailsByTagNodeIdAction action = new FindActivePackagesDetailsByTagNodeIdAction(tagNodeId, includeAll);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#findAvailableBasicPackagesBySessionAccountingId(String)
	 */
	@Override
	public Collection<BasicPackageTO> findAvailableBasicPackagesBySessionAccountingId(final String accountingSessionId)
			throws InternalErrorException {

		// Single-session overload; it builds the same action class as the collection overload
		// below, chosen by the String constructor.
		final FindAvailablePackagesBySessionAccountingIdAction action = new FindAvailablePackagesBySessionAccountingIdAction(
				accountingSessionId);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#findAvailableBasicPackagesBySessionAccountingId(Collection)
	 */
	@Override
	public Collection<BasicPackageTO> findAvailableBasicPackagesBySessionAccountingId(final Collection<String> sessionsAccountingIds)
			throws InternalErrorException {

		// Collection overload: all session ids go into one action, so a single processor call
		// answers for every id rather than one call per id.
		final FindAvailablePackagesBySessionAccountingIdAction action = new FindAvailablePackagesBySessionAccountingIdAction(
				sessionsAccountingIds);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<BasicPackageDetailsTO> findAvailableBasicPackagesDetailsBySessionAccountingId(final String accountingSessionId)
		throws InternalErrorException {

		// Details variant for one accounting session; the action class is separate from the one
		// used by the non-details lookup.
		final FindAvailableBasicPackagesDetailsBySessionAccountingIdAction action = new FindAvailableBasicPackagesDetailsBySessionAccountingIdAction(accountingSessionId);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<BasicPackageDetailsTO> findAvailableBasicPackagesDetailsBySessionAccountingId(final Collection< String > sessionsAccountingIds)
		throws InternalErrorException {

		// Collection form of the details lookup; as with the basic variant, every id goes into one
		// action and one processor call.
		final FindAvailableBasicPackagesDetailsBySessionAccountingIdAction action = new FindAvailableBasicPackagesDetailsBySessionAccountingIdAction(sessionsAccountingIds);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
    }

	/**
	 * @see PackageFacadeDelegate#findAvailableBasicPackageById(
	 *          String, Long)
	 */
	@Override
	public BasicPackageTO findAvailableBasicPackageById(final String accountingSessionId, final Long packageId)
			throws InstanceNotFoundException, InternalErrorException {
		// Starts as null only so that the single return after the try block compiles; every
		// failure path throws, so the method returns null only if execute() itself returns null.
		BasicPackageTO basicPackageTO = null;
		// Both the session id and the package id go into the action, so the lookup is scoped to
		// that session and not just to the package id.
		final FindAvailablePackageByIdAction action = new FindAvailablePackageByIdAction(accountingSessionId,
				packageId);
		try {
			// Run through execute() rather than PlainActionProcessor, like the other direct calls
			// in this class.
			basicPackageTO = action.execute();
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		return basicPackageTO;
	}

	/**
	 * @see PackageFacadeDelegate#findAvailableBasicPackagesDetails(AccountDeviceTO)
	 */
	@Override
	public Collection<BasicPackageDetailsTO> findAvailableBasicPackagesDetails(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
		// Returns the details of the packages available to the given account device, run through
		// the processor with this delegate's data source.
		final FindAvailablePackagesDetailsAction action = new FindAvailablePackagesDetailsAction(accountDeviceTO);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public BasicPackageDetailsTO findDefaultBasicPackageDetails() throws InstanceNotFoundException, InternalErrorException {
		// The action takes no arguments; when no default package exists, the interface declares an
		// InstanceNotFoundException, which is rethrown here without wrapping.
		final FindDefaultBasicPackageDetailsAction action = new FindDefaultBasicPackageDetailsAction();
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public BasicPackageDetailsTO activatePackage(Long idPack) throws InternalErrorException, InstanceNotFoundException {
		// Returns the package details produced by the action, so the caller gets the package's
		// state after activation without a second lookup.
		final ActivatePackageAction action = new ActivatePackageAction(idPack);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public BasicPackageDetailsTO deactivatePackage(Long idPack) throws InternalErrorException, InstanceNotFoundException {
		// Mirror of activatePackage with its own action class; it returns the details after
		// deactivation.
		final DeactivatePackageAction action = new DeactivatePackageAction(idPack);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#updateBasicPackage(com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO)
	 */
	@Override
	public void updateBasicPackage(final BasicPackageDetailsTO packageTO) throws InternalErrorException,
			InstanceNotFoundException {
		// The processor's return value is discarded because the method is void; success is
		// signalled only by the absence of an exception.
		final UpdateBasicPackageAction action = new UpdateBasicPackageAction(packageTO);
		try {
			PlainActionProcessor.process(getDataSource(), action);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#deleteBasicPackageById(Long)
	 */
	@Override
	public void deleteBasicPackageById(final Long basicPackageId) throws InternalErrorException,
			InstanceNotFoundException {
		// As with update, only exceptions report the outcome; an unknown id is expected to arrive
		// as InstanceNotFoundException.
		final DeleteBasicPackageAction action = new DeleteBasicPackageAction(basicPackageId);
		try {
			PlainActionProcessor.process(getDataSource(), action);
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#findIncludedProductsByPackageId(Long)
	 */
	@Override
	public Collection<ProductTO> findIncludedProductsByPackageId(final Long basicPackageId)
			throws InternalErrorException {

		// Returns the products included by the given package, through the processor like the other
		// package lookups.
		final FindIncludedProductsByPackageIdAction action = new FindIncludedProductsByPackageIdAction(basicPackageId);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#findProductDependenciesByPackageId(Long)
	 */
	@Override
	public Collection<ProductTO> findProductDependenciesByPackageId(final Long basicPackageId)
			throws InternalErrorException {

		// Separate action from the included-products lookup, though both take the same package id.
		final FindProductDependenciesByPackageIdAction action = new FindProductDependenciesByPackageIdAction(
				basicPackageId);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#findAvailablePackagesUser(AccountDeviceTO)
	 */
	@Override
	public SubscriptionsUserTO findAvailablePackagesUser(final AccountDeviceTO accountDeviceTO)
			throws InternalErrorException {
		// Executed directly like findActiveBasicPackages; the result is a SubscriptionsUserTO for
		// the device rather than a collection of packages.
		final FindAvailablePackagesUserAction action = new FindAvailablePackagesUserAction(accountDeviceTO);
		try {
			return action.execute();
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * @see PackageFacadeDelegate#findAvailablePackageUserById(
	 *          AccountDeviceTO, Long)
	 */
	@Override
	public SubscriptionsUserTO findAvailablePackageUserById(
			final AccountDeviceTO accountDeviceTO, final Long basicPackageId) throws InstanceNotFoundException,
			InternalErrorException {

		// Both the device and the package id go to the action, which is executed directly; a
		// package that is not available surfaces as InstanceNotFoundException.
		final FindAvailablePackageUserByIdAction action = new FindAvailablePackageUserByIdAction(accountDeviceTO,
				basicPackageId);
		try {
			return action.execute();
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

    @Override
    public void updateUserDesktopsByAccountId(Long accountId, List<UserDesktopTO> desktopsToSave) throws InstanceNotFoundException, InternalErrorException {
		// The whole list for the account goes into one action and one processor call.
		final UpdateUserDesktopsByAccountIdAction action = new UpdateUserDesktopsByAccountIdAction(accountId, desktopsToSave);
		try {
				// The result is discarded because the method is void; failures reach the caller
				// only as the two declared exception types.
				PlainActionProcessor.process(getDataSource(), action);
		} catch (InstanceNotFoundException infe) {
				throw infe;
		} catch (InternalErrorException iee) {
				throw iee;
		} catch (Exception e) {
				throw new InternalErrorException(e);
		}
    }

	/**
	 * Returns without doing anything, because this class keeps no cached data; any cache is kept
	 * by a wrapping delegate such as CachePackageFacadeDelegate.
	 */
	@Override
	public void refreshCache() {
		// No hace nada en el plain.
	}
}
