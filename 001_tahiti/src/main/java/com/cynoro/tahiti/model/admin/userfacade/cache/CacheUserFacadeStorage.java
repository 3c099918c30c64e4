package com.cynoro.tahiti.model.admin.userfacade.cache;

import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;

import java.util.Collection;

public class CacheUserFacadeStorage {

   /**
    * All users.
    */
   private MapCache<Collection<UserTO>> allUsers;
   
   
   /**
    * Instance to use with Singleton pattern.
    */
   private static CacheUserFacadeStorage instance;
   
   
   /**
    * Constructor for CacheUserFacadeStorage.java
    */
   public CacheUserFacadeStorage() {
      super();
      
      this.initMaps();
   }

   
   /**
    * Obtains a CacheUserFacadeStorage to access its methods.
    * 
    * @return CacheUserFacadeStorage implementation.
    */
   public static synchronized CacheUserFacadeStorage getInstance() {
      
      if (instance == null) {
         instance = new CacheUserFacadeStorage();
      }
      
      return instance;
   }   
   
   
   /**
    * Inits the maps of values.
    */
   private void initMaps() {
      this.allUsers = new MapCache<Collection<UserTO>>
         ("UserFacade/allUsers", 1, Constants.CACHE_LONG_TIMEOUT);
   }
   
   
   /**
    * Gets the allUsers.
    * 
    * @return Returns the allUsers.
    */
   public MapCache<Collection<UserTO>> getAllUsers() {
      return this.allUsers;
   }


   /**
    * Refreshs the storage.
    */
   public void refresh() {
      this.allUsers.clear();
   }
}
