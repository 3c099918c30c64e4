/*
 * Returns the audio languages known to the media facade for the locales given at construction; the
 * action holds no other state and passes the list straight to findAllAssetAudioLanguages.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.AssetAudioLanguageTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindAllAudioLanguagesAction {

    private List<Locale> locales;

    public FindAllAudioLanguagesAction(List<Locale> locales) {
        this.locales = locales;
    }

    public Collection<AssetAudioLanguageTO> execute() throws InternalErrorException {

        MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();

        return mediaFacadeDelegate.findAllAssetAudioLanguages(locales);
    }
}
