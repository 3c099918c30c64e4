package com.cynoro.tahiti.model.admin.userfacade.delegate;

import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.tahiti.model.admin.userfacade.to.UserDetailsTO;
import com.cynoro.tahiti.model.admin.userfacade.to.UserLoginTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;

import java.util.Collection;

public interface UserFacadeDelegate {

   /**
    * Logins the user.
    * 
    * @param userName to check.
    * @param userPassword to check.
    * @return the login data.
    * @throws InternalErrorException if any error occurs in the database.
    */
   public UserLoginTO loginUser(String userName, String userPassword)
      throws InternalErrorException;
   
   
   /**
    * Creates a new User.
    *
    * @param userTO .
    * @throws RequiredFieldException If any of the required fields are empty.
    * @throws DuplicateInstanceException If the instance already exists.
    * @throws InstanceNotFoundException If a required User does not exist.
    * @throws InternalErrorException if any not checked error occurs.
    */ 
   public void createUser(UserTO userTO)
      throws RequiredFieldException, DuplicateInstanceException,
      InstanceNotFoundException, InternalErrorException;
   

   /**
    * Finds a User by its name.
    *
    * @param userName .
    * @return User.
    * @throws InstanceNotFoundException If the User does not exist.
    * @throws InternalErrorException if any not checked error occurs.
    */ 
   public UserTO findUserByName(String userName)
      throws InstanceNotFoundException, InternalErrorException;
   

   /**
    * Finds all the User.
    *
    * @return Collection with all the User.
    * @throws InternalErrorException if any not checked error occurs.
    */ 
   @SuppressWarnings("unchecked")
   public Collection<UserTO> findAllUsers()
      throws InternalErrorException;
   

   /**
    * Updates an User.
    *
    * @param userTO .
    * @throws RequiredFieldException If any of the required fields are empty.
    * @throws DuplicateInstanceException If the instance already exists.
    * @throws InstanceNotFoundException If a required User does not exist.
    * @throws InternalErrorException if any not checked error occurs.
    */ 
   public void updateUser(UserTO userTO)
      throws RequiredFieldException, DuplicateInstanceException,
      InstanceNotFoundException, InternalErrorException;
   

   /**
    * Deletes an User.
    *
    * @param userName .
    * @throws InstanceNotFoundException If a required User does not exist.
    * @throws InternalErrorException if any not checked error occurs.
    */ 
   public void deleteUser(String userName)
      throws RequiredFieldException, InstanceNotFoundException,
      InternalErrorException;
   

   /**
    * Creates a new UserDetails.
    *
    * @param userDetailsTO .
    * @throws RequiredFieldException If any of the required fields are empty.
    * @throws DuplicateInstanceException If the instance already exists.
    * @throws InstanceNotFoundException If a required UserDetails does not exist.
    * @throws InternalErrorException if any not checked error occurs.
    */ 
   public void createUserDetails(UserDetailsTO userDetailsTO)
      throws RequiredFieldException, DuplicateInstanceException,
      InstanceNotFoundException, InternalErrorException;
   

   /**
    * Finds a UserDetails by its user name.
    *
    * @param userName .
    * @return UserDetails.
    * @throws InstanceNotFoundException If the UserDetails does not exist.
    * @throws InternalErrorException if any not checked error occurs.
    */ 
   public UserDetailsTO findUserDetailsByName(String userName)
      throws InstanceNotFoundException, InternalErrorException;
   

   /**
    * Finds all the UserDetails.
    *
    * @return Collection with all the UserDetails.
    * @throws InternalErrorException if any not checked error occurs.
    */ 
   @SuppressWarnings("unchecked")
   public Collection<UserDetailsTO> findAllUserDetails()
      throws InternalErrorException;
   

   /**
    * Updates an UserDetails.
    *
    * @param userDetailsTO .
    * @throws RequiredFieldException If any of the required fields are empty.
    * @throws DuplicateInstanceException If the instance already exists.
    * @throws InstanceNotFoundException If a required UserDetails does not exist.
    * @throws InternalErrorException if any not checked error occurs.
    */ 
   public void updateUserDetails(UserDetailsTO userDetailsTO)
      throws RequiredFieldException, DuplicateInstanceException,
      InstanceNotFoundException, InternalErrorException;
}
