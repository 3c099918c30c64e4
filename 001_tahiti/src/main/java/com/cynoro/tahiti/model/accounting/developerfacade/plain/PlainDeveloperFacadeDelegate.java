/*
 * Answers whether a developer exists for an application id by running one ExistsDelevolperAction
 * through PlainActionProcessor.
 */
package com.cynoro.tahiti.model.accounting.developerfacade.plain;

import com.cynoro.tahiti.model.accounting.developerfacade.delegate.DeveloperFacadeDelegate;
import com.cynoro.tahiti.model.accounting.developerfacade.plain.actions.ExistsDelevolperAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

/**
 * Runs each facade call as a single action through PlainActionProcessor against getDataSource().
 * This class holds no cache.
 */
public class PlainDeveloperFacadeDelegate extends PlainFacadeDelegate implements DeveloperFacadeDelegate {

    public PlainDeveloperFacadeDelegate() {
        super(null);
    }

    public PlainDeveloperFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public boolean existsDelevolper(String appId) throws InternalErrorException {
        ExistsDelevolperAction action = new ExistsDelevolperAction(appId);
        try {
            // The action's Boolean result is unboxed to the primitive return type; any exception
            // in processing or unboxing that is not InternalErrorException is caught below.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Every failure other than InternalErrorException is wrapped, so callers only ever see
            // that one exception type.
            throw new InternalErrorException(e);
        }
    }
}
