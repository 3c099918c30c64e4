/*
 * Supplies one template by type for CacheEmailServicesFacadeDelegate, which builds a new instance
 * for each lookup and passes it to CacheProcessor with the per-type map.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.cache.actions;

import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateType;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate.EmailServicesFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindEmailTemplateByTypeAction implements CacheProcessorAction<EmailTemplateTO> {

    private EmailServicesFacadeDelegate delegate;
    /**
     * Fixed at construction, so each instance fetches exactly the type whose toString() forms the
     * cache key.
     */
    private EmailTemplateType emailTemplateType;

    public FindEmailTemplateByTypeAction(EmailServicesFacadeDelegate delegate, EmailTemplateType emailTemplateType) {
        this.delegate = delegate;
        this.emailTemplateType = emailTemplateType;
    }

    @Override
    public EmailTemplateTO execute()
            throws InstanceNotFoundException, InternalErrorException {
        // Exceptions from the wrapped delegate go back to CacheProcessor unchanged.
        return delegate.findEmailTemplateByType(emailTemplateType);
    }

}
