/*
 * Contract for RulesSystem persistence in which every operation uses a caller-supplied JDBC
 * connection. Lookups and changes of an unknown id or name report InstanceNotFoundException, and
 * database failures report InternalErrorException.
 */
package com.cynoro.tahiti.properties.rulessystem.dao;

import com.cynoro.tahiti.properties.rulessystem.to.RulesSystemTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLRulesSystemDAO 
{

	
	/**
	 * The implementation shown returns a new object with the generated id instead of setting the
	 * id on the argument.
	 */
	abstract RulesSystemTO	create(Connection connection, RulesSystemTO rulesSystemTO) throws InternalErrorException;
	
    /**
     * Absence is reported as false, not as InstanceNotFoundException.
     */
    abstract boolean		exists(Connection connection, Long rulesSystemId) throws InternalErrorException;
    
    abstract RulesSystemTO	findById(Connection connection, Long rulesSystemId) throws InstanceNotFoundException, InternalErrorException;
    
	abstract RulesSystemTO	findByName(Connection connection, String name) throws InstanceNotFoundException, InternalErrorException;
    
	/**
	 * The given object's property set replaces the stored one.
	 */
	abstract void			update(Connection connection, RulesSystemTO rulesSystemTO) throws InstanceNotFoundException, InternalErrorException;
    
	abstract void			remove(Connection connection, Long rulesSystemId) throws InstanceNotFoundException, InternalErrorException;
	
}
