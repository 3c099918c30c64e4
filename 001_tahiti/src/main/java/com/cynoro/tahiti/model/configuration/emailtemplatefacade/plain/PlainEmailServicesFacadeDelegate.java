/*
 * Each method builds one action from its argument and passes it with getDataSource() to
 * PlainActionProcessor.process. The action's result comes back as the method's result. A catch
 * ladder then sorts failures: the checked exceptions a method declares reach the caller as they
 * were thrown, and any other exception is wrapped in a new InternalErrorException with the
 * original as its cause. No state is kept between calls, so calls may come in any order.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain;

import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateType;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.delegate.EmailServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions.CreateEmailTemplateAction;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions.DeleteEmailTemplateAction;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions.FindAllEmailTemplatesAction;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions.FindEmailTemplateByIdAction;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions.FindEmailTemplateByTypeAction;
import com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions.UpdateEmailTemplateAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each email template facade call as one action of plain/actions, through PlainActionProcessor on
 * getDataSource() or, for the actions that need no connection, by their own execute(). Checked
 * exceptions the method declares are rethrown unchanged; anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainEmailServicesFacadeDelegate extends PlainFacadeDelegate implements EmailServicesFacadeDelegate {

    /**
     * Gives PlainFacadeDelegate a null data source; which data source getDataSource() then yields
     * is settled in the superclass.
     */
    public PlainEmailServicesFacadeDelegate() {
        super(null);
    }

    /**
     * The data source given here is the one every method below reaches through getDataSource().
     */
    public PlainEmailServicesFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public EmailTemplateTO findEmailTemplateByType(EmailTemplateType emailTemplateType) throws InstanceNotFoundException, InternalErrorException {
        FindEmailTemplateByTypeAction action = new FindEmailTemplateByTypeAction(emailTemplateType);
        try {
            // InstanceNotFoundException and InternalErrorException are caught before Exception, so
            // they pass through unwrapped; with Exception first, the later catches could never be
            // reached and would not compile. For example, an unknown type reaches the caller as
            // InstanceNotFoundException, while a RuntimeException from the action becomes the
            // cause of an InternalErrorException.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public EmailTemplateTO createEmailTemplate(EmailTemplateTO emailTemplateTO) throws InternalErrorException {
        CreateEmailTemplateAction action = new CreateEmailTemplateAction(emailTemplateTO);
        try {
            // This method declares only InternalErrorException, so every other exception the
            // action throws, checked or not, reaches the caller wrapped.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public EmailTemplateTO findEmailTemplateById(Long emailTemplateId) throws InstanceNotFoundException, InternalErrorException {
        FindEmailTemplateByIdAction action = new FindEmailTemplateByIdAction(emailTemplateId);
        try {
            // Same ladder as the lookup by type: a missing id keeps its InstanceNotFoundException.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<EmailTemplateTO> findAllEmailTemplates() throws InternalErrorException {
        FindAllEmailTemplatesAction action = new FindAllEmailTemplatesAction();
        try {
            // The collection is returned as the action produced it; only InternalErrorException
            // may escape unwrapped.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateEmailTemplate(EmailTemplateTO emailTemplateTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateEmailTemplateAction action = new UpdateEmailTemplateAction(emailTemplateTO);
        try {
            // The processor's result is ignored; success or failure shows only through the
            // exceptions below.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteEmailTemplateTO(Long emailTemplateId) throws InstanceNotFoundException, InternalErrorException {
        DeleteEmailTemplateAction action = new DeleteEmailTemplateAction(emailTemplateId);
        try {
            // Any InstanceNotFoundException the delete action raises reaches the caller unchanged;
            // any other failure surfaces as InternalErrorException.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
