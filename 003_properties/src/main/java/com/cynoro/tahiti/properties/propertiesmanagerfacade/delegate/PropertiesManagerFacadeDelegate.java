package com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate;

import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Delegate interface for the properties manager facade.
 */
public interface PropertiesManagerFacadeDelegate {

	/**
	 * Get the value of a property.
	 * 
	 * @param name
	 *            name of the property
	 * @return the value of the searched property
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public Object getPropertyValue(String name) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Returns every stored value for the name, one per row. An unknown name gives an empty
	 * collection rather than an exception in the plain implementation.
	 */
	public Collection<Object> getPropertyValues(String name) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Sets the value of a property.
	 * 
	 * @param name
	 *            name of the property
	 * @param value
	 *            new value of the property
	 * @throws InternalErrorException
	 */
	public void setPropertyValue(String name, Object value) throws InternalErrorException;

	/**
	 * Replaces all values stored under the name with the given ones; an empty collection leaves
	 * the property with no values.
	 */
	public void setPropertyValues(String name, Collection<Object> values) throws InternalErrorException;
}
