package com.cynoro.tahiti.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate.PropertiesManagerFacadeDelegate;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate.PropertiesManagerFacadeDelegateFactory;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.plain.PlainPropertiesManagerFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

/**
 * Property values set and read back through the facade as its factory builds it, on PostgreSQL.
 */
public class PropertiesManagerFacadeTest {

    private final PropertiesManagerFacadeDelegate facade;

    private final String name = "test.property." + System.nanoTime();

    public PropertiesManagerFacadeTest() throws Exception {
        facade = PropertiesManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
    }

    @Test
    public void setValueReplacesTheOldOne() throws Exception {
        facade.setPropertyValue(name, "text");
        assertEquals("text", facade.getPropertyValue(name));
        // Any other object is kept serialized, and a new value replaces the text one.
        facade.setPropertyValue(name, Integer.valueOf(42));
        assertEquals(Integer.valueOf(42), facade.getPropertyValue(name));
    }

    @Test
    public void setValuesAreReadBack() throws Exception {
        Collection<Object> values = Arrays.<Object>asList("a", "b", "c");
        facade.setPropertyValues(name, values);
        assertEquals(values.size(), facade.getPropertyValues(name).size());
        assertTrue(facade.getPropertyValues(name).containsAll(values));
    }

    @Test(expected = InstanceNotFoundException.class)
    public void unknownPropertyIsNotFound() throws Exception {
        facade.getPropertyValue(name);
    }

    /** A database that can't be reached is an error, not a missing property. */
    @Test(expected = InternalErrorException.class)
    public void unreachableDatabaseIsAnError() throws Exception {
        new PlainPropertiesManagerFacadeDelegate(UnreachableDataSource.register())
                .getPropertyValue(name);
    }
}
