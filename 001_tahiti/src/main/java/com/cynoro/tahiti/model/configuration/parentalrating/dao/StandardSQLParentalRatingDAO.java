package com.cynoro.tahiti.model.configuration.parentalrating.dao;

import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardSQLParentalRatingDAO extends IGSQLGenericDAO<Long, ParentalRatingTO> implements SQLParentalRatingDAO {



	/**
	 * Constructor.
	 */
	public StandardSQLParentalRatingDAO() {
		super (ParentalRatingTO.class);
	}



	/**
	 * Crea un objeto del tipo, verificando duplicados por nombre.
	 * 
	 * @param conn conexión.
	 * @param to objeto a crear.
	 * 
	 * @return La entidad java creada.
	 * 
	 * @throws DuplicateInstanceException si el objeto ya existe.
	 * @throws InternalErrorException si hay algún error interno.
	 */
	@Override
	public ParentalRatingTO createCheckingDuplicates(Connection conn, ParentalRatingTO to) throws DuplicateInstanceException, InternalErrorException {
		// Finding a row with the name means a duplicate. Only the not-found exception leads to the
		// insert. The lookup and the insert are separate statements on the connection.
		try {
			findByName(conn, to.getName());
			throw new DuplicateInstanceException(to.getName(), ParentalRatingTO.class.getName(), "name");
		}
		catch (InstanceNotFoundException infe) {
			return super.create(conn, to);
		}
	}


	/**
	 * Busca una entidad de tipo por su nombre
	 * 
	 * @param conn conn
	 * @param name nombre
	 * 
	 * @return entidad de tipo
	 * 
	 * @throws InstanceNotFoundException si no existe
	 * @throws InternalErrorException si hay algún error interno
	 */
	@Override
	public ParentalRatingTO findByName(Connection conn, String name) throws InstanceNotFoundException, InternalErrorException {
		// If several rows share the name, the first one returned is used. No order is requested
		// here.
		Collection<ParentalRatingTO> parentalRatingTOs = super.findByAttrName(conn, "name", name);
		if (!parentalRatingTOs.isEmpty()) 
			return parentalRatingTOs.iterator().next();
		else {
			throw new InstanceNotFoundException(name, ParentalRatingTO.class.getName(), "name");
		}
	}


	/**
	 * Devuelve el valor máximo del atributo position dentro de la tabla.
	 * 
	 * @param conn conexión
	 * 
	 * @return Entero con la posición.
	 * 
	 * @throws InternalErrorException si hay algún error interno
	 */
	@Override
	public int findMaxPosition(Connection conn) throws InternalErrorException {

		// Sorting descending puts the highest position first. All rows are fetched to read that
		// one value.
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add (new QuerySortBy("position", QuerySortBy.DESC));

		Collection<ParentalRatingTO> parentalRatingTOs = super.findByCriteria (conn, new QueryCriteria (querySortBy));

		// An empty table yields 0, so max + 1 gives position 1 for the first row.
		if (parentalRatingTOs.isEmpty() ) {
			return 0;
		}
		else {
			return parentalRatingTOs.iterator().next().getPosition();
		}

	}


	/**
	 * Actualiza el objeto y reordena las posiciones de la tabla.
	 * 
	 * @param conn conexión
	 * @param to entidad java a actualizar.
	 * 
	 * @throws InstanceNotFoundException si el objeto a actualizar no existe.
	 * @throws InternalErrorException si hay algún error interno.
	 */
	@Override
	public void update(Connection conn, ParentalRatingTO to) throws InstanceNotFoundException, InternalErrorException {
		// After the update, all rows are renumbered 1..n in their current position order. For
		// example, positions 1, 2, 5 become 1, 2, 3.
		super.update(conn, to);
		this.reorderPositions(conn);
	}



	/**
	 * Borra el objeto y reordena las posiciones de la tabla.
	 * 
	 * @param conn conexión
	 * @param id identificador de la entidad a borrar
	 * 
	 * @throws InstanceNotFoundException Si no existe.
	 * @throws InternalErrorException Si hay algún error interno.
	 */
	@Override
	public void remove(Connection conn, Long id) throws InstanceNotFoundException, InternalErrorException {
		// Gaps left by the removal are closed. For example, removing the row at position 2 of 1,
		// 2, 3 leaves 1, 2.
		super.remove (conn, id);
		this.reorderPositions(conn);
	}






	/**
	 * Reordena la posición de los objetos de la tabla, a partir del atributo position.
	 * 
	 * @param conn conexión a la BD.
	 * 
	 * @throws InternalErrorException si hay algún error interno
	 */
	private void reorderPositions(Connection conn) throws InternalErrorException {

		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add (new QuerySortBy("position", QuerySortBy.ASC));

		Collection<ParentalRatingTO> parentalRatingTOs = super.findByCriteria (conn, new QueryCriteria (querySortBy));

		// Numbering starts at 1, matching the 0 that findMaxPosition returns for an empty table.
		int i=1;

		// Cambiamos la posición a cada uno de los elementos
		for (ParentalRatingTO parentalRatingTO : parentalRatingTOs) {
			parentalRatingTO.setPosition(new Integer(i));

			try {
				// super.update is used because this.update would call reorderPositions again for
				// every row.
				super.update(conn, parentalRatingTO);
				i++;
			}
			catch (InstanceNotFoundException infe) {
				// A row that disappears between the read and its update is reported as an internal
				// error.
				throw new InternalErrorException (infe);
			}	
		}

	}


}
