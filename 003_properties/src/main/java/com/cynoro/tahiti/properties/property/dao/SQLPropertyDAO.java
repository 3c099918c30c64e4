package com.cynoro.tahiti.properties.property.dao;

import com.cynoro.tahiti.properties.property.to.PropertyTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * DAO interface for {@link PropertyTO} objects.
 */
public interface SQLPropertyDAO {

	/**
	 * Adds a new {@link PropertyTO} to persistence and return a copy with its
	 * assigned identifier.
	 * 
	 * @param connection
	 *            JDBC connection to use in the operation.
	 * @param property
	 *            {@link PropertyTO} to save to persistence.
	 * @return The {@link PropertyTO} saved to persistence, with its
	 *         identifier.
	 * @throws InternalErrorException
	 *             on internal error.
	 */
	public PropertyTO create(Connection connection, PropertyTO property) throws InternalErrorException;

	/**
	 * Returns if an property exists.
	 * 
	 * @param connection
	 *            JDBC connection to use in the operation.
	 * @param propertyName
	 *            property to check.
	 * @return if a {@link PropertyTO} exists.
	 * @throws InternalErrorException
	 *             on internal error.
	 */
	public boolean exists(Connection connection, String propertyName) throws InternalErrorException;

	/**
	 * Returns the {@link PropertyTO}s having a given name.
	 * 
	 * @param connection
	 *            JDBC connection to use in the operation.
	 * @param propertyName
	 * @return the matching {@link PropertyTO}s
	 * @throws InternalErrorException
	 *             on internal error.
	 * @throws InstanceNotFoundException
	 */
	public Collection<PropertyTO> findByPropertyName(Connection connection, String propertyName)
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Returns all {@link PropertyTO}s in the database.
	 * 
	 * @param connection
	 *            JDBC connection to use in the operation.
	 * @return all {@link PropertyTO}s
	 * @throws InternalErrorException
	 *             on internal error.
	 */
	public Collection<PropertyTO> findAll(Connection connection) throws InternalErrorException;
	
	/**
	 * Updates the data of a currently registered instance of {@link PropertyTO}
	 * to persistence.
	 * 
	 * @param connection
	 *            JDBC connection to use in the operation.
	 * @param property
	 *            {@link PropertyTO} with updated data.
	 * @throws InstanceNotFoundException
	 *             if no {@link PropertyTO} has the identifier of 'property'.
	 * 
	 * @throws InternalErrorException
	 *             on internal error.
	 */
	public void update(Connection connection, PropertyTO property) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Deletes a {@link PropertyTO} having the specified propertyName and throws
	 * {@link InstanceNotFoundException} if it is not found.
	 * 
	 * @param connection
	 *            JDBC connection to use in the operation.
	 * @param propertyName
	 * @throws InstanceNotFoundException
	 *             if the {@link PropertyTO} is not found.
	 * @throws InternalErrorException
	 *             on internal error.
	 */
	public void removeByPropertyName(Connection connection, String propertyName) throws InstanceNotFoundException,
			InternalErrorException;

}
