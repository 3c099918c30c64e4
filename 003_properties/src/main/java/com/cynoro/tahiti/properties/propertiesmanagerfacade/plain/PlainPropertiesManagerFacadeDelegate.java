/*
 * Serves property reads from an in-memory cache holding the whole Property table as one list, and
 * sends writes to the database through PlainActionProcessor. getAllPropertyValue fills the cache
 * under a single key by running GetAllPropertyValueAction on the data source located by name, and
 * getPropertyValue and getPropertyValues scan that list for matching names. After a write
 * succeeds, initMaps replaces the cache with a new one, so the next read reloads from the
 * database.
 */
package com.cynoro.tahiti.properties.propertiesmanagerfacade.plain;

import com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate.PropertiesManagerFacadeDelegate;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.plain.actions.GetAllPropertyValueAction;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.plain.actions.SetPropertyValueAction;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.plain.actions.SetPropertyValuesAction;
import com.cynoro.tahiti.properties.property.to.PropertyTO;
import com.cynoro.util.cache.DummyTimestampTO;
import com.cynoro.util.cache.ExpiredDataTimestampException;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.ArrayList;
import java.util.Collection;

import javax.sql.DataSource;

public class PlainPropertiesManagerFacadeDelegate implements PropertiesManagerFacadeDelegate {

	/**
	 * The whole property list is stored under this one key, since the cache holds a single entry.
	 */
	private static String ONE_KEY = "ONE_KEY";

	/**
	 * Cache.
	 */
	private MapCache allProperties;

	private String dataSourceName;

	/**
	 * Constructor.
	 */
	public PlainPropertiesManagerFacadeDelegate(String dataSourceName) throws InternalErrorException {
		this.dataSourceName = dataSourceName;
		initMaps();
	}

	private DataSource getDataSource() throws InternalErrorException {
		return DataSourceLocator.getDataSource(dataSourceName);
	}

	private void initMaps() {
		// Builds a fresh cache with no entries; writers call this to drop the loaded list instead
		// of editing it.
		this.allProperties = new MapCache("Properties-allProperties", 1, 10 * 60 * 1000L, new ReplicationCache(true,
				true, true));
	}

	/**
	 * Retrieve all properties.
	 */
	public Collection<PropertyTO> getAllPropertyValue() throws InternalErrorException {

		String key = ONE_KEY;
		boolean renewData = false;
		DummyTimestampTO<Collection<PropertyTO>> propertiesTimestampTO = null;

		/* Search in cache */
		try {
			propertiesTimestampTO = allProperties.get(key);
			renewData = false;
		} catch (InstanceNotFoundException infe) {
			renewData = true;
		} catch (ExpiredDataTimestampException edte) {
			// An expired entry still carries the old list; it is kept so it can be returned if the
			// reload fails.
			propertiesTimestampTO = (DummyTimestampTO) edte.getData();
			renewData = true;
		}

		/* Update the cache if necessary */
		if (renewData) {

			GetAllPropertyValueAction action = new GetAllPropertyValueAction();
			try {
				// Any InternalErrorException here, including a failed data source lookup, is
				// swallowed when there is an expired list, which is then returned; otherwise it
				// is rethrown.
				Collection<PropertyTO> propertyTOs = (Collection<PropertyTO>) PlainActionProcessor.process(
						getDataSource(), action);
				propertiesTimestampTO = new DummyTimestampTO<Collection<PropertyTO>>(propertyTOs);
				allProperties.put(key, propertiesTimestampTO);
			} catch (InternalErrorException ie1) {
				/* Keep the expired data, if any. */
				if (propertiesTimestampTO == null) {
					throw ie1;
				}
			} catch (Exception e) {
				// Any other exception is wrapped, even when an expired list is available, so that
				// list is then not returned.
				throw new InternalErrorException(e);
			}

		}

		/* Returns the properties */
		if ((propertiesTimestampTO == null) || (propertiesTimestampTO.getData() == null)) {
			// Callers iterate the result, so an empty list stands in for a missing or data-less
			// entry.
			return new ArrayList<PropertyTO>();
		}
		return propertiesTimestampTO.getData();

	}

	/**
	 * Get the value of a property.
	 * 
	 * @param name
	 *            name of the property
	 * @return the value of the searched property
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	@Override
	public Object getPropertyValue(String name) throws InstanceNotFoundException, InternalErrorException {

		Collection<PropertyTO> propertyTOs = getAllPropertyValue();

		for (PropertyTO propertyTO : propertyTOs) {
			// Rows are checked in list order and the first with a non-null value wins; the string
			// column is preferred over the deserialized object, and a row with both null is
			// skipped. name must not be null when the list is non-empty.
			if (name.equals(propertyTO.getPropertyName())) {
				if (propertyTO.getPropertyValueAsString() != null) {
					return propertyTO.getPropertyValueAsString();
				} else if (propertyTO.getPropertyValue() != null) {
					return propertyTO.getPropertyValue();
				}
			}
		}

		// Reached when no row has the name or every matching row has no value.
		throw new InstanceNotFoundException(name, PropertyTO.class.getName());

	}

	@Override
	public Collection<Object> getPropertyValues(String name) throws InstanceNotFoundException, InternalErrorException {

		Collection<PropertyTO> propertyTOs = getAllPropertyValue();

		Collection<Object> propertyValues = new ArrayList<Object>();

		// Collects every matching row's value with the same string-first choice as
		// getPropertyValue; unlike it, no match gives an empty collection rather than an
		// exception.
		for (PropertyTO propertyTO : propertyTOs) {
			if (name.equals(propertyTO.getPropertyName())) {
				if (propertyTO.getPropertyValueAsString() != null) {
					propertyValues.add(propertyTO.getPropertyValueAsString());
				} else if (propertyTO.getPropertyValue() != null) {
					propertyValues.add(propertyTO.getPropertyValue());
				}
			}
		}

		return propertyValues;

	}

	/**
	 * Sets the value of a property.
	 * 
	 * @param name
	 *            name of the property
	 * @param value
	 *            new value of the property
	 * @throws InternalErrorException
	 */
	@Override
	public void setPropertyValue(String name, Object value) throws InternalErrorException {

		SetPropertyValueAction action = new SetPropertyValueAction(name, value);

		try {
			PlainActionProcessor.process(getDataSource(), action);
			// Runs only after the action returns without exception, so a failed write leaves the
			// cached list as it was.
			initMaps();
		} catch (InternalErrorException ie1) {
			throw ie1;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public void setPropertyValues(String name, Collection<Object> values) throws InternalErrorException {

		SetPropertyValuesAction action = new SetPropertyValuesAction(name, values);

		try {
			PlainActionProcessor.process(getDataSource(), action);
			// Same order as setPropertyValue: the cache is reset only after the write completes.
			initMaps();
		} catch (InternalErrorException ie1) {
			throw ie1;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

}
