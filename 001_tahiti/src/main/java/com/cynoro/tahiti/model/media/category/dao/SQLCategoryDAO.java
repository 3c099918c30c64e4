package com.cynoro.tahiti.model.media.category.dao;

import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Interface for SQL Category DAO
 */
public interface SQLCategoryDAO {
        
        /**
         * Create  new category
         * @param connection database connection
         * @param categoryTO CategoryTO
         * @throws DuplicateInstanceException
         * @throws InternalErrorException
         */
        public void create (Connection connection, CategoryTO categoryTO) throws DuplicateInstanceException, InternalErrorException;

        /**
         * Verifies if category exists.
         * @param connection database connection
         * @param categoryId category id
         * @return true if exists 
         * @throws InternalErrorException
         */
        public boolean exists (Connection connection, String categoryId) throws InternalErrorException;
        
        /**
         * Obtain CategoryTO.
         * @param connection database connection
         * @param categoryId category id
         * @return CategoryTO
         * @throws InstanceNotFoundException
         * @throws InternalErrorException
         */
        public CategoryTO findById(Connection connection, String categoryId) throws InstanceNotFoundException, InternalErrorException;

        /**
         * Obtain list of categories
         * @param connection 
         * @return list of CategoryTO
         * @throws InternalErrorException
         */
        public Collection<CategoryTO> findAll(Connection connection) throws InternalErrorException;
        
        /**
         * Remove a category.
         * @param connection
         * @param categoryId
         * @throws InstanceNotFoundException
         * @throws InternalErrorException
         */
        public void remove (Connection connection, String categoryId) throws InstanceNotFoundException, InternalErrorException;
        
}
