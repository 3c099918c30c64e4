package com.cynoro.tahiti.model.pricesrules.periodicity.dao;

import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * The Interface SQLPeriodicityDAO.
 */
public interface SQLPeriodicityDAO {

	/**
	 * Creates the.
	 *
	 * @param connection the connection
	 * @param periodicityTO the periodicity to
	 * @return the periodicity to
	 * @throws InternalErrorException the internal error exception
	 */
	PeriodicityTO create(Connection connection, PeriodicityTO periodicityTO) throws InternalErrorException;

	/**
	 * Find by id.
	 *
	 * @param connection the connection
	 * @param periodicityId the periodicity id
	 * @return the periodicity to
	 * @throws InstanceNotFoundException the instance not found exception
	 * @throws InternalErrorException the internal error exception
	 */
	PeriodicityTO findById(Connection connection, Long periodicityId) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Find by rule.
	 *
	 * @param connection the connection
	 * @param ruleId the rule id
	 * @return the collection
	 * @throws InternalErrorException the internal error exception
	 */
	Collection<PeriodicityTO> findByRule(Connection connection, Long ruleId) throws InternalErrorException;

	/**
	 * Removes the.
	 *
	 * @param connection the connection
	 * @param periodicityId the periodicity id
	 * @throws InternalErrorException the internal error exception
	 * @throws InstanceNotFoundException the instance not found exception
	 */
	void remove(Connection connection, Long periodicityId) throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Removes the by rule id.
	 *
	 * @param connection the connection
	 * @param ruleId the rule id
	 * @throws InternalErrorException the internal error exception
	 */
	void removeByRuleId(Connection connection, Long ruleId) throws InternalErrorException;

}
