/*
 * Adapts the delegate's findAllUsers call to the CacheProcessorAction interface.
 * CacheUserFacadeDelegate uses it to load the full user list into its cache.
 */
package com.cynoro.tahiti.model.admin.userfacade.cache.actions;

import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllUsersAction implements CacheProcessorAction<Collection<UserTO>> {

   /**
    * @param delegate .
    */
   public FindAllUsersAction(UserFacadeDelegate delegate) {
      this.delegate = delegate;
   }
   
   
   /**
    * Delegate.
    */
   private UserFacadeDelegate delegate;
   
   
   /**
    * @see com.cynoro.util.cache.CacheProcessorAction#execute()
    */
   public Collection<UserTO> execute()
      throws InternalErrorException {
      
      // CacheUserFacadeDelegate passes in the delegate it wraps, so this call reaches that
      // delegate rather than the cache wrapper itself.
      return delegate.findAllUsers();
   }
}
