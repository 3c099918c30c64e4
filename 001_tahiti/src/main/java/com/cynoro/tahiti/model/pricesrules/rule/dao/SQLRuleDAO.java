package com.cynoro.tahiti.model.pricesrules.rule.dao;

import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * SQL <code>Rule</code> DAO.
 */
public interface SQLRuleDAO {

	/**
	 * Creates and persists a new Rule.
	 * 
	 * @param connection
	 * @param ruleTO
	 *            primary key not set.
	 * @return the created Rule.
	 * @throws InternalErrorException
	 * @throws DuplicateInstanceException
	 *             A Rule with the same name exist in the same collection.
	 */
	public RuleTO create(Connection connection, RuleTO ruleTO) throws
			DuplicateInstanceException, InternalErrorException;

	/**
	 * Retrieves the Rule identified by its rules collection name and rule name.
	 * 
	 * @param connection
	 * @param rulesCollectionName
	 * @param ruleName
	 * @return the found Rule.
	 * @throws InstanceNotFoundException
	 *             if there is not a Rule with the given
	 *             <code>ruleName</code>.
	 * @throws InternalErrorException
	 */
	public RuleTO findByRulesCollectionNameAndRuleName(Connection connection, String rulesCollectionName, String ruleName) throws 
	    InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Retrieves the rule identified by his id.
	 * 
	 * @param connection
	 * @param ruleId
	 * @return the found Rule.
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 *             if there is not a Rule with the given <code>ruleId</code>.
	 *         
	 */
	public RuleTO findById(Connection connection, Long ruleId) throws
			InstanceNotFoundException, InternalErrorException;

	/**
	 * Returns the rules of the given rules collection ordered by position.
	 * 
	 * @param connection
	 * @param rulesCollectionName
	 * @return the rules of the collection.
     * @throws InternalErrorException
	 */
	public Collection<RuleTO> findByRulesCollectionNameOrderByPosition(Connection connection, String rulesCollectionName) throws InternalErrorException;

	/**
	 * Updates the Rule.
	 * 
	 * @param connection
	 * @param ruleTO
	 *            primary key not <code>null</code>.
	 * @throws DuplicateInstanceException
	 *             if there are two Rule with the same
	 *             <code>ruleName</code>.
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException   
	 *             if there is not a Rule with the given <code>id</code>.
	 *         
	 */
	public void update(Connection connection, RuleTO ruleTO) throws
			DuplicateInstanceException, InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Removes the Rule identified by id.
	 * 
	 * @param connection
	 * @param ruleId
	 * @throws InstanceNotFoundException
	 *             if there is not a Rule with the given <code>id</code>.
	 * @throws InternalErrorException
	 */
	public void remove(Connection connection, Long ruleId) throws
			InstanceNotFoundException, InternalErrorException;
}
