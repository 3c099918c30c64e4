/*
 * Lazily creates one PlainInfoFacadeDelegate and caches it, so every caller of getDelegate shares
 * it.
 */
package com.cynoro.tahiti.model.info.infofacade.delegate;

import com.cynoro.tahiti.model.info.infofacade.plain.PlainInfoFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class InfoFacadeDelegateFactory {

	private static InfoFacadeDelegate infoFacadeDelegate = null;

	private InfoFacadeDelegateFactory() {
	}

	/**
	 * Synchronized so that two threads cannot both see null here and each build their own
	 * instance.
	 */
	public static synchronized InfoFacadeDelegate getDelegate() throws InternalErrorException {
		if (infoFacadeDelegate == null) {
			infoFacadeDelegate = new PlainInfoFacadeDelegate();
		}
		return infoFacadeDelegate;
	}

}
