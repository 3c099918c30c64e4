/*
 * Hands out the UsersManagementFacadeDelegate that callers use: an instance stored through
 * setDelegate takes precedence, otherwise a fresh PlainUsersManagementFacadeDelegate is built on
 * each call.
 */
package com.cynoro.tahiti.model.accounting.usersmanagementfacade.delegate;

import com.cynoro.tahiti.model.accounting.usersmanagementfacade.plain.PlainUsersManagementFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class UsersManagementFacadeDelegateFactory {

   /**
    * Stays null until setDelegate is called, and setting it back to null restores the default
    * path.
    */
   private static UsersManagementFacadeDelegate delegate = null;
   
   private UsersManagementFacadeDelegateFactory() {}

   public static UsersManagementFacadeDelegate getDelegate()
   throws InternalErrorException {

      return getDelegate(null);

   }

   public static UsersManagementFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) 
   throws InternalErrorException {

      // Nothing is cached here, so two calls return two separate objects; once a delegate is
      // stored, the facadeDataSource argument is ignored.
      if (delegate == null) {
         return new PlainUsersManagementFacadeDelegate(facadeDataSource);
      } 

      return delegate;

   }

   public static void setDelegate(UsersManagementFacadeDelegate delegate) {

      UsersManagementFacadeDelegateFactory.delegate = delegate;

   }
   
}
