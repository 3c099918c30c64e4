/*
 * Defines the persistence operations for collection rules. Every method works on a Connection the
 * caller supplies and reports database failures as InternalErrorException.
 */
package com.cynoro.tahiti.model.pricesrules.collectionrule.dao;

import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLCollectionRuleDAO {

	/**
	 * The implementation returns a new object carrying the generated id.
	 */
	public CollectionRuleTO create(Connection connection, 
			       CollectionRuleTO collectionRuleTO)
		throws InternalErrorException;

	public CollectionRuleTO findById(Connection connection, Long collectionRuleId)
		throws InstanceNotFoundException, InternalErrorException;

	public Collection<CollectionRuleTO> findByRule(Connection connection, Long ruleId)
		throws InternalErrorException;
	
	/**
	 * Throws InstanceNotFoundException when no row has the id. removeByRuleId does not throw it.
	 */
	public void remove(Connection connection, Long collectionRuleId)
		throws InternalErrorException, InstanceNotFoundException;
	
	public void removeByRuleId(Connection connection, Long ruleId)
		throws InternalErrorException;

}
