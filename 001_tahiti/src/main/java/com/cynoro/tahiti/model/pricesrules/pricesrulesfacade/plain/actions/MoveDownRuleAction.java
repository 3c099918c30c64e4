/*
 * Swaps a rule's position with that of the rule right after it in its collection's
 * position-ordered list, working on the connection given to execute. The rule is loaded by id, its
 * collection's rules are fetched sorted by position, and a scan finds the follower. Three updates
 * then exchange the two positions. When the rule is already last, nothing is written.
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
 * Acción plana para llevar a cabo movimiento de una regla abajo (cambio de
 * precedencias entre reglas contiguas)
 * 
 */
public class MoveDownRuleAction implements TransactionalPlainAction {

	/**
	 * Id de regla
	 */
	private Long ruleId;

	/**
	 * Only stores the id; the rule itself is looked up when execute runs.
	 */
	public MoveDownRuleAction(Long ruleId) {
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

		// Ahora, buscar la regla siguiente
		boolean found = false;
		// The flag marks that the moved rule was just passed, so the next iteration takes its
		// follower and stops; a rule at the end leaves nextRuleTO null.
		RuleTO nextRuleTO = null;
		for (RuleTO foundRuleTO : ruleTOs) {
			if (found) {
				nextRuleTO = foundRuleTO;
				break;
			} else if (foundRuleTO.getRuleId().equals(ruleTO.getRuleId())) {
				found = true;
			}
		}

		if (nextRuleTO != null) {
			// Prepara las nuevas reglas preparadas para update
			int nextPosition = nextRuleTO.getRulePosition();
			int position = ruleTO.getRulePosition();

			// Copy of the rule with every field kept but position -1, written first so the two
			// rules never hold the same position between updates.
			RuleTO tmpNewRuleTO = new RuleTO(ruleTO.getRuleId(), ruleTO
					.getRulesCollectionName(), ruleTO.getRuleName(), -1,
					ruleTO.getCategoryId(), ruleTO.getGenreId(), ruleTO
							.getCollectionRuleTOs(), ruleTO.getRoomId(), ruleTO
							.getStbId(), ruleTO.getFactorBahamasPrice(),
					ruleTO.getPrice(), ruleTO.getPeriodicity());

			RuleTO newRuleTO = new RuleTO(ruleTO.getRuleId(), ruleTO
					.getRulesCollectionName(), ruleTO.getRuleName(),
					nextPosition, ruleTO.getCategoryId(),
					ruleTO.getGenreId(), ruleTO.getCollectionRuleTOs(),
					ruleTO.getRoomId(), ruleTO.getStbId(), ruleTO
							.getFactorBahamasPrice(), ruleTO.getPrice(),
					ruleTO.getPeriodicity());

			// Example: a rule at 3 with its follower at 5 ends at 5 and the follower at 3; the
			// positions themselves are exchanged, so gaps between them are kept.
			RuleTO newNextRuleTO = new RuleTO(nextRuleTO.getRuleId(),
					nextRuleTO.getRulesCollectionName(),
					nextRuleTO.getRuleName(), position, nextRuleTO
							.getCategoryId(), nextRuleTO.getGenreId(),
					nextRuleTO.getCollectionRuleTOs(),
					nextRuleTO.getRoomId(), nextRuleTO.getStbId(), nextRuleTO
							.getFactorBahamasPrice(), nextRuleTO.getPrice(),
					nextRuleTO.getPeriodicity());
			
			// Cambia las nuevas posiciones de las reglas
			sqlRuleDAO.update(dataConnection.getConnection(),
					tmpNewRuleTO);
			// Must come after the move to -1 and before the final update, otherwise both rules
			// would share a position in between.
			sqlRuleDAO.update(dataConnection
					.getConnection(), newNextRuleTO);
			sqlRuleDAO.update(dataConnection
					.getConnection(), newRuleTO);
		}
		// The move yields no result.
		return null;
	}
}
