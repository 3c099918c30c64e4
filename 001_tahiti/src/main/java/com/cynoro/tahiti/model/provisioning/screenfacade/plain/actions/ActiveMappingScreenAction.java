/*
 * Transactional action that sets the active flag of the play list mapping screen found for a room,
 * and writes only when the stored value differs.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Sets the active state of the mapping screen of a room.
 * 
 *
 */

public class ActiveMappingScreenAction implements TransactionalPlainAction {

    private String roomId;
    /**
     * Compared with the stored value through equals, so it must not be null.
     */
    private String active;

    public ActiveMappingScreenAction(String roomId, String active) {
        this.roomId = roomId;
        this.active = active;
    }

    @Override
    public Object execute(DataConnection dataConnection)
            throws InternalErrorException {

        SQLPlayListMappingScreenDAO sqlPlayListMappingScreenDAO = SQLPlayListMappingScreenDAOFactory
                .getDAO();

        PlayListMappingScreenTO playListMappingScreenTO;
        try {
            // A room without a screen throws InstanceNotFoundException, which the empty catch
            // below turns into a silent no-op.
            playListMappingScreenTO = sqlPlayListMappingScreenDAO
                    .findByRoomId(dataConnection.getConnection(), roomId);
            // Update Active if not equal
            if (!active.equals(playListMappingScreenTO.getActive())) {
                playListMappingScreenTO.setActive(active);

                // The lookup and the update both draw their connection from the one DataConnection
                // passed to execute.
                sqlPlayListMappingScreenDAO.update(
                        dataConnection.getConnection(), playListMappingScreenTO);
            }
        } catch (InstanceNotFoundException ie) {}

        // Null is returned whether the flag changed, stayed the same or no screen existed.
        return null;
    }
}
