/*
 * Supplies the full template list for CacheEmailServicesFacadeDelegate: it is passed to
 * CacheProcessor with the list map, and execute asks the delegate it was built with, so the real
 * lookup stays outside the cache layer.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.cache.actions;

import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate.EmailServicesFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllEmailTemplatesAction implements CacheProcessorAction<Collection<EmailTemplateTO>> {

    private EmailServicesFacadeDelegate delegate;

    public FindAllEmailTemplatesAction(EmailServicesFacadeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Collection<EmailTemplateTO> execute()
            throws InternalErrorException {
        return delegate.findAllEmailTemplates();
    }

}
