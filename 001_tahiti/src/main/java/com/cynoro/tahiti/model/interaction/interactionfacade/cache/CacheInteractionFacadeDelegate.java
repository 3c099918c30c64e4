/*
 * Wraps another InteractionFacadeDelegate and adds caching to the two ordered lookups, keeping
 * results for accounts and for assets in two separate MapCache instances. Each lookup builds an
 * action object around the wrapped delegate and the id, then passes it to CacheProcessor with the
 * matching map and a string key. updateInteraction passes straight through to the wrapped
 * delegate.
 */
package com.cynoro.tahiti.model.interaction.interactionfacade.cache;

import com.cynoro.tahiti.model.interaction.interaction.to.InteractionTO;
import com.cynoro.tahiti.model.interaction.interactionfacade.cache.actions.FindInteractionsByAccountIdOrderByPointsAction;
import com.cynoro.tahiti.model.interaction.interactionfacade.cache.actions.FindInteractionsByAssetIdOrderByPointsAction;
import com.cynoro.tahiti.model.interaction.interactionfacade.delegate.InteractionFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheInteractionFacadeDelegate implements InteractionFacadeDelegate {
    private MapCache interactionsByAccountId;
    private MapCache interactionsByAssetId;
    private InteractionFacadeDelegate delegate;

    public CacheInteractionFacadeDelegate(InteractionFacadeDelegate delegate) {
        this.delegate = delegate;
        initMaps();
    }

    /**
     * Both maps get the same settings. Keeping them separate stops an account id and an asset id
     * with the same text, such as 42 and "42", from sharing an entry.
     */
    private void initMaps() {
        interactionsByAccountId = new MapCache("InteractionFacade-interactionsByAccountId",
                500, 1800000L);

        interactionsByAssetId = new MapCache("InteractionFacade-interactionsByAssetId",
                500, 1800000L);
    }

    @Override
    public void updateInteraction(String assetId, Long accountId, int points)
            throws InternalErrorException {

        delegate.updateInteraction(assetId, accountId, points);
    }

    @Override
    public Collection<InteractionTO> findInteractionsByAccountIdOrderByPoints(Long accountId)
            throws InternalErrorException {
        FindInteractionsByAccountIdOrderByPointsAction action =
                new FindInteractionsByAccountIdOrderByPointsAction(delegate, accountId);
        // Long.toString gives the key, so account 42 uses "42". A null accountId throws
        // NullPointerException before the cache is reached.
        String key = accountId.toString();

        // The result is cast to the collection type. InternalErrorException passes through
        // unchanged and any other Exception is wrapped in one, so callers handle a single checked
        // type.
        try {
            return (Collection<InteractionTO>) CacheProcessor.process(interactionsByAccountId, key, action, null);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<InteractionTO> findInteractionsByAssetIdOrderByPoints(String assetId)
            throws InternalErrorException {
        FindInteractionsByAssetIdOrderByPointsAction action =
                new FindInteractionsByAssetIdOrderByPointsAction(delegate, assetId);
        // The asset id string is used directly as the key in its own map.
        String key = assetId;

        try {
            return (Collection<InteractionTO>) CacheProcessor.process(interactionsByAssetId, key, action, null);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

}
