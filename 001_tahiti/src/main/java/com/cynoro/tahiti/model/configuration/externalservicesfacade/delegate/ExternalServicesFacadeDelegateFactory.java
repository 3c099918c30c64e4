/*
 * Static access point for ExternalServicesFacadeDelegate: unless an instance has been installed
 * with setDelegate, each call builds a new caching delegate over a new plain delegate.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.CacheExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.PlainExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class ExternalServicesFacadeDelegateFactory {

  private static ExternalServicesFacadeDelegate externalServicesFacadeDelegate = null;

  public static ExternalServicesFacadeDelegate getDelegate() throws InternalErrorException {
	  return getDelegate(null);
  }
  
  /**
   * When an installed delegate exists it is returned as is and facadeDataSource is ignored;
   * otherwise the data source, null when coming from the no-argument overload, goes to the new
   * plain delegate.
   */
  public static ExternalServicesFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
    if (externalServicesFacadeDelegate == null) {
      return new CacheExternalServicesFacadeDelegate(
          new PlainExternalServicesFacadeDelegate(facadeDataSource));
    } else {
      return externalServicesFacadeDelegate;
    }
  }

  public static void setDelegate(
      ExternalServicesFacadeDelegate externalServicesFacadeDelegate) {
    ExternalServicesFacadeDelegateFactory.externalServicesFacadeDelegate = externalServicesFacadeDelegate;
  }

}
