/*
 * Routes the interaction calls through PlainActionProcessor. Each method builds one action from
 * its arguments and hands it, with getDataSource(), to PlainActionProcessor.process, and the two
 * finders return that result cast to Collection<InteractionTO>. The update takes an asset id, an
 * account id and an int value, and each finder takes one key.
 */
package com.cynoro.tahiti.model.interaction.interactionfacade.plain;

import com.cynoro.tahiti.model.interaction.interaction.to.InteractionTO;
import com.cynoro.tahiti.model.interaction.interactionfacade.delegate.InteractionFacadeDelegate;
import com.cynoro.tahiti.model.interaction.interactionfacade.plain.actions.FindInteractionsByAccountIdOrderByPointsAction;
import com.cynoro.tahiti.model.interaction.interactionfacade.plain.actions.FindInteractionsByAssetIdOrderByPointsAction;
import com.cynoro.tahiti.model.interaction.interactionfacade.plain.actions.UpdateInteractionAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each interaction facade call as one action of plain/actions, through PlainActionProcessor on
 * getDataSource() or, for the actions that need no connection, by their own execute(). Checked
 * exceptions the method declares are rethrown unchanged; anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainInteractionFacadeDelegate extends PlainFacadeDelegate implements InteractionFacadeDelegate {

    /**
     * Passes a null FacadeDataSource to PlainFacadeDelegate, so what getDataSource() yields for
     * the calls below is decided there.
     */
    public PlainInteractionFacadeDelegate() {
        super(null);
    }

    public PlainInteractionFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Builds the update action with the asset id, account id and value in that order. Nothing is
     * returned, so success means no exception was thrown.
     */
    @Override
    public void updateInteraction(String assetId, Long accountId, int value) throws InternalErrorException {
        UpdateInteractionAction action = new UpdateInteractionAction(assetId, accountId, value);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            // This catch comes before the Exception catch so the error is not wrapped a second
            // time; in the reverse order the Java compiler would reject the later catch as
            // unreachable.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<InteractionTO> findInteractionsByAccountIdOrderByPoints(Long accountId) throws InternalErrorException {
        FindInteractionsByAccountIdOrderByPointsAction action = new FindInteractionsByAccountIdOrderByPointsAction(accountId);
        try {
            // process returns an Object and only the cast to Collection is checked here. A
            // non-collection result therefore throws ClassCastException inside the try and is
            // wrapped below, while the element types are not checked until the elements are read.
            return (Collection<InteractionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Works the same way as the account finder, but is keyed by the String asset id.
     */
    @Override
    public Collection<InteractionTO> findInteractionsByAssetIdOrderByPoints(String assetId) throws InternalErrorException {
        FindInteractionsByAssetIdOrderByPointsAction action = new FindInteractionsByAssetIdOrderByPointsAction(assetId);
        try {
            return (Collection<InteractionTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
