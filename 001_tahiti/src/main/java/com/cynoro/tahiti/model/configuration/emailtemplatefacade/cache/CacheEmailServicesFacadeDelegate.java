/*
 * Adds a read cache in front of another EmailServicesFacadeDelegate while exposing the same
 * interface. Lookups by type and the full list go to CacheProcessor with a map from the shared
 * CacheEmailServicesFacadeStorage and an action that calls the wrapped delegate. Lookup by id is
 * answered from the cached full list. Each write goes to the wrapped delegate first and then
 * clears both maps, so later reads fetch fresh data.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.cache;

import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateType;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.cache.actions.FindAllEmailTemplatesAction;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.cache.actions.FindEmailTemplateByTypeAction;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate.EmailServicesFacadeDelegate;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheEmailServicesFacadeDelegate implements EmailServicesFacadeDelegate {

    /**
     * The wrapped delegate that does the real work; every cache action and every write is passed
     * to it.
     */
    private EmailServicesFacadeDelegate delegate;
    /**
     * A singleton, so all instances of this class share and clear the same maps.
     */
    private CacheEmailServicesFacadeStorage storage;

    public CacheEmailServicesFacadeDelegate(EmailServicesFacadeDelegate delegate) {
        this.delegate = delegate;
        storage = CacheEmailServicesFacadeStorage.getInstance();
    }

    @Override
    public EmailTemplateTO findEmailTemplateByType(EmailTemplateType emailTemplateType)
            throws InstanceNotFoundException, InternalErrorException {

        final FindEmailTemplateByTypeAction action = new FindEmailTemplateByTypeAction(delegate, emailTemplateType);
        // The type's toString() is the map key; a null type throws NullPointerException here,
        // before the try.
        final String key = emailTemplateType.toString();
        try {
            return CacheProcessor.process(storage.getEmailTemplateByType(), key, action, null);
        } catch (InternalErrorException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new InternalErrorException(ex);
        }
    }

    @Override
    public EmailTemplateTO createEmailTemplate(EmailTemplateTO emailTemplateTO) throws InternalErrorException {
        final EmailTemplateTO createdEmailTemplateTO = delegate.createEmailTemplate(emailTemplateTO);
        // Cleared only after the write returns; if the write throws, the refresh is skipped and
        // the cached entries stay.
        storage.refresh();
        return createdEmailTemplateTO;
    }

    @Override
    public EmailTemplateTO findEmailTemplateById(Long emailTemplateId)
            throws InstanceNotFoundException, InternalErrorException {

        // Reuses the cached full list, so the wrapped delegate's findEmailTemplateById is never
        // called.
        final Collection<EmailTemplateTO> emailTemplateTOs = findAllEmailTemplates();

        for(EmailTemplateTO emailTemplateTO: emailTemplateTOs) {
            // Linear scan comparing ids with equals; an entry whose getId() is null throws
            // NullPointerException.
            if(emailTemplateTO.getId().equals(emailTemplateId)) {
                return emailTemplateTO;
            }
        }

        throw new InstanceNotFoundException(emailTemplateId, EmailTemplateTO.class.getName());
    }

    @Override
    public Collection<EmailTemplateTO> findAllEmailTemplates() throws InternalErrorException {
        final FindAllEmailTemplatesAction action = new FindAllEmailTemplatesAction(delegate);
        // The full list lives under one fixed key, since that map holds a single value.
        final String key = Constants.CACHE_KEY_ONE_ELEMENT;
        try {
            return CacheProcessor.process(storage.getAllEmailTemplates(), key, action, null);
        } catch (InternalErrorException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new InternalErrorException(ex);
        }
    }

    @Override
    public void updateEmailTemplate(EmailTemplateTO emailTemplateTO)
            throws InstanceNotFoundException, InternalErrorException {
        delegate.updateEmailTemplate(emailTemplateTO);
        storage.refresh();
    }

    @Override
    public void deleteEmailTemplateTO(Long emailTemplateId)
            throws InstanceNotFoundException, InternalErrorException {
        delegate.deleteEmailTemplateTO(emailTemplateId);
        storage.refresh();
    }
}
