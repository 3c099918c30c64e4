package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.rulescollection.dao.SQLRulesCollectionDAO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.dao.SQLRulesCollectionDAOFactory;
import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.tahiti.model.util.exceptions.DatesNotValidException;
import com.cynoro.tahiti.model.util.exceptions.OverlapTimeIntervalsException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Calendar;
import java.util.Collection;

/**
 * Acción plana para actualizar un conjunto de reglas en persistencia
 * 
 */
public class UpdateRulesCollectionAction implements
		TransactionalPlainAction {

	/**
	 * Conjunto de reglas.
	 */
	private RulesCollectionTO rulesCollectionTO;

	/**
	 * Construye una accion plana para actualizar un conjunto de reglas en
	 * persistencia.
	 * 
	 * @param rulesCollectionTO
	 *            Conjunto de reglas.
	 */
	public UpdateRulesCollectionAction(RulesCollectionTO rulesCollectionTO) {
		this.rulesCollectionTO = rulesCollectionTO;
	}

	/**
	 * Rejects the collection if its validity interval is reversed or overlaps any other stored
	 * collection. The update runs only when every check passes.
	 */
	@Override
	public Object execute(DataConnection dataConnection)
			throws DuplicateInstanceException, OverlapTimeIntervalsException,
			DatesNotValidException, InstanceNotFoundException,
			InternalErrorException {
		// Validar fechas. Es decir, FechaInicio <= FechaFin
		if (rulesCollectionTO.getFinishValidTime().before(
				rulesCollectionTO.getStartValidTime())) {
			// Equal start and finish times pass. Only a finish strictly before the start is
			// rejected.
			throw new DatesNotValidException(rulesCollectionTO
					.getRulesCollectionName(), rulesCollectionTO
					.getStartValidTime(), rulesCollectionTO
					.getFinishValidTime());
		}

		// Obtener DAO
		SQLRulesCollectionDAO sqlRulesCollectionDAO = SQLRulesCollectionDAOFactory
				.getDAO();

		// Obtener las colecciones
		Collection<RulesCollectionTO> rulesCollectionTOs = sqlRulesCollectionDAO
				.findAllRulesCollectionsOrderByStartValidTime(dataConnection
						.getConnection());

		// Validar conjuntos
		for (RulesCollectionTO foundRulesCollectionTO : rulesCollectionTOs) {
			// No se compara el conjunto consigo mismo
			if (!rulesCollectionTO.getRulesCollectionName().equals(
					foundRulesCollectionTO.getRulesCollectionName())) {
				// Obtener tiempos
				Calendar foundStartValidTime = foundRulesCollectionTO
						.getStartValidTime();
				// Collections are matched by name, so the stored version of the collection being
				// updated is never compared with itself.
				Calendar foundFinishValidTime = foundRulesCollectionTO
						.getFinishValidTime();
				Calendar startValidTime = rulesCollectionTO.getStartValidTime();
				// The test passes only when both ends of the other interval lie strictly outside
				// this one and it does not enclose it. Shared endpoints count as overlap: [1,5]
				// and [5,9] clash because 5 is neither before nor after 5.
				Calendar finishValidTime = rulesCollectionTO
						.getFinishValidTime();

				// Probar con las fechas de los demas
				if ((foundStartValidTime.before(startValidTime) || foundStartValidTime
						.after(finishValidTime))
						&& (foundFinishValidTime.before(startValidTime) || foundFinishValidTime
								.after(finishValidTime))
						&& (!foundStartValidTime.before(startValidTime) || !foundFinishValidTime
								.after(finishValidTime))) {
					// Intervalos sin solapamiento
				} else {
					// Collections are scanned in start time order, so the conflict with the
					// earliest start is the one reported.
					throw new OverlapTimeIntervalsException(rulesCollectionTO.getRulesCollectionName(), foundRulesCollectionTO);
				}
			}
		}

		// Actualizar el conjunto
		sqlRulesCollectionDAO.update(dataConnection.getConnection(),
				rulesCollectionTO);

		return null;
	}
}
