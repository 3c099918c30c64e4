/*
 * Maps each teletext query, whether for channels, an index page, a page, a subpage or a channel's
 * teletexts, onto a new action object built from the call's arguments, and returns what that
 * action's execute() yields. Each method makes its own action, so calls keep nothing between them
 * and need no order. The FacadeDataSource given to a constructor is handed to the base class, and
 * no method here reads it.
 */
package com.cynoro.tahiti.model.media.teletextfacade.plain;

import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.tahiti.model.media.teletextfacade.delegate.TeletextFacadeDelegate;
import com.cynoro.tahiti.model.media.teletextfacade.plain.actions.FindIndexTextPageAction;
import com.cynoro.tahiti.model.media.teletextfacade.plain.actions.FindTeletextsAction;
import com.cynoro.tahiti.model.media.teletextfacade.plain.actions.FindTextChannelsAction;
import com.cynoro.tahiti.model.media.teletextfacade.plain.actions.FindTextPageAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Runs each teletext call as the matching action over the teletext server. The actions take no
 * connection and run through their own execute(); checked exceptions a method declares are rethrown
 * unchanged and any other failure becomes an InternalErrorException.
 */
public class PlainTeletextFacadeDelegate extends PlainFacadeDelegate implements TeletextFacadeDelegate {

    /**
     * Hands null to the base class in place of a FacadeDataSource, which these methods never read.
     */
    public PlainTeletextFacadeDelegate() {
        super(null);
    }

    public PlainTeletextFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public Collection<TextChannelTO> findTextChannels() throws InternalErrorException {
        // A fresh action per call, so concurrent callers never share an action object.
        FindTextChannelsAction action = new FindTextChannelsAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            // Caught before the generic Exception clause so an InternalErrorException from the
            // action passes through as is, instead of being nested inside another one.
            throw iee;
        } catch (Exception e) {
            // Any other Exception, including unchecked ones such as a NullPointerException, is
            // wrapped here so it surfaces as the declared InternalErrorException.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public TextPageTO findIndexTextPage(String pid, String vodkatvChannelId) throws InstanceNotFoundException, InternalErrorException {
        // The index page is asked for with only the pid and channel id; which page counts as the
        // index is left to the action.
        FindIndexTextPageAction action = new FindIndexTextPageAction(pid, vodkatvChannelId);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            // An InstanceNotFoundException from the action is passed through unwrapped so callers
            // can tell a not-found result apart from other failures.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public TextPageTO findTextPage(String pid, String vodkatvChannelId, int pageNumber) throws InstanceNotFoundException, InternalErrorException {
        // Three-argument form of the action, used when no subpage is asked for.
        FindTextPageAction action = new FindTextPageAction(pid, vodkatvChannelId, pageNumber);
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
    public TextPageTO findTextPage(String pid, String vodkatvChannelId, int pageNumber, int subpageNumber) throws InstanceNotFoundException, InternalErrorException {
        // Same action class as the page-only form, with the subpage number added as a fourth
        // argument.
        FindTextPageAction action = new FindTextPageAction(pid, vodkatvChannelId, pageNumber,
                subpageNumber);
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
    public Collection<TeletextInfoTO> findTeletexts(String vodkatvChannelId) throws InternalErrorException {
        // Teletext info is looked up by channel id alone, and the collection comes straight from
        // the action.
        FindTeletextsAction action = new FindTeletextsAction(vodkatvChannelId);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
