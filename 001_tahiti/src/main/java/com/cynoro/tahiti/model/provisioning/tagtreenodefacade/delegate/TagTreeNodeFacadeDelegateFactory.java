package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.CacheTagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.PlainTagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Factory for obtaining a <code>TagTreeNodeFacadeDelegate</code>
 * implementation.
 * <p>
 * Returns the delegate set through {@link #setDelegate}, or otherwise a new
 * {@link CacheTagTreeNodeFacadeDelegate} wrapping a
 * {@link PlainTagTreeNodeFacadeDelegate}.
 * 
 * @see CacheTagTreeNodeFacadeDelegate
 * @see TagTreeNodeFacadeDelegate
 */
public final class TagTreeNodeFacadeDelegateFactory {

    /**
     * Static and unsynchronized. Once set, it is returned to every caller of getDelegate.
     */
    private static TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate;

    /* Avoid direct instantiation. */
    private TagTreeNodeFacadeDelegateFactory() {
    }

    /**
     * Passes a null data source through to PlainTagTreeNodeFacadeDelegate.
     */
    public static TagTreeNodeFacadeDelegate getDelegate()
	    throws InternalErrorException {
	return getDelegate(null);
    }

    /**
     * When no delegate has been set, a new caching delegate is built on every call, so nothing is
     * shared. facadeDataSource is ignored once a delegate is set.
     */
    public static TagTreeNodeFacadeDelegate getDelegate(
	    FacadeDataSource facadeDataSource) throws InternalErrorException {
	if (tagTreeNodeFacadeDelegate == null) {
	    return new CacheTagTreeNodeFacadeDelegate(
		    new PlainTagTreeNodeFacadeDelegate(facadeDataSource));
	}
	return tagTreeNodeFacadeDelegate;
    }

    /**
     * Passing null makes getDelegate go back to building a new default delegate on each call.
     */
    public static void setDelegate(
    TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate) {
        TagTreeNodeFacadeDelegateFactory.tagTreeNodeFacadeDelegate = tagTreeNodeFacadeDelegate;
    }

}
