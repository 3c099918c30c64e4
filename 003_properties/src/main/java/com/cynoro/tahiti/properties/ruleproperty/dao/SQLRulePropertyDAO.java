/*
 * Persistence contract for rule properties with their preconditions and results, where every
 * operation runs on a connection the caller supplies. Lookups and updates by id signal a missing
 * row with InstanceNotFoundException, while bulk operations by rules system id do not.
 */
package com.cynoro.tahiti.properties.ruleproperty.dao;

import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLRulePropertyDAO {
    /**
     * Returns the stored TO, including the identifier finally assigned.
     */
    public RulePropertyTO create(Connection connection, RulePropertyTO rulePropertyTO) throws InternalErrorException;
    public RulePropertyTO findById(Connection connection, Long rulePropertyId) throws InstanceNotFoundException, InternalErrorException;
    public Collection<RulePropertyTO> findByRulesSystemId(Connection connection, Long rulesSystemId) throws InternalErrorException;
    public void update(Connection connection, RulePropertyTO rulePropertyTO) throws InstanceNotFoundException, InternalErrorException;
    public void remove(Connection connection, Long rulePropertyId) throws InstanceNotFoundException, InternalErrorException;
    public void removeByRulesSystemId(Connection connection, Long rulesSystemId) throws InternalErrorException;
}
