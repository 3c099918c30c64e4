/*
 * Adapts the delegate's findAllUserDetails call to the CacheProcessorAction interface, so a cache
 * processor can run it later to load the full user-details list.
 */
package com.cynoro.tahiti.model.admin.userfacade.cache.actions;

import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate;
import com.cynoro.tahiti.model.admin.userfacade.to.UserDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllUserDetailsAction
   implements CacheProcessorAction<Collection<UserDetailsTO>> {

   /**
    * @param delegate .
    */
   public FindAllUserDetailsAction(UserFacadeDelegate delegate) {
      this.delegate = delegate;
   }
   
   
   /**
    * Delegate.
    */
   private UserFacadeDelegate delegate;
   
   
   /**
    * @see com.cynoro.util.cache.CacheProcessorAction#execute()
    */
   public Collection<UserDetailsTO> execute()
      throws InternalErrorException {
      
      // The delegate is called when the action runs, not when it is built, so each run fetches the
      // list anew.
      return delegate.findAllUserDetails();
   }
}
