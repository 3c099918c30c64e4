/*
 * Each query method builds one action from its arguments, runs it once and hands back the action's
 * result without changing it. None of these methods reads getDataSource(), so both constructors
 * give the same behaviour here. The try blocks differ only in which checked exceptions they let
 * through, and that list follows each method's throws clause.
 */
package com.cynoro.tahiti.model.media.mediafacade.plain;

import com.cynoro.metadata.connector.assetsfacade.to.AssetAudioLanguageTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCollectionTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCountryTO;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.metadata.connector.assetsfacade.to.TargetAudienceTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.plain.actions.FindAllAssetAudioLanguages;
import com.cynoro.tahiti.model.media.mediafacade.plain.actions.FindAllAssetCollectionsAction;
import com.cynoro.tahiti.model.media.mediafacade.plain.actions.FindAllAssetCountriesAction;
import com.cynoro.tahiti.model.media.mediafacade.plain.actions.FindAllGenresAction;
import com.cynoro.tahiti.model.media.mediafacade.plain.actions.FindAllRatingsAction;
import com.cynoro.tahiti.model.media.mediafacade.plain.actions.FindAllTargetAudiencesAction;
import com.cynoro.tahiti.model.media.mediafacade.plain.actions.FindGenreByGenreIdAction;
import com.cynoro.tahiti.model.media.mediafacade.plain.actions.FindRatingByRatingIdAction;
import com.cynoro.tahiti.model.media.mediafacade.to.MediaParentalRatingTO;
import com.cynoro.tahiti.model.media.mediafacade.util.MediaUtilities;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Runs each media call as the matching action over the metadata connector. The actions take no
 * connection: the parental rating ones run through PlainActionProcessor, the others through their
 * own execute(). Checked exceptions a method declares are rethrown unchanged and any other failure
 * becomes an InternalErrorException.
 */
public class PlainMediaFacadeDelegate extends PlainFacadeDelegate implements MediaFacadeDelegate {

    /**
     * Passes a null data source to the superclass; no method in this class reads getDataSource(),
     * so the null is not used here.
     */
    public PlainMediaFacadeDelegate() {
        super(null);
    }

    public PlainMediaFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * An InstanceNotFoundException raised by the action reaches the caller unchanged, so callers
     * can tell a missing genre from a failure.
     */
    @Override
    public GenreTO findGenreByGenreId(String genreId) throws InstanceNotFoundException, InternalErrorException {
        FindGenreByGenreIdAction action = new FindGenreByGenreIdAction(genreId);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            // Caught ahead of the catch-all; without this clause it would be wrapped, and the
            // caller would lose the not-found case as its own type.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Any other exception, unchecked ones included, is wrapped in InternalErrorException,
            // so callers only see the declared types.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<GenreTO> findAllGenres() throws InternalErrorException {
        FindAllGenresAction action = new FindAllGenresAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Unlike the genre calls, the rating actions are run by PlainActionProcessor.process rather
     * than by their own execute(), with no data source given.
     */
    @Override
    public Collection<MediaParentalRatingTO> findAllRatings() throws InternalErrorException {
        FindAllRatingsAction action = new FindAllRatingsAction();
        try {
            return PlainActionProcessor.process(action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same path as findAllRatings for one rating id, with InstanceNotFoundException also passed
     * through.
     */
    @Override
    public MediaParentalRatingTO findRatingByRatingId(String ratingId) throws InstanceNotFoundException, InternalErrorException {
        FindRatingByRatingIdAction action = new FindRatingByRatingIdAction(ratingId);
        try {
            return PlainActionProcessor.process(action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Like the other list lookups, only InternalErrorException is declared, so every failure
     * reaches the caller as that type.
     */
    @Override
    public Collection<TargetAudienceTO> findAllTargetAudiences() throws InternalErrorException {
        FindAllTargetAudiencesAction action = new FindAllTargetAudiencesAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AssetCollectionTO> findAllAssetCollections() throws InternalErrorException {
        FindAllAssetCollectionsAction action = new FindAllAssetCollectionsAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The locale list is handed to the action as given; this method neither checks nor copies it.
     */
    @Override
    public Collection<AssetCountryTO> findAllAssetCountries(List<Locale> locales) throws InternalErrorException {
        FindAllAssetCountriesAction action = new FindAllAssetCountriesAction(locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Follows findAllAssetCountries, with the locale list handed to the audio language action.
     */
    @Override
    public Collection<AssetAudioLanguageTO> findAllAssetAudioLanguages(List<Locale> locales) throws InternalErrorException {
        FindAllAssetAudioLanguages action = new FindAllAssetAudioLanguages(locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Refreshes the media caches that MediaUtilities keeps.
     */
    @Override
    public void refreshCache() {
        // There is no try block here: any runtime exception from the singleton reaches the caller
        // unwrapped, unlike the query methods.
        MediaUtilities.getInstance().refreshCache();
    }
}
