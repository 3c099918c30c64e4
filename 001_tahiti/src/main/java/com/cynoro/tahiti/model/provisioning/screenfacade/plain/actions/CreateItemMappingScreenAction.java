/*
 * Transactional action that stores one new item mapping screen through the item DAO and hands back
 * the DAO's create result.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Creates a new item mapping screen
 * 
 *
 */
public class CreateItemMappingScreenAction implements
        TransactionalPlainAction {

    /**
     * Passed as given to the DAO; this action does no validation of its own.
     */
    private ItemMappingScreenTO itemMappingScreenTO;

    public CreateItemMappingScreenAction(
            ItemMappingScreenTO itemMappingScreenTO) {
        this.itemMappingScreenTO = itemMappingScreenTO;
    }

    @Override
    public Object execute(DataConnection dataConnection)
            throws InternalErrorException {

        SQLItemMappingScreenDAO sqlItemMappingScreenDAO = SQLItemMappingScreenDAOFactory
                .getDAO();

        // The DAO result becomes the action's Object return value, so callers must cast it back to
        // the type the DAO create returns.
        return sqlItemMappingScreenDAO.create(dataConnection.getConnection(),
                itemMappingScreenTO);
    }
}
