/*
 * Updates a channel's stored data inside a transactional action. First it checks that every
 * content category the channel refers to exists. It then checks every edge and origin video server
 * group of each play info, throwing InstanceNotFoundException on the first missing one. Only after
 * all checks pass does it write the channel through updateByVoDKATVChannelId, refresh the media
 * cache and pass the same TO to ChangesNotifier. The result is always null.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.exceptions.DuplicateChannelAudioLanguageInstanceException;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateChannelDataAction implements TransactionalPlainAction<Object> {

	/**
	 * Set once by the constructor. execute reads its category and play-info collections and hands
	 * the same object to the DAO and the notifier.
	 */
	private ChannelDataTO channelDataTO = null;

	public UpdateChannelDataAction(ChannelDataTO channelDataTO) {
		this.channelDataTO = channelDataTO;
	}

	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException,
			DuplicateChannelAudioLanguageInstanceException {

		// The four collaborators are fetched from their factories on every call, so whatever
		// instance a factory holds at that moment is used, such as a mock set by a test.
		MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();
		SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();
		SQLContentCategoryDAO sqlContentCategoryDAO = SQLContentCategoryDAOFactory.getDAO();
		SQLVideoServerGroupDAO sqlVideoServerGroupDAO = SQLVideoServerGroupDAOFactory.getDAO();

		// check valid channel category
		if (channelDataTO.getChannelCategoryTOs() != null) {
			for (ChannelCategoryTO channelCategoryTO : this.channelDataTO.getChannelCategoryTOs()) {

				// Each check runs on the caller's connection, the same one the later update uses.
				// Categories are matched by category id, and a null category collection skips the
				// check rather than failing.
				if (!sqlContentCategoryDAO.exists(connection.getConnection(), channelCategoryTO.getCategoryId())) {
					throw new InstanceNotFoundException(channelCategoryTO.getCategoryId(), ContentCategoryTO.class.getName());
				}
			}
		}

		// check valid edge and origin video server groups
		if (channelDataTO.getChannelDataPlayInfoTOs() != null) {
			// For each play info, the edge and origin group lists are checked the same way by
			// group id. A null list is skipped, and an empty one passes.
			for (ChannelDataPlayInfoTO playInfoTO : channelDataTO.getChannelDataPlayInfoTOs()) {
				if (playInfoTO.getVideoServerGroupsEdge() != null) {
					for (VideoServerGroupTO videoServerGroupTO : playInfoTO.getVideoServerGroupsEdge()) {
						if (!sqlVideoServerGroupDAO.exists(connection.getConnection(), videoServerGroupTO.getId())) {
							throw new InstanceNotFoundException(videoServerGroupTO.getId(), VideoServerGroupTO.class.getName());
						}
					}
				}

				if (playInfoTO.getVideoServerGroupsOrigin() != null) {
					for (VideoServerGroupTO videoServerGroupTO : playInfoTO.getVideoServerGroupsOrigin()) {
						if (!sqlVideoServerGroupDAO.exists(connection.getConnection(), videoServerGroupTO.getId())) {
							throw new InstanceNotFoundException(videoServerGroupTO.getId(), VideoServerGroupTO.class.getName());
						}
					}
				}
			}

		}

		// update in database
		sqlChannelDataDAO.updateByVoDKATVChannelId(connection.getConnection(), this.channelDataTO);

		// Reached only when every check and the DAO update returned without throwing, so a failed
		// update never refreshes the cache or notifies.
		mediaFacadeDelegate.refreshCache();

		ChangesNotifier.getInstance().notifyUpdateChannel(this.channelDataTO);

		return null;
	}

}
