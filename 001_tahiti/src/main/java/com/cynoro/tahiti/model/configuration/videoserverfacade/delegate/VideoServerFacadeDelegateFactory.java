package com.cynoro.tahiti.model.configuration.videoserverfacade.delegate;

import com.cynoro.tahiti.model.configuration.videoserverfacade.cache.CacheVideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.PlainVideoServerFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Static holder for an optional delegate override. Without one, every getDelegate call builds a
 * new CacheVideoServerFacadeDelegate over a new PlainVideoServerFacadeDelegate.
 */
public final class VideoServerFacadeDelegateFactory {

    /**
     * Instance of the VideoServerFacadeDelegate, if set up to this
     */
    private static VideoServerFacadeDelegate videoServerFacadeDelegate = null;

    /**
     * Default constructor is private because is not needed to have an instance of the
     * factory
     */
    private VideoServerFacadeDelegateFactory() {

    }

    /**
     * Gets the instance of the VideoServerFacadeDelegate
     * 
     * @return VideoServerFacadeDelegate instance
     */
    public static VideoServerFacadeDelegate getDelegate() throws InternalErrorException {

        // Passes a null data source through to the plain delegate when a new one is built.
        return getDelegate(null);
    }

    public static VideoServerFacadeDelegate getDelegate(FacadeDataSource dataSource)
            throws InternalErrorException {

        VideoServerFacadeDelegate delegate = null;

        if (videoServerFacadeDelegate == null) {

            delegate = new CacheVideoServerFacadeDelegate(new PlainVideoServerFacadeDelegate(
                    dataSource));

        } else {

            delegate = videoServerFacadeDelegate;
        }

        return delegate;
    }

    public static void setDelegate(VideoServerFacadeDelegate aVideoServerFacadeDelegate) {

        // A delegate set here is returned by both getDelegate variants, and their dataSource
        // argument is then ignored. Setting null makes them build new delegates again.
        videoServerFacadeDelegate = aVideoServerFacadeDelegate;
    }
}
