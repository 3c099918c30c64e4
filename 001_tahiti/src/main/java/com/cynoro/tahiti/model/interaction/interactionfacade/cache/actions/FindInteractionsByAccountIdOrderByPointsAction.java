/*
 * Wraps one call to InteractionFacadeDelegate.findInteractionsByAccountIdOrderByPoints as a
 * CacheProcessorAction. It holds the delegate and the account id until execute runs the lookup.
 */
package com.cynoro.tahiti.model.interaction.interactionfacade.cache.actions;

import com.cynoro.tahiti.model.interaction.interactionfacade.delegate.InteractionFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindInteractionsByAccountIdOrderByPointsAction implements CacheProcessorAction {
  private InteractionFacadeDelegate delegate;
  private Long accountId;
  
  public FindInteractionsByAccountIdOrderByPointsAction(InteractionFacadeDelegate delegate, Long accountId) {
    this.delegate = delegate;
    this.accountId = accountId;
  }
  
  @Override
  public Object execute() throws InternalErrorException {
    // Returns the delegate's collection as an Object. The account id fixed at construction is
    // passed on as is, so a null id reaches the delegate.
    return delegate.findInteractionsByAccountIdOrderByPoints(accountId);
  }
  
}
