/*
 * Looks up one genre by the id given at construction through the assets delegate obtained under
 * the "TAHITi-DS" key. When no genre matches, that delegate's InstanceNotFoundException reaches
 * the caller.
 */
package com.cynoro.tahiti.model.media.mediafacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindGenreByGenreIdAction {
	
	private String genreId;
	
	public FindGenreByGenreIdAction(String genreId){
		this.genreId=genreId;
	}
	
	public GenreTO execute() throws InternalErrorException, InstanceNotFoundException{
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		return assetsFacadeDelegate.findGenreByGenreId(genreId);
	}
}
