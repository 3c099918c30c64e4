/*
 * Defers creation of an item mapping screen: the constructor stores the delegate and the transfer
 * object, and execute() hands that object to the delegate and returns whatever TO the delegate
 * gives back.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateItemMappingScreenAction implements CacheProcessorAction<ItemMappingScreenTO> {

	private ScreenFacadeDelegate delegate;
	private ItemMappingScreenTO itemMappingScreenTO;
	
	public CreateItemMappingScreenAction(ScreenFacadeDelegate delegate,
			ItemMappingScreenTO itemMappingScreenTO) {
		super();
		this.delegate = delegate;
		this.itemMappingScreenTO = itemMappingScreenTO;
	}

	@Override
	public ItemMappingScreenTO execute() throws InternalErrorException {
		// Any InternalErrorException from the delegate passes straight through to the caller.
		return delegate.createItemMappingScreen(itemMappingScreenTO);
	}

}
