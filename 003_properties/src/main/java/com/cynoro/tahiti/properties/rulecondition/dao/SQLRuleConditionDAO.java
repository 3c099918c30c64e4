package com.cynoro.tahiti.properties.rulecondition.dao;

import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Rule Condition DAO.
 *
 */

public interface SQLRuleConditionDAO
{
	/**
	 * Crea la rule condition.
	 * @param connection The connection to the database.
	 * @param ruleConditionTO the instance to be created.
	 * @return a  RuleConditionTO instance with the identity attribute.
	 * @throws InternalErrorException in case of unexpected errors.
	 */
	public RuleConditionTO create(Connection connection, RuleConditionTO ruleConditionTO)
			throws InternalErrorException;

    /**
     * Encuentra las Precondiciones basadas en el Id de la Propiedad de la Regla.
     * @param connection The connection to the database.
     * @param rulePropertyId El id de la regla asociada con las pre-condiciones.
     * @return Una colección conteniendo la precondiciones, la colección estará vacía
     * si no se encontraron precondiciones.
     * @throws InternalErrorException en caso de un error inesperado.
     */
    public Collection<RuleConditionTO> findPreconditionsByRulePropertyId(Connection connection, Long rulePropertyId)
            throws InternalErrorException;

    /**
     * Encuentra los resultados basados en el Id de la Propiedad de la Regla.
     * @param connection The connection to the database.
     * @param rulePropertyId El id de la regla asociada con los resultados.
     * @return Una colección conteniendo los resultados, la colección estará vacía
     * si no se encontraron resultados.
     * @throws InternalErrorException en caso de un error inesperado.
     */
    public Collection<RuleConditionTO> findResultsByRulePropertyId(Connection connection, Long rulePropertyId)
            throws InternalErrorException;

	/**
	 * Actualiza la rule condition.
	 * @param connection The connection to the database.
	 * @param ruleConditionTO The instance to be updated.
	 * @throws InstanceNotFoundException if the instance was not found in the database.
	 * @throws InternalErrorException in case of unexpected errors.
	 */
	public void update (Connection connection, RuleConditionTO ruleConditionTO)
			throws InstanceNotFoundException, InternalErrorException;

    /**
     * Remove the rule condition by Rule Property id.
     * @param connection The connection to the database.
     * @param rulePropertyId The id of the rule to be removed.
     * @throws InternalErrorException in case of operation errors.
     */
    public void removeByRulePropertyId(Connection connection, Long rulePropertyId)
            throws InternalErrorException;

}
