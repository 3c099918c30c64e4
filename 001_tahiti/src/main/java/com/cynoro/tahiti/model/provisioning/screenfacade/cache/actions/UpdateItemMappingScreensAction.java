/*
 * Applies a batch of item mapping screen updates in one delegate call: the collection given to the
 * constructor is kept by reference and handed over when execute() runs, which returns null.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class UpdateItemMappingScreensAction implements CacheProcessorAction<Object> {

	private ScreenFacadeDelegate delegate;
	/**
	 * Not copied, so changes to the caller's collection made before execute() are seen by the
	 * delegate.
	 */
	private Collection<ItemMappingScreenTO> itemMappingScreenTOs;
	
	public UpdateItemMappingScreensAction(ScreenFacadeDelegate delegate,
			Collection<ItemMappingScreenTO> itemMappingScreenTOs) {
		super();
		this.delegate = delegate;
		this.itemMappingScreenTOs = itemMappingScreenTOs;
	}

	@Override
	public Object execute() throws InternalErrorException {
		delegate.updateItemMappingScreens(itemMappingScreenTOs);
		return null;
	}

}
