/*
 * Returns the hotel record by reading every hotel row and taking the first one the DAO yields, as
 * a NonTransactionalPlainAction.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.hotel.dao.SQLHotelDAO;
import com.cynoro.tahiti.model.info.hotel.dao.SQLHotelDAOFactory;
import com.cynoro.tahiti.model.info.hotel.to.HotelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindHotelInfoAction implements NonTransactionalPlainAction {
	
	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
		
        SQLHotelDAO sqlHotelDAO = SQLHotelDAOFactory.getDAO();
		Collection<HotelTO> hotelTOs = sqlHotelDAO
				.findAll(dataConnection.getConnection());
		// An empty table is reported as InstanceNotFoundException with a null id, since no id was
		// requested.
		if (hotelTOs.isEmpty()){
			throw new InstanceNotFoundException(null, HotelTO.class.getName());
		}
		// With several rows, only the first from the iterator is returned and the rest are
		// ignored.
		HotelTO hotelTO = hotelTOs.iterator().next();
		return hotelTO;
		
	}
}
