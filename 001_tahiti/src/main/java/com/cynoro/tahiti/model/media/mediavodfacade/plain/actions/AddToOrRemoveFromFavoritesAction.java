/*
 * Switches an asset's favorite state for an account inside a transaction. The remove call serves
 * as the existence check, and only when it throws InstanceNotFoundException is a new FavoriteTO
 * stamped with the current calendar time created. Both branches work on the connection taken from
 * the given DataConnection.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.tahiti.model.media.favorite.dao.SQLFavoriteDAO;
import com.cynoro.tahiti.model.media.favorite.dao.SQLFavoriteDAOFactory;
import com.cynoro.tahiti.model.media.favorite.to.FavoriteTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class AddToOrRemoveFromFavoritesAction
implements TransactionalPlainAction {

    // Properties --------------------------------------------------------------

    private Long accountId;
    private String assetId;

    // Constructor -------------------------------------------------------------

    public AddToOrRemoveFromFavoritesAction(
            Long accountId, String assetId) {
        this.accountId = accountId;
        this.assetId = assetId;
    }

    // TransactionalPlainAction implementation ---------------------------------

    // Toggles the favorite: returns false when it was removed and true
    // when it was added.
    @Override
    public Object execute(DataConnection dataConnection)
    throws InternalErrorException {

        SQLFavoriteDAO sqlFavoriteDAO =
            SQLFavoriteDAOFactory.getDAO();

        // First: Remove the asset if it is already in favorites
        try {
            // Only InstanceNotFoundException leads to the add branch. Any other failure leaves
            // execute as InternalErrorException, the only exception it declares.
            sqlFavoriteDAO.remove(
                    dataConnection.getConnection(),
                    accountId, assetId);
            return new Boolean(false);
        } catch (InstanceNotFoundException infe) {
            // Not a favorite yet: adding it
            Calendar now = CalendarUtils.getCalendar();
            FavoriteTO favoriteTO = new FavoriteTO(
                    null, accountId, assetId, now);
            try {
                sqlFavoriteDAO.create(
                        dataConnection.getConnection(),
                        favoriteTO);
            } catch (DuplicateInstanceException die) {
                // An already existing favorite is ignored.
            }

            // True is returned even when create reported a duplicate, since the favorite exists
            // either way.
            return new Boolean(true);
        }
    }
}
