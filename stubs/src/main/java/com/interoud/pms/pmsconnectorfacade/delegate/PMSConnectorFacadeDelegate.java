/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * What the PMS library asks of the application it serves: its rooms and its stays (session
 * accountings with their guests). The application implements it and sets it in
 * PMSConnectorFacadeDelegateFactory.
 */
package com.interoud.pms.pmsconnectorfacade.delegate;

import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.interoud.pms.to.PMSGuestTO;
import com.interoud.pms.to.PMSRoomTO;
import com.interoud.pms.to.PMSSessionAccountingTO;

import java.util.Calendar;
import java.util.Collection;

public interface PMSConnectorFacadeDelegate {

    void createRoom(PMSRoomTO pmsRoomTO)
            throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException;

    void updateRoom(PMSRoomTO pmsRoomTO) throws InstanceNotFoundException, InternalErrorException;

    void deleteRoom(String roomId) throws InstanceNotFoundException, InternalErrorException;

    PMSRoomTO findRoomByRoomId(String roomId)
            throws InstanceNotFoundException, InternalErrorException;

    Collection<PMSRoomTO> findAllRooms() throws InternalErrorException;

    /**
     * Stores a new stay with its guest.
     *
     * @return the stay as stored, with the session accounting id the application gave it
     * @throws ModelException when the application refuses the stay (duplicate, unknown room,
     *         invalid dates or values)
     */
    PMSSessionAccountingTO createSession(PMSSessionAccountingTO pmsSessionAccountingTO,
            PMSGuestTO pmsGuestTO) throws ModelException, InternalErrorException;

    /**
     * Replaces the room, days and guest of a stored stay.
     */
    void updateSession(PMSSessionAccountingTO pmsSessionAccountingTO, PMSGuestTO pmsGuestTO)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;

    void deleteSession(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException;

    PMSSessionAccountingTO findSessionAccountingBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * @return the stay of the room current at now
     */
    PMSSessionAccountingTO findCurrentSessionAccountingByRoomId(String roomId, Calendar now)
            throws InstanceNotFoundException, InternalErrorException;

    Collection<PMSSessionAccountingTO> findAllCurrentSessionAccountings(Calendar now)
            throws InternalErrorException;

    Collection<PMSSessionAccountingTO> findAllCurrentSessionAccountingsByRoomId(String roomId,
            Calendar now) throws InternalErrorException;

    PMSGuestTO findGuestBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException;
}
