/*
 * Wraps another UserFacadeDelegate with a cache of the full user list. Reads of all users go
 * through CacheProcessor against the shared CacheUserFacadeStorage, and lookups by name scan that
 * list. Each create, update or delete, of users or of user details, is forwarded first and then
 * clears the storage, so the next read reloads the list. Login and the user-details reads pass
 * straight through uncached. The storage is a singleton, so a write made through any instance
 * clears the list that every instance reads.
 */
package com.cynoro.tahiti.model.admin.userfacade.cache;

import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.tahiti.model.admin.userfacade.cache.actions.FindAllUsersAction;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate;
import com.cynoro.tahiti.model.admin.userfacade.to.UserDetailsTO;
import com.cynoro.tahiti.model.admin.userfacade.to.UserLoginTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;

import java.util.Collection;
import java.util.Iterator;

public class CacheUserFacadeDelegate implements UserFacadeDelegate {
   
   /**
    * Delegate for User facade operations.
    */
   private UserFacadeDelegate delegate;
   
   /**
    * UserFacade storage.
    */
   private CacheUserFacadeStorage storage;
   
   
   /**
    * Constructor for CacheUserFacadeDelegate.java
    * @param delegate to set.
    */
   public CacheUserFacadeDelegate(UserFacadeDelegate delegate) {
      // The wrapped delegate does the real work. It is also handed to FindAllUsersAction to load
      // the list when the cache needs it.
      this.delegate = delegate;
      
      // Uses the shared singleton rather than a new storage, so clears made through other
      // instances apply here too.
      this.storage = CacheUserFacadeStorage.getInstance();
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#loginUser(java.lang.String, java.lang.String)
    */
   public UserLoginTO loginUser(String userName, String userPassword)
      throws InternalErrorException {
      
      // Login is not cached, so each attempt reaches the wrapped delegate.
      return this.delegate.loginUser(userName, userPassword);
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#createUser(com.cynoro.tahiti.model.admin.user.to.UserTO)
    */
   public void createUser(UserTO userTO)
      throws RequiredFieldException, DuplicateInstanceException,
      InstanceNotFoundException, InternalErrorException {
      
      this.delegate.createUser(userTO);
      
      // The clear runs only after the delegate call returns. If the create throws, the cached list
      // is left as it was.
      this.storage.refresh();
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#findUserByName(java.lang.String)
    */
   public UserTO findUserByName(String userName)
      throws InstanceNotFoundException, InternalErrorException {
      
      UserTO userTO;
      
      // Goes through findAllUsers instead of the delegate's findUserByName, so the search runs
      // over the cached list.
      Collection<UserTO> userTOs = this.findAllUsers();
      for (Iterator<UserTO> i = userTOs.iterator(); i.hasNext();) {
         userTO = i.next();
         
         // The match is by exact equals on the name. A null userName matches no user and ends in
         // InstanceNotFoundException.
         if (userTO.getName().equals(userName)) {
            return userTO;
         }
      }
      
      // Reached when no user in the list has that name, including when the list is empty.
      throw new InstanceNotFoundException(userName,
         UserTO.class.getName(), "name");
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#findAllUsers()
    */ 
   public Collection<UserTO> findAllUsers()
      throws InternalErrorException {
      
      FindAllUsersAction action = new FindAllUsersAction(this.delegate);
      // The storage map holds only the full list, so one fixed key is enough.
      String key = Constants.CACHE_KEY_ONE_ELEMENT;
      
      try {
         // The processor receives the allUsers map, the key, and the action that reloads the list
         // through the wrapped delegate.
         return CacheProcessor.process(this.storage.getAllUsers(), key, action, null);
         
      } catch (InternalErrorException exception) {
         // Rethrown as is, so the generic catch below does not wrap it a second time.
         throw exception;
         
      } catch (Exception exception) {
         // Any other exception from the cache layer is wrapped, so callers only ever see
         // InternalErrorException.
         throw new InternalErrorException(exception);
      }
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#updateUser(com.cynoro.tahiti.model.admin.user.to.UserTO)
    */
   public void updateUser(UserTO userTO)
      throws RequiredFieldException, DuplicateInstanceException,
      InstanceNotFoundException, InternalErrorException {
      
      this.delegate.updateUser(userTO);
      
      this.storage.refresh();
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#deleteUser(java.lang.String)
    */
   public void deleteUser(String userName)
      throws RequiredFieldException, InstanceNotFoundException,
      InternalErrorException {
            
      this.delegate.deleteUser(userName);
      
      this.storage.refresh();
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#createUserDetails(com.cynoro.tahiti.model.admin.userfacade.to.UserDetailsTO)
    */
   public void createUserDetails(UserDetailsTO userDetailsTO)
      throws RequiredFieldException, DuplicateInstanceException,
      InstanceNotFoundException, InternalErrorException {
      
      this.delegate.createUserDetails(userDetailsTO);
      
      // A details write also clears the user list cache.
      this.storage.refresh();      
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#findUserDetailsByName(java.lang.String)
    */
   public UserDetailsTO findUserDetailsByName(String userName)
      throws InstanceNotFoundException, InternalErrorException {
      
      // Details lookups bypass the cache and go to the wrapped delegate.
      return this.delegate.findUserDetailsByName(userName);
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#findAllUserDetails()
    */
   public Collection<UserDetailsTO> findAllUserDetails()
      throws InternalErrorException {
      
      return this.delegate.findAllUserDetails();
   }

   
   /**
    * @see com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate#updateUserDetails(com.cynoro.tahiti.model.admin.userfacade.to.UserDetailsTO)
    */
   public void updateUserDetails(UserDetailsTO userDetailsTO)
      throws RequiredFieldException, DuplicateInstanceException,
      InstanceNotFoundException, InternalErrorException {
      
      this.delegate.updateUserDetails(userDetailsTO);
      
      this.storage.refresh();
   }
}
