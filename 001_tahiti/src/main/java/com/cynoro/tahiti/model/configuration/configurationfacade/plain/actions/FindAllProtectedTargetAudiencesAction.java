/*
 * Lists every target audience known to the media facade and marks each one as protected or not,
 * using the stored protected-target-audience rows. For each audience it looks up a row by the
 * audience's id through the DAO on the caller's connection, so N audiences cost N lookups.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.TargetAudienceTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao.SQLProtectedTargetAudienceDAO;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao.SQLProtectedTargetAudienceDAOFactory;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindAllProtectedTargetAudiencesAction implements
		NonTransactionalPlainAction<Collection<ProtectedTargetAudienceDetailsTO>> {

	@Override
	public Collection<ProtectedTargetAudienceDetailsTO> execute(
			DataConnection connection) throws InternalErrorException {
		MediaFacadeDelegate mediaFacadeDelegate=MediaFacadeDelegateFactory.getDelegate();
		SQLProtectedTargetAudienceDAO protectedTargetAudienceDAO=SQLProtectedTargetAudienceDAOFactory.getDAO();
		// The output order follows the iteration order of this collection.
		Collection<TargetAudienceTO> targetAudiences=mediaFacadeDelegate.findAllTargetAudiences();
		Collection<ProtectedTargetAudienceDetailsTO> result=new ArrayList<ProtectedTargetAudienceDetailsTO>();
		for (TargetAudienceTO targetAudience : targetAudiences) {
			try {
				// Only the protected flag is taken from the stored row. The id and value come from
				// the media facade's audience.
				ProtectedTargetAudienceTO ptaTO=protectedTargetAudienceDAO.findById(connection.getConnection(), targetAudience.getTargetAudienceId());
				// Only InstanceNotFoundException is handled here. Any other exception leaves the
				// method without returning a partial result.
				result.add(new ProtectedTargetAudienceDetailsTO(targetAudience.getTargetAudienceId(), targetAudience.getValue(), ptaTO.getIsProtected()));
			} catch (InstanceNotFoundException e) {
				// Target audiences without a stored entry are not protected
				result.add(new ProtectedTargetAudienceDetailsTO(targetAudience.getTargetAudienceId(), targetAudience.getValue(), false));
			}
		}
		return result;
	}

}
