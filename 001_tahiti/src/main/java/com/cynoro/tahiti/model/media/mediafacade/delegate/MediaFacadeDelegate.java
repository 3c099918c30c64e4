/*
 * Read-only lookup contract over media reference data. Finders of a single item by id may raise
 * InstanceNotFoundException, while list finders raise only InternalErrorException. Two list
 * finders take a list of locales to shape their results.
 */
package com.cynoro.tahiti.model.media.mediafacade.delegate;

import com.cynoro.metadata.connector.assetsfacade.to.AssetAudioLanguageTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCollectionTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCountryTO;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.metadata.connector.assetsfacade.to.TargetAudienceTO;
import com.cynoro.tahiti.model.media.mediafacade.to.MediaParentalRatingTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface MediaFacadeDelegate {
	
	public GenreTO findGenreByGenreId(String genreId) throws InstanceNotFoundException, InternalErrorException;

	public Collection<GenreTO> findAllGenres() throws InternalErrorException;	
	
	public Collection<MediaParentalRatingTO> findAllRatings() throws InternalErrorException;
	
	/**
	 * FindRatingByRatingIdAction answers id lookups by scanning findAllRatings, so an
	 * implementation's ids must match the ids in that list.
	 */
	public MediaParentalRatingTO findRatingByRatingId(String ratingId) throws InstanceNotFoundException, InternalErrorException;
		
	public Collection<TargetAudienceTO> findAllTargetAudiences() throws InternalErrorException;
	
	public Collection<AssetCollectionTO>findAllAssetCollections() throws InternalErrorException;
	
	/**
	 * FindAllAssetCountriesAction hands its locale list to the assets delegate unchanged.
	 */
	public Collection<AssetCountryTO> findAllAssetCountries(List<Locale> locales) throws InternalErrorException;
	
	public Collection<AssetAudioLanguageTO> findAllAssetAudioLanguages(List<Locale> locales) throws InternalErrorException;

	/**
	 * Declares no checked exception, unlike every other method here.
	 */
	public void refreshCache();
	
}
