/*
 * Declares the email template operations shared by the cache layer and the layer it wraps: lookup
 * by type, by id and in full, plus create, update and delete. CacheEmailServicesFacadeDelegate
 * both implements this interface and holds another implementation, so callers can get either one
 * from EmailServicesFacadeDelegateFactory without knowing which.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate;

import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateType;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface EmailServicesFacadeDelegate {

    EmailTemplateTO findEmailTemplateByType(EmailTemplateType emailTemplateType)
            throws InstanceNotFoundException, InternalErrorException;

    EmailTemplateTO createEmailTemplate(EmailTemplateTO emailTemplateTO)
            throws InternalErrorException;

    EmailTemplateTO findEmailTemplateById(Long emailTemplateId)
            throws InstanceNotFoundException, InternalErrorException;

    Collection<EmailTemplateTO> findAllEmailTemplates()
            throws InternalErrorException;

    void updateEmailTemplate(EmailTemplateTO emailTemplateTO)
            throws InstanceNotFoundException, InternalErrorException;

    void deleteEmailTemplateTO(Long emailTemplateId)
            throws InstanceNotFoundException, InternalErrorException;

}
