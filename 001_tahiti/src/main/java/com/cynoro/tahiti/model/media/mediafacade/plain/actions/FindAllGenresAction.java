/*
 * Returns all genres as the assets delegate obtained under the "TAHITi-DS" key reports them,
 * adding no filtering or mapping.
 */
package com.cynoro.tahiti.model.media.mediafacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllGenresAction {
		
	public FindAllGenresAction(){}
	
	public Collection<GenreTO> execute() throws InternalErrorException{
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");		
		return assetsFacadeDelegate.findAllGenres();
	}
}
