/*
 * Holds one process-wide CatalogFacadeDelegate, creating a PlainCatalogFacadeDelegate lazily
 * unless setDelegate has installed another one.
 */
package com.cynoro.tahiti.model.media.catalogfacade.delegate;

import com.cynoro.tahiti.model.media.catalogfacade.plain.PlainCatalogFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class CatalogFacadeDelegateFactory {
  
  private static CatalogFacadeDelegate catalogFacadeDelegate = null;
  
  private CatalogFacadeDelegateFactory() {}
  
  public static CatalogFacadeDelegate getDelegate() throws InternalErrorException {
    if (catalogFacadeDelegate == null) {
    	catalogFacadeDelegate = new PlainCatalogFacadeDelegate();
    }
    return catalogFacadeDelegate;
  }
  
  /**
   * Replaces the shared delegate for every later getDelegate call; passing null makes the next
   * call build a new plain one.
   */
  public static void setDelegate(CatalogFacadeDelegate catalogFacadeDelegate) {
	  CatalogFacadeDelegateFactory.catalogFacadeDelegate = catalogFacadeDelegate;
  }

}
