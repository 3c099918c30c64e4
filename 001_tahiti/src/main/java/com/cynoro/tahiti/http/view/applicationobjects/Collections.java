/*
 * Builds label/value option lists from the video or audio catalog's collection nodes, and maps
 * collection name ids to short names. Each public method fetches the collections afresh from the
 * delegate returned by CatalogFacadeDelegateFactory; no state is kept between calls.
 * createVisualCollections treats the flat node list as a tree. It emits each root (null parent id)
 * and then walks its descendants depth first through addVisualChildren and
 * findChildrenCollections. Each descendant's label is prefixed with HTML non-breaking spaces per
 * depth. The LabelCollection value chosen by the caller decides the label text, and every entry's
 * value is the node id as a string.
 */
package com.cynoro.tahiti.http.view.applicationobjects;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.struts.view.LabelValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Collections {

	/**
	 * Chooses the label text: the bare name id, the localized name, or the localized name followed
	 * by the name id in parentheses.
	 */
	public static enum LabelCollection {
		COLLECTION_NAME_ID,
		LOCALE_COLLECTION_NAME,
		LOCALE_COLLECTION_ID_AND_NAME
	}
	
	/**
	 * Every member is static, and the private constructor keeps the class from being instantiated.
	 */
	private Collections() {
	}

	/**
	 * Returns every collection of the video catalog in tree order: each root followed by its
	 * indented subtree.
	 */
	public static Collection<LabelValue> getVideoCollectionNodes(List<Locale> locales, LabelCollection labelCollection) throws InternalErrorException {
		final CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		final Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs = 
			catalogFacadeDelegate.findAllCollectionsFromVideoCatalog(locales, true, null);
		return createVisualCollections(catalogTreeNodeTOs, labelCollection);
	}
	
	/**
	 * Same as the video variant, but reads the collections from the audio catalog.
	 */
	public static Collection<LabelValue> getAudioCollectionNodes(List<Locale> locales, LabelCollection labelCollection) throws InternalErrorException {
		final CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		final Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs = 
			catalogFacadeDelegate.findAllCollectionsFromAudioCatalog(locales, true, null);
		return createVisualCollections(catalogTreeNodeTOs, labelCollection);
	}
	
	/**
	 * The result keeps the order and size of collectionIds. An id with no matching node yields a
	 * null entry, and a repeated id yields a repeated name.
	 */
	public static Collection<String> getShortVisualNamesFromVideoCatalog(Collection<String> collectionIds, List<Locale> locales) throws InternalErrorException {
		final Collection<String> result = new ArrayList<String>();
		
		final CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		final Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs = 
			catalogFacadeDelegate.findAllCollectionsFromVideoCatalog(locales, true, null);

		final Map<String, String> collectionMap = new HashMap<String, String>();
		for (final I18NCatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOs) {
			// If two nodes share a name id, the one seen later overwrites the earlier one in the
			// map.
			collectionMap.put(catalogTreeNodeTO.getCatalogTreeNodeNameId(), catalogTreeNodeTO.getCatalogTreeNodeNameTO().getShortName());
		}
		
		for (final String collectionId : collectionIds) {
			result.add(collectionMap.get(collectionId));
		}
		
		return result;		
	}
	
	/**
	 * Same lookup as the video variant, but the map is built from the audio catalog.
	 */
	public static Collection<String> getShortVisualNamesFromAudioCatalog(Collection<String> collectionIds, List<Locale> locales) throws InternalErrorException {
		final Collection<String> result = new ArrayList<String>();
		
		final CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		final Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs = 
			catalogFacadeDelegate.findAllCollectionsFromAudioCatalog(locales, true, null);

		final Map<String, String> collectionMap = new HashMap<String, String>();
		for (final I18NCatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOs) {
			collectionMap.put(catalogTreeNodeTO.getCatalogTreeNodeNameId(), catalogTreeNodeTO.getCatalogTreeNodeNameTO().getShortName());
		}
		
		for (final String collectionId : collectionIds) {
			result.add(collectionMap.get(collectionId));
		}
		
		return result;		
	}
	
	/**
	 * Returns the short name of each node that findParentCollectionsFromCatalog gives back for
	 * this node id, in the delegate's order.
	 */
	public static Collection<String> getShortVisualNamesFromVideoCatalog(Long collectionNodeId, List<Locale> locales) throws InternalErrorException {
		final CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		final Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs = 
			catalogFacadeDelegate.findParentCollectionsFromCatalog(collectionNodeId, locales);
		
		final List<String> result = new ArrayList<String>();
		for (final I18NCatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOs) {
			result.add(catalogTreeNodeTO.getCatalogTreeNodeNameTO().getShortName());
		}
		
		return result;
	}
	
	/**
	 * Makes the same delegate call with the same arguments as the Long overload for the video
	 * catalog.
	 */
	public static Collection<String> getShortVisualNamesFromAudioCatalog(Long collectionNodeId, List<Locale> locales) throws InternalErrorException {
		final CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		final Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs = 
			catalogFacadeDelegate.findParentCollectionsFromCatalog(collectionNodeId, locales);
		
		final List<String> result = new ArrayList<String>();
		for (final I18NCatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOs) {
			result.add(catalogTreeNodeTO.getCatalogTreeNodeNameTO().getShortName());
		}
		
		return result;		
	}
	
	/**
	 * Roots keep their input order and get no indentation prefix. A node whose parent id is
	 * non-null but matches no node in the list is never emitted.
	 */
	private static Collection<LabelValue> createVisualCollections(Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs, LabelCollection labelCollection) {
		final List<LabelValue> result = new ArrayList<LabelValue>();
		final Collection<I18NCatalogTreeNodeTO> rootCatalogTreeNodeTOs = findRootCollections(catalogTreeNodeTOs);
		for (final I18NCatalogTreeNodeTO catalogTreeNodeTO : rootCatalogTreeNodeTOs) {
			String name = null;
			if (labelCollection == LabelCollection.COLLECTION_NAME_ID) {
				name = catalogTreeNodeTO.getCatalogTreeNodeNameId();
			} else if (labelCollection == LabelCollection.LOCALE_COLLECTION_ID_AND_NAME) {
				if (catalogTreeNodeTO.getCatalogTreeNodeNameTO().getName() != null) {
					name = catalogTreeNodeTO.getCatalogTreeNodeNameTO().getName() + 
						" - (" + catalogTreeNodeTO.getCatalogTreeNodeNameId() + ")";
				} else {
					name = "(" + catalogTreeNodeTO.getCatalogTreeNodeNameId() + ")";
				}
			} else {
				// Handles LOCALE_COLLECTION_NAME and also a null labelCollection; the label is
				// then the localized name, which may be null.
				name = catalogTreeNodeTO.getCatalogTreeNodeNameTO().getName();
			}
			result.add(new LabelValue(name, catalogTreeNodeTO.getCatalogTreeNodeId().toString()));
			// Roots sit at depth 0, so their children start at one indentation level.
			addVisualChildren(catalogTreeNodeTO, result, 1, catalogTreeNodeTOs, labelCollection);
		}
		return result;
	}
	
	private static final List<I18NCatalogTreeNodeTO> findRootCollections(Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs) {
		final List<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
		for (final I18NCatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOs) {
			if (catalogTreeNodeTO.getParentCatalogTreeNodeId() == null) {
				result.add(catalogTreeNodeTO);
			}
		}
		return result;
	}

	/**
	 * Recurses once per child and rescans the whole list at each node, so the parent links must
	 * form a tree; a cycle would recurse without end.
	 */
	private static void addVisualChildren(I18NCatalogTreeNodeTO catalogTreeNodeTO, List<LabelValue> result, int nTabs,
	        Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs, LabelCollection labelCollection) {
		final Collection<I18NCatalogTreeNodeTO> childrenCollectionTOs = 
			findChildrenCollections(
					catalogTreeNodeTO.getCatalogTreeNodeId(), 
					catalogTreeNodeTOs
			);
		for (final I18NCatalogTreeNodeTO childrenCatalogTreeNodeTO : childrenCollectionTOs) {
			String name = null;
			if (labelCollection == LabelCollection.COLLECTION_NAME_ID) {
				name = childrenCatalogTreeNodeTO.getCatalogTreeNodeNameId();
			} else if (labelCollection == LabelCollection.LOCALE_COLLECTION_ID_AND_NAME) {
				if (childrenCatalogTreeNodeTO.getCatalogTreeNodeNameTO().getName() != null) {
					name = childrenCatalogTreeNodeTO.getCatalogTreeNodeNameTO().getName() + 
						" - (" + childrenCatalogTreeNodeTO.getCatalogTreeNodeNameId() + ")";
				} else {
					name = "(" + childrenCatalogTreeNodeTO.getCatalogTreeNodeNameId() + ")";
				}
			} else {
				name = childrenCatalogTreeNodeTO.getCatalogTreeNodeNameTO().getName();				
			}
			// At depth 2 this gives six &nbsp; entities, then "- " and the name.
			result.add(new LabelValue(
					generateTabs(nTabs) + "- " + name,
					childrenCatalogTreeNodeTO.getCatalogTreeNodeId().toString()));
			// The child's subtree is added right after the child, so the list stays in depth-first
			// order.
			addVisualChildren(childrenCatalogTreeNodeTO, result, nTabs + 1, catalogTreeNodeTOs, labelCollection);
		}
	}
	
	private static final Collection<I18NCatalogTreeNodeTO> findChildrenCollections(
	        Long catalogTreeNodeId, Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs) {
		final List<I18NCatalogTreeNodeTO> result = new ArrayList<I18NCatalogTreeNodeTO>();
		for (final I18NCatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOs) {
			// The null check skips roots, whose parent id is null, before equals is called on it.
			if (
					(catalogTreeNodeTO.getParentCatalogTreeNodeId() != null) &&
					(catalogTreeNodeTO.getParentCatalogTreeNodeId().equals(catalogTreeNodeId)))
			{
				result.add(catalogTreeNodeTO);
			}
		}
		return result;
	}

	// HTML indentation: three non-breaking spaces per level
	private static String generateTabs(int nTabs) {
		// A zero or negative nTabs returns the empty string, so nothing is prefixed.
		String str = "";
		for (int i = 0; i < nTabs; i++) {
			str += "&nbsp;&nbsp;&nbsp;";
		}
		return str;
	}
}
