/*
 * Wraps one call to InteractionFacadeDelegate.findInteractionsByAssetIdOrderByPoints as a
 * CacheProcessorAction. It holds the delegate and the asset id until execute runs the lookup.
 */
package com.cynoro.tahiti.model.interaction.interactionfacade.cache.actions;

import com.cynoro.tahiti.model.interaction.interactionfacade.delegate.InteractionFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindInteractionsByAssetIdOrderByPointsAction implements CacheProcessorAction {
  private InteractionFacadeDelegate delegate;
  private String assetId;
  
  public FindInteractionsByAssetIdOrderByPointsAction(InteractionFacadeDelegate delegate, String assetId) {
    this.delegate = delegate;
    this.assetId = assetId;
  }
  
  @Override
  public Object execute() throws InternalErrorException {
    // Returns the delegate's collection as an Object. The asset id fixed at construction is passed
    // on as is, so a null or empty id reaches the delegate.
    return delegate.findInteractionsByAssetIdOrderByPoints(assetId);
  }
  
}
