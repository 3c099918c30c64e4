/*
 * Computes how much an account has consumed by summing the price of each rent that
 * findUniqueByAccountId returns for it, and boxes the total as a Float.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAmountConsumByAccountIdAction implements NonTransactionalPlainAction {
    
    private Long accountId;
    
    public FindAmountConsumByAccountIdAction(Long accountId) {
        
        this.accountId = accountId;
    }
    

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
        
        Collection <RentTO> rentTOs = sqlRentDAO.findUniqueByAccountId(connection.getConnection(), accountId);
        
        // Starts at 0, so an account with no rents yields 0.0. Example: prices 2.5 and 4.0 give
        // 6.5, summed in float precision.
        float amount = 0;
        
        for(RentTO rentTO : rentTOs) {
            
            amount+=rentTO.getPrice();
        }
        
        return new Float(amount);
    }
}
