/*
 * Builds the path of catalog tree nodes from the topmost ancestor down to a given node, through
 * the catalog facade delegate. It fetches the node itself, then keeps asking for the parent of the
 * last node found, putting each parent at the front. It stops at the first
 * InstanceNotFoundException from that parent lookup. For a node C under B under A, the list grows
 * [C], [B, C], [A, B, C].
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindParentCollectionsFromCatalogAction {

	private Long catalogTreeNodeId;

	private List<Locale> locales;

	public FindParentCollectionsFromCatalogAction(Long catalogTreeNodeId,
			List<Locale> locales) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
		this.locales = locales;
	}

	public Collection<I18NCatalogTreeNodeTO> execute()
			throws InternalErrorException {
		CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory
				.getDelegate();
		List<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
		I18NCatalogTreeNodeTO catalogTreeNodeTO = null;
		// A missing starting node is an error rather than an empty path, so the not-found
		// exception is wrapped in InternalErrorException, the only checked exception execute
		// declares.
		try {
			catalogTreeNodeTO = catalogFacadeDelegate
					.findCollectionNodeByCollectionNodeId(catalogTreeNodeId,
							locales);
		} catch (InstanceNotFoundException infe) {
			throw new InternalErrorException(infe);
		}
		result.add(catalogTreeNodeTO);
		I18NCatalogTreeNodeTO tmpCatalogTreeNodeTO = catalogTreeNodeTO;
		// Only an InstanceNotFoundException from the parent lookup ends this loop. An
		// InternalErrorException aborts the whole call and drops the partial path.
		while (true) {
			try {
				I18NCatalogTreeNodeTO parentCatalogTreeNodeTO = catalogFacadeDelegate
						.findParentCollectionFromCatalog(
								tmpCatalogTreeNodeTO.getCatalogTreeNodeId(),
								locales);
				// Inserting at index 0 keeps the list root first, with the requested node last.
				result.add(0, parentCatalogTreeNodeTO);
				tmpCatalogTreeNodeTO = parentCatalogTreeNodeTO;
			} catch (InstanceNotFoundException infe) {
				break;
			}
		}
		return result;

	}

}
