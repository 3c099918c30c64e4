/*
 * Swaps a rule's position with that of the rule just before it in its collection's
 * position-ordered list, working on the connection passed to execute. It loads the rule, lists the
 * collection's rules by position and tracks the last rule seen before the match. It then exchanges
 * the two positions in three updates. If the rule comes first, nothing is written.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAO;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAOFactory;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

/**
 * Acción plana para llevar a cabo movimiento de una regla arriba (cambio de
 * precedencias entre reglas contiguas)
 * 
 */
public class MoveUpRuleAction implements TransactionalPlainAction {

	/**
	 * Id de regla
	 */
	private Long ruleId;

	/**
	 * Keeps only the id; loading happens in execute.
	 */
	public MoveUpRuleAction(Long ruleId) {
		this.ruleId = ruleId;
	}

	@Override
	public Object execute(DataConnection dataConnection)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {
		SQLRuleDAO sqlRuleDAO = SQLRuleDAOFactory.getDAO();

		// Obtener la regla
		RuleTO ruleTO = sqlRuleDAO.findById(dataConnection.getConnection(),
				ruleId);

		// Obtener el listado de reglas de una coleccion
		Collection<RuleTO> ruleTOs = sqlRuleDAO
				.findByRulesCollectionNameOrderByPosition(dataConnection
						.getConnection(), ruleTO.getRulesCollectionName());

		// Ahora, buscar la regla anterior
		RuleTO previousRuleTO = null;
		// previousRuleTO is overwritten with each rule until the match is reached, so it ends as
		// the immediate predecessor, or null when the match is first.
		for (RuleTO foundRuleTO : ruleTOs) {
			if (foundRuleTO.getRuleId().equals(ruleTO.getRuleId())) {
				break;
			} else {
				previousRuleTO = foundRuleTO;
			}
		}

		if (previousRuleTO != null) {
			// Prepara las nuevas reglas para el update
			int previousPosition = previousRuleTO.getRulePosition();
			int position = ruleTO.getRulePosition();

			// Parking the rule at -1 first keeps the two rules from sharing a position while the
			// predecessor takes the old one.
			RuleTO tmpNewRuleTO = new RuleTO(ruleTO.getRuleId(), ruleTO
					.getRulesCollectionName(), ruleTO.getRuleName(), -1, ruleTO
					.getCategoryId(), ruleTO.getGenreId(), ruleTO
					.getCollectionRuleTOs(), ruleTO.getRoomId(), ruleTO
					.getStbId(), ruleTO.getFactorBahamasPrice(), ruleTO
					.getPrice(), ruleTO.getPeriodicity());

			RuleTO newRuleTO = new RuleTO(ruleTO.getRuleId(), ruleTO
					.getRulesCollectionName(), ruleTO.getRuleName(),
					previousPosition, ruleTO.getCategoryId(), ruleTO.getGenreId(),
					ruleTO.getCollectionRuleTOs(), ruleTO.getRoomId(), ruleTO
							.getStbId(), ruleTO.getFactorBahamasPrice(),
					ruleTO.getPrice(), ruleTO.getPeriodicity());

			// Example: a predecessor at 2 and the rule at 4 end at 4 and 2; the positions are
			// exchanged as they are, not renumbered.
			RuleTO newPreviousRuleTO = new RuleTO(previousRuleTO.getRuleId(),
					previousRuleTO.getRulesCollectionName(), previousRuleTO
							.getRuleName(), position, previousRuleTO
							.getCategoryId(), previousRuleTO.getGenreId(), previousRuleTO
							.getCollectionRuleTOs(), previousRuleTO
							.getRoomId(), previousRuleTO.getStbId(),
					previousRuleTO.getFactorBahamasPrice(), previousRuleTO
							.getPrice(), previousRuleTO.getPeriodicity());

			sqlRuleDAO.update(dataConnection.getConnection(), tmpNewRuleTO);
			// Runs after the rule left its position for -1, so the predecessor can take it without
			// a clash.
			sqlRuleDAO.update(dataConnection.getConnection(),
					newPreviousRuleTO);
			// Last step: the rule takes the predecessor's former position, which is now free.
			sqlRuleDAO.update(dataConnection.getConnection(), newRuleTO);
		}
		// The move yields no result.
		return null;
	}
}
