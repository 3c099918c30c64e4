/*
 * Wraps another DesktopFacadeDelegate: reads go through two MapCache instances, and writes go
 * straight to the wrapped delegate before stale cache entries are dropped. findAllDesktops keeps
 * the whole list under one fixed key, while findDesktopById keys its entries by the id's string
 * form. Each read hands CacheProcessor a small action that calls the wrapped delegate. Every write
 * calls the delegate first, so a failing write throws before any cache entry is touched. Delete
 * and update also ask the package facade delegate to refresh its cache.
 */
package com.cynoro.tahiti.model.business.desktopfacade.cache;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktopfacade.cache.actions.FindAllDesktopsAction;
import com.cynoro.tahiti.model.business.desktopfacade.cache.actions.FindDesktopByIdAction;
import com.cynoro.tahiti.model.business.desktopfacade.delegate.DesktopFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheDesktopFacadeDelegate implements DesktopFacadeDelegate {
	private DesktopFacadeDelegate delegate;
	private MapCache<Collection<DesktopTO>> desktops;
	private MapCache<DesktopTO> desktopsById;
	/**
	 * This is the only key ever used in the desktops cache, so that cache holds at most the one
	 * full list.
	 */
	private static final String ONE_KEY = "ONE_KEY";

	public CacheDesktopFacadeDelegate(DesktopFacadeDelegate delegate) {
		this.delegate = delegate;
		initMaps();
	}

	private void initMaps() {
		desktops = new MapCache<Collection<DesktopTO>>(
				"DesktopFacadeDelegate-desktops", 1, 600000L, new ReplicationCache(true, true, true));
		desktopsById = new MapCache<DesktopTO>(
				"DesktopFacadeDelegate-desktops", 500, 600000L, new ReplicationCache(true, true, true));
	}

	@Override
	public DesktopTO createDesktop(DesktopTO desktopTO)
			throws InternalErrorException {
		DesktopTO result = delegate.createDesktop(desktopTO);
		// Only the full list goes stale here; no id entry can exist yet for a desktop that was
		// just created.
		desktops.clear();
		return result;
	}

	@Override
	public void deleteDesktopById(Long desktopId)
			throws InternalErrorException, InstanceNotFoundException {
		delegate.deleteDesktopById(desktopId);
		desktops.clear();
		// "" + desktopId gives the same string that findDesktopById builds with toString(), so the
		// right entry is removed; for example, 42 becomes "42".
		desktopsById.remove("" + desktopId);
		PackageFacadeDelegateFactory.getDelegate().refreshCache();
	}

	@Override
	public Collection<DesktopTO> findAllDesktops()
			throws InternalErrorException {
		FindAllDesktopsAction action = new FindAllDesktopsAction(delegate);
		String key = ONE_KEY;
		try {
			// Checked exceptions from process are rethrown unchanged, and any other exception is
			// wrapped in InternalErrorException.
			return CacheProcessor.process(desktops, ONE_KEY, action, null);
		} catch (InternalErrorException iee) {
			throw iee;
		} catch(Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public DesktopTO findDesktopById(Long desktopId)
			throws InstanceNotFoundException, InternalErrorException {
		FindDesktopByIdAction action = new FindDesktopByIdAction(
				delegate, desktopId);
		String key = desktopId.toString();
		try {
			return CacheProcessor.process(desktopsById, key, action, null);
		} catch (InstanceNotFoundException infe) {
			// Rethrown as is so callers can still tell a missing desktop apart from an internal
			// failure.
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void updateDesktop(DesktopTO desktopTO)
			throws InternalErrorException, InstanceNotFoundException {
		delegate.updateDesktop(desktopTO);
		desktops.clear();
		desktopsById.remove("" + desktopTO.getId());
		PackageFacadeDelegateFactory.getDelegate().refreshCache();
	}
}
