/*
 * Turns catalog tree node transfer objects into internationalized ones, picking one display name
 * per node from a locale preference list. The collection method passes each node to the
 * single-node method, which fetches all of the node's names through the delegate, lets the private
 * selector choose one, and stores both the choice and the full name list in the result.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.util;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.locale.LocaleMatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class Transforms {

	public static Collection<I18NCatalogTreeNodeTO> getI18NCatalogTreeNodeTOs(
			CatalogManagerFacadeDelegate catalogManagerFacadeDelegate,
			Collection<CatalogTreeNodeTO> catalogTreeNodeTOs, List<Locale> locales)
					throws InternalErrorException {
		Collection<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
		for (CatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOs) {
			I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO = getI18NCatalogTreeNodeTO(
					catalogManagerFacadeDelegate, catalogTreeNodeTO, locales);
			if (i18NCatalogTreeNodeTO != null) {
				result.add(i18NCatalogTreeNodeTO);
			}
		}
		return result;
	}

	public static I18NCatalogTreeNodeTO getI18NCatalogTreeNodeTO(
			CatalogManagerFacadeDelegate catalogManagerFacadeDelegate,
			CatalogTreeNodeTO catalogTreeNodeTO, List<Locale> locales) throws InternalErrorException {
		Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs =
				catalogManagerFacadeDelegate.findCatalogTreeNodeNamesByCatalogTreeNodeId(
						catalogTreeNodeTO.getCatalogTreeNodeId());
		CatalogTreeNodeNameTO catalogTreeNodeNameTO = getCatalogTreeNodeNameTO(
				catalogTreeNodeTO.getCatalogTreeNodeId(), catalogTreeNodeNameTOs, locales);
		return new I18NCatalogTreeNodeTO(
				catalogTreeNodeTO.getCatalogTreeName(),
				catalogTreeNodeTO.getCatalogTreeNodeId(),
				catalogTreeNodeTO.getParentCatalogTreeNodeId(),
				catalogTreeNodeTO.getCatalogTreeNodeNameId(),
				catalogTreeNodeTO.getPosition(),
				catalogTreeNodeTO.getProperties(),
				catalogTreeNodeNameTO,
				catalogTreeNodeNameTOs);
	}

	/**
	 * Locales are tried in list order, and the first one for which some name scores above zero
	 * wins; within a locale the highest LocaleMatcher level wins, and ties keep the earlier name.
	 * With locales [de, en] and no name scoring above zero for de, the best en match is returned.
	 */
	private static CatalogTreeNodeNameTO getCatalogTreeNodeNameTO(Long catalogTreeNodeId,
			Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs, List<Locale> locales) {
		if (locales != null) {
			for (Locale locale : locales) {
				// Reset for each locale so an earlier locale's scores cannot block a later one.
				int currentMatchLevel = 0;
				CatalogTreeNodeNameTO bestMatch = null;
				for (CatalogTreeNodeNameTO catalogTreeNodeNameTO : catalogTreeNodeNameTOs) {
					int matchLevel = LocaleMatcher.getMatchLevel(locale, catalogTreeNodeNameTO.getLocale()); 
					if (matchLevel > currentMatchLevel) {
						currentMatchLevel = matchLevel;
						bestMatch = catalogTreeNodeNameTO;
					}
				}
				if (bestMatch != null) {
					return bestMatch;
				}
			}
		} else if (!catalogTreeNodeNameTOs.isEmpty()) {
			return catalogTreeNodeNameTOs.iterator().next();
		}
		// Reached when the node has no names, when no name matches, or when the locale list is
		// empty but not null; the placeholder holds only the node id and two empty strings.
		return new CatalogTreeNodeNameTO(
				null,
				catalogTreeNodeId,
				"",
				"",
				null);
	}

}
