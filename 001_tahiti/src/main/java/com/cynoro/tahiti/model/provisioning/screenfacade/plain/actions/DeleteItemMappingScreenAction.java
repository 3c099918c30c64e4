/*
 * Transactional action that removes one item mapping screen by id and returns null.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Removes an item mapping screen.
 * 
 *
 */
public class DeleteItemMappingScreenAction implements TransactionalPlainAction {

    /**
     * Id of the item to remove; passed straight to the DAO remove call.
     */
    private Long itemMappingScreenId;

    public DeleteItemMappingScreenAction(Long itemMappingScreenId) {
        this.itemMappingScreenId = itemMappingScreenId;
    }

    @Override
    public Object execute(DataConnection dataConnection)
            throws InternalErrorException {

        SQLItemMappingScreenDAO sqlItemMappingScreenDAO = SQLItemMappingScreenDAOFactory
                .getDAO();

        try {
            // Deleting an unknown id, or the same id twice, completes without error, while an
            // InternalErrorException from the DAO still propagates.
            sqlItemMappingScreenDAO.remove(dataConnection.getConnection(),
                    itemMappingScreenId);
        } catch (InstanceNotFoundException ie) {
            // Ignore: a missing item is not an error
        }

        // Null is returned on both the removed and the not-found paths, so callers cannot tell
        // them apart.
        return null;
    }
}
