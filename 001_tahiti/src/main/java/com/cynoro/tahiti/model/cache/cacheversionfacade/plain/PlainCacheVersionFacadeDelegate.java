/*
 * Exposes cache-version lookup, version increment and cache refresh by wrapping each request in an
 * action object and running it through PlainActionProcessor against the delegate's data source.
 * The lookup uses a non-transactional action, while increment and refresh use transactional ones.
 * Every method reports failures only as InternalErrorException.
 */
package com.cynoro.tahiti.model.cache.cacheversionfacade.plain;

import com.cynoro.tahiti.model.cache.cacheversion.to.CacheVersionTO;
import com.cynoro.tahiti.model.cache.cacheversionfacade.delegate.CacheVersionFacadeDelegate;
import com.cynoro.tahiti.model.cache.cacheversionfacade.plain.actions.FindCacheVersionByTypeAction;
import com.cynoro.tahiti.model.cache.cacheversionfacade.plain.actions.IncrementCacheVersionAction;
import com.cynoro.tahiti.model.cache.cacheversionfacade.plain.actions.RefreshCachesAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

public class PlainCacheVersionFacadeDelegate extends PlainFacadeDelegate
		implements CacheVersionFacadeDelegate {

	// Constructor -------------------------------------------------

	public PlainCacheVersionFacadeDelegate() {

		// No data source is supplied here, so what getDataSource() returns depends on how
		// PlainFacadeDelegate handles null.
		super(null);
	}

	public PlainCacheVersionFacadeDelegate(FacadeDataSource facadeDS) {

		super(facadeDS);
	}

	// CacheVersionFacadeDelegate implementation -------------------

	@Override
	public CacheVersionTO findCacheVersionByType(String type)
			throws InternalErrorException {

		FindCacheVersionByTypeAction action = new FindCacheVersionByTypeAction(
				type);
		try {
			return PlainActionProcessor.process(
					getDataSource(), action);
		} catch (InternalErrorException ex) {
			// InternalErrorException is rethrown unchanged so the generic catch below does not
			// wrap it a second time.
			throw ex;
		} catch (Exception ex) {
			// Any other failure from the processor or the action, checked or unchecked, is wrapped
			// so the method keeps its single declared exception.
			throw new InternalErrorException(ex);
		}

	}

	@Override
	public void incrementCacheVersion(String type) throws InternalErrorException {

		IncrementCacheVersionAction action = new IncrementCacheVersionAction(
				type);
		try {
			// The action's result is discarded, since only its effect on the stored version
			// matters.
			PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new InternalErrorException(ex);
		}

	}

	@Override
	public void refreshCaches(String[] types) throws InternalErrorException {

		// A null array is accepted here, and the action then refreshes nothing.
		RefreshCachesAction action = new RefreshCachesAction(types);
		try {
			PlainActionProcessor.process(getDataSource(), action);
		} catch (InternalErrorException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new InternalErrorException(ex);
		}

	}

}
