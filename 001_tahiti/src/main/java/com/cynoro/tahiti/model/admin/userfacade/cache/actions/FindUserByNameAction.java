/*
 * Packages a lookup of one user by name as a CacheProcessorAction. It holds the delegate and the
 * name so whatever processes the action can run the lookup later.
 */
package com.cynoro.tahiti.model.admin.userfacade.cache.actions;

import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindUserByNameAction implements CacheProcessorAction<UserTO> {

   /**
    * @param delegate .
    * @param userName .
    */
   public FindUserByNameAction(UserFacadeDelegate delegate, String userName) {
      this.delegate = delegate;
      // The name is fixed at construction, so one instance always looks up the same user.
      this.userName = userName;
   }
   
   
   /**
    * Delegate.
    */
   private UserFacadeDelegate delegate;
   
   /**
    * Name.
    */
   private String userName;
   
   
   /**
    * @see com.cynoro.util.cache.CacheProcessorAction#execute()
    */
   public UserTO execute()
      throws InstanceNotFoundException, InternalErrorException {
      
      // InstanceNotFoundException and InternalErrorException from the delegate propagate unchanged
      // to whoever runs the action.
      return delegate.findUserByName(userName);
   }
}
