/*
 * Lists rents for one asset by passing its id and a start and end Calendar to the rent DAO's
 * findByAssetIdAndDate, on the caller's connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Calendar;
import java.util.List;

/**
 * This action obtains collection of rents related to an asset.
 * 
**/
public class FindRentsByAssetIdAction implements NonTransactionalPlainAction
{
    private String assetId;
    
    /**
     * The start date is stored as the caller passes it, with no copy or check.
     */
    private Calendar startDate;

	private Calendar endDate;



	public FindRentsByAssetIdAction(String assetId, Calendar startDate,
	    Calendar endDate)
    {
        super();
        this.assetId = assetId;
        this.startDate = startDate;
        this.endDate = endDate;
    }



    public Object execute(DataConnection connection)
	    throws InternalErrorException 
    {
        SQLRentDAO sqlRentDAO;
        
        sqlRentDAO=SQLRentDAOFactory.getDAO();

        // The Calendar references go to the DAO as given. The List<RentTO> result is returned as
        // Object, so callers cast it back.
        List<RentTO> rentTOs= sqlRentDAO.findByAssetIdAndDate(
                connection.getConnection(), assetId, startDate, endDate);
        
        return rentTOs;
    }
    
}
