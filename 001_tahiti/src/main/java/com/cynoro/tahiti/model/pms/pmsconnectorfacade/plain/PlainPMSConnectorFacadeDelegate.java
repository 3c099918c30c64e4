/*
 * Implements the PMS library's PMSConnectorFacadeDelegate over rooms, session accountings and the
 * guests tied to them. Unlike the other plain delegates here, each method calls execute() directly
 * on a fresh action instead of handing it to PlainActionProcessor. Connections and transactions
 * are therefore left wholly to the action. The lookups of current sessions take the instant to
 * test as a Calendar argument rather than reading the clock. Every method pairs with its own
 * action class and shares no state with the others.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain;

import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.CreateRoomAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.CreateSessionAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.DeleteRoomAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.DeleteSessionAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.FindAllCurrentSessionAccountingsAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.FindAllCurrentSessionAccountingsByRoomIdAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.FindAllRoomsAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.FindCurrentSessionAccountingByRoomIdAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.FindGuestBySessionAccountingIdAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.FindRoomByRoomIdAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.FindSessionAccountingBySessionAccountingIdAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.UpdateRoomAction;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions.UpdateSessionAction;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.interoud.pms.pmsconnectorfacade.delegate.PMSConnectorFacadeDelegate;
import com.interoud.pms.to.PMSGuestTO;
import com.interoud.pms.to.PMSRoomTO;
import com.interoud.pms.to.PMSSessionAccountingTO;

import java.util.Calendar;
import java.util.Collection;

/**
 * The application side of the PMS library's connector: InitPMSConnectorAction hands it to
 * PMSConnectorFacadeDelegateFactory, and the library reaches the rooms and stays of this
 * application through it. Each call runs the matching action of plain/actions, which finds
 * its own delegates, so this class is given no data source. Checked exceptions the method
 * declares are rethrown unchanged, and anything else is wrapped in InternalErrorException.
 */
public class PlainPMSConnectorFacadeDelegate extends PlainFacadeDelegate
        implements PMSConnectorFacadeDelegate {

    /**
     * Passes null to PlainFacadeDelegate; no method here calls getDataSource(), so nothing depends
     * on that value.
     */
    public PlainPMSConnectorFacadeDelegate() {
        super(null);
    }

    @Override
    public void createRoom(PMSRoomTO pmsRoomTO)
            throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {
        // Both DuplicateInstanceException and InstanceNotFoundException reach the caller with
        // their own type, before the catch of Exception can wrap them.
        CreateRoomAction action = new CreateRoomAction(pmsRoomTO);
        try {
            // Runs on the calling thread with no processor around it; whatever execute returns is
            // dropped.
            action.execute();
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateRoom(PMSRoomTO pmsRoomTO)
            throws InstanceNotFoundException, InternalErrorException {
        // Declares no DuplicateInstanceException, so if the action threw one it would arrive
        // wrapped in InternalErrorException.
        UpdateRoomAction action = new UpdateRoomAction(pmsRoomTO);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteRoom(String roomId) throws InstanceNotFoundException, InternalErrorException {
        // Keyed by the String room id, not by a PMSRoomTO.
        DeleteRoomAction action = new DeleteRoomAction(roomId);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PMSRoomTO findRoomByRoomId(String roomId)
            throws InstanceNotFoundException, InternalErrorException {
        FindRoomByRoomIdAction action = new FindRoomByRoomIdAction(roomId);
        try {
            // No cast is needed, so the action's execute is already typed to return PMSRoomTO.
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<PMSRoomTO> findAllRooms() throws InternalErrorException {
        FindAllRoomsAction action = new FindAllRoomsAction();
        try {
            // The collection is the action's own object, handed on without copying.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PMSSessionAccountingTO createSession(PMSSessionAccountingTO pmsSessionAccountingTO,
            PMSGuestTO pmsGuestTO) throws ModelException, InternalErrorException {
        // Guest and accounting record go to one action together, and the method returns the
        // PMSSessionAccountingTO it yields.
        CreateSessionAction action = new CreateSessionAction(pmsSessionAccountingTO, pmsGuestTO);
        try {
            return action.execute();
        } catch (ModelException me) {
            throw me;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateSession(PMSSessionAccountingTO pmsSessionAccountingTO, PMSGuestTO pmsGuestTO)
            throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        // Unlike createSession it names InstanceNotFoundException and DuplicateInstanceException
        // one by one, and returns nothing.
        UpdateSessionAction action = new UpdateSessionAction(pmsSessionAccountingTO, pmsGuestTO);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteSession(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // Sessions are deleted by the String session accounting id alone; the guest is not passed.
        DeleteSessionAction action = new DeleteSessionAction(sessionAccountingId);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PMSSessionAccountingTO findSessionAccountingBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // Looks up one accounting record by its id; an unknown id is passed through as
        // InstanceNotFoundException if the action throws it.
        FindSessionAccountingBySessionAccountingIdAction action = new FindSessionAccountingBySessionAccountingIdAction(
                sessionAccountingId);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PMSSessionAccountingTO findCurrentSessionAccountingByRoomId(String roomId, Calendar now)
            throws InstanceNotFoundException, InternalErrorException {
        // now is passed on as given rather than taken from the clock here, so callers choose the
        // instant a session must be current at.
        FindCurrentSessionAccountingByRoomIdAction action = new FindCurrentSessionAccountingByRoomIdAction(
                roomId, now);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<PMSSessionAccountingTO> findAllCurrentSessionAccountings(Calendar now)
            throws InternalErrorException {
        // Declares only InternalErrorException, so an InstanceNotFoundException from the action
        // would be wrapped rather than passed through.
        FindAllCurrentSessionAccountingsAction action = new FindAllCurrentSessionAccountingsAction(
                now);
        try {
            // The now argument is the only input; every current session the action finds comes
            // back in one collection.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<PMSSessionAccountingTO> findAllCurrentSessionAccountingsByRoomId(String roomId,
            Calendar now) throws InternalErrorException {
        // Many-result form of the room lookup above: same roomId and now, but no
        // InstanceNotFoundException in its contract.
        FindAllCurrentSessionAccountingsByRoomIdAction action = new FindAllCurrentSessionAccountingsByRoomIdAction(
                roomId, now);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PMSGuestTO findGuestBySessionAccountingId(String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {
        // The guest is found through the session accounting id, not through a room.
        FindGuestBySessionAccountingIdAction action = new FindGuestBySessionAccountingIdAction(
                sessionAccountingId);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
