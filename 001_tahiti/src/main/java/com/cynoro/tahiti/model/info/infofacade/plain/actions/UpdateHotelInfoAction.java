/*
 * Keeps the hotel's name and description in the first stored hotel row. execute loads every hotel
 * row through the shared DAO on the caller's connection. If there are none, it creates one from
 * the given object. Otherwise it copies name and description onto the first row returned and
 * updates that row.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.hotel.dao.SQLHotelDAO;
import com.cynoro.tahiti.model.info.hotel.dao.SQLHotelDAOFactory;
import com.cynoro.tahiti.model.info.hotel.to.HotelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class UpdateHotelInfoAction implements TransactionalPlainAction {
	private HotelTO hotelTO;

	public UpdateHotelInfoAction(HotelTO hotelTO) {
		this.hotelTO = hotelTO;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
		SQLHotelDAO sqlHotelDAO = SQLHotelDAOFactory.getDAO();
		Collection<HotelTO> hotelTOs = sqlHotelDAO.findAll(connection.getConnection());
		if (hotelTOs.isEmpty()) {
			sqlHotelDAO.create(connection.getConnection(), hotelTO);
		} else {
			// The local hotelTO shadows the field, so from here this.hotelTO is the input and
			// hotelTO is the stored row being changed.
			HotelTO hotelTO = hotelTOs.iterator().next();
			hotelTO.setName(this.hotelTO.getName());
			hotelTO.setDescription(this.hotelTO.getDescription());
			try {
				sqlHotelDAO.update(connection.getConnection(), hotelTO);
			} catch (InstanceNotFoundException e) {
				sqlHotelDAO.create(connection.getConnection(), hotelTO);
			}
		}
		return null;
	}
}
