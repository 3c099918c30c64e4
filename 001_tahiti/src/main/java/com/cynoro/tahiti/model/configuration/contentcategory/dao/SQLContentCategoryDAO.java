/*
 * Declares the persistence contract for content categories (creation, existence checks, lookups,
 * update, single and bulk removal), with every operation running on a JDBC Connection passed in by
 * the caller.
 */
package com.cynoro.tahiti.model.configuration.contentcategory.dao;

import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLContentCategoryDAO {

	/**
	 * The tests read the generated id from the returned object rather than from the argument, and
	 * expect DuplicateInstanceException when the name is already taken.
	 */
	public ContentCategoryTO create(Connection connection, ContentCategoryTO contentCategoryTO)
			throws InternalErrorException, DuplicateInstanceException;

	public boolean exists(Connection connection, Long categoryId) throws InternalErrorException;

	public boolean exists(Connection connection, String categoryName) throws InternalErrorException;

	public ContentCategoryTO findById(Connection connection, Long categoryId) throws InternalErrorException,
			InstanceNotFoundException;

	public ContentCategoryTO findByName(Connection connection, String categoryName) throws InternalErrorException,
			InstanceNotFoundException;

	public Collection<ContentCategoryTO> findAll(Connection connection) throws InternalErrorException;

	/**
	 * Per the tests, renaming a category onto another category's name is a duplicate, but
	 * re-saving a category under its own name is not.
	 */
	public void update(Connection connection, ContentCategoryTO contentCategoryTO)
			throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException;

	public void remove(Connection connection, Long categoryId) throws InstanceNotFoundException, InternalErrorException;

	public void removeAll(Connection connection) throws InternalErrorException;

	

}
