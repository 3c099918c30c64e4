package com.cynoro.tahiti.model.admin.userfacade.delegate;

import com.cynoro.tahiti.model.admin.userfacade.plain.PlainUserFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Delegate for facades factory.
 */
public final class UserFacadeDelegateFactory {

   /**
    * Constructor for UserFacadeDelegateFactory.java 
    */
   private UserFacadeDelegateFactory() {
      super();
   }


   private static UserFacadeDelegate delegate;
   
   
   /**
    * Obtains a UserFacadeDelegate to access its methods.
    * 
    * @return UserFacadeDelegate implementation.
    * @throws InternalErrorException if any error occurs.
    */
   public static UserFacadeDelegate getDelegate()
      throws InternalErrorException {

      return getDelegate(null);
   }

   
   /**
    * Obtains a UserFacadeDelegate to access its methods with the
    * specified facadeDataSource.
    * 
    * @param facadeDataSource to set.
    * @return UserFacadeDelegate implementation.
    * @throws InternalErrorException if any error occurs.
    */
   public static UserFacadeDelegate
      getDelegate(FacadeDataSource facadeDataSource)
      throws InternalErrorException {
   
      // If no delegate has been set, returns a new plain one.
      if (delegate == null) {
         return new PlainUserFacadeDelegate(facadeDataSource);
      }
      
      return delegate;
   }
   
   
   /**
    * Sets the delegate.
    * 
    * @param delegate to set.
    */
   public static void setDelegate(UserFacadeDelegate delegate) {
      UserFacadeDelegateFactory.delegate = delegate;
   }
}
