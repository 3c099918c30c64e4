/*
 * Maps video server facade calls onto action objects for video servers, their status rows, groups,
 * group channel play infos and queued video server actions. Every method except findVideoServer
 * builds an action from its arguments and passes it with getDataSource() to PlainActionProcessor,
 * returning the typed result or dropping it for updates and deletes. findVideoServer calls the
 * action's execute() directly instead. No fields are declared here, so the only shared state is
 * what PlainFacadeDelegate keeps. All methods use the same try block, letting through only the
 * checked exceptions they declare.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContent;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerType;
import com.cynoro.tahiti.model.configuration.videoserveraction.to.VideoServerActionTO;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.CreateVideoServerAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.CreateVideoServerActionAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.CreateVideoServerGroupAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.CreateVideoServerStatusAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.DeleteVideoServerAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.DeleteVideoServerGroupAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.DeleteVideoServerStatusAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindAllVideoServerActionsAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindAllVideoServerGroupsAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindAllVideoServersAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindAllVideoServersStatusAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindNotStoppedVideoServersByStreamNameAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindVideoServerAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindVideoServerByIdAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindVideoServerByNameAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindVideoServerGroupByIdAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindVideoServerGroupsByTypeAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindVideoServerGroupsByVideoServerAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.FindVideoServerStatusByIdAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.PopAllVideoServerActionsAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.UpdateVideoServerAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.UpdateVideoServerGroupAction;
import com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions.UpdateVideoServerStatusAction;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;
import java.util.List;

/**
 * Runs each video server facade call as one action of plain/actions, through PlainActionProcessor on
 * getDataSource() or, for the actions that need no connection, by their own execute(). Checked
 * exceptions the method declares are rethrown unchanged; anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainVideoServerFacadeDelegate extends PlainFacadeDelegate implements VideoServerFacadeDelegate {

    /**
     * Passes a null FacadeDataSource up to PlainFacadeDelegate; findVideoServer does not read the
     * data source, while the other methods get whatever getDataSource() yields then.
     */
    public PlainVideoServerFacadeDelegate() {
        super(null);
    }

    /**
     * The source is handed to PlainFacadeDelegate and read through getDataSource() on each call
     * that goes through the processor.
     */
    public PlainVideoServerFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Returns the VideoServerTO that CreateVideoServerAction yields; a DuplicateInstanceException
     * keeps its type, and for example a RuntimeException from the action arrives as a new
     * InternalErrorException built from it.
     */
    @Override
    public VideoServerTO createVideoServer(VideoServerTO videoServerTO) throws DuplicateInstanceException, InternalErrorException {
        CreateVideoServerAction action = new CreateVideoServerAction(videoServerTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            // These specific catches must stay above catch (Exception); placed below it, they
            // would be rejected by the compiler as already caught.
            throw die;
        } catch (InternalErrorException iee) {
            // Caught separately so that an InternalErrorException from the action is not wrapped a
            // second time.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * An InstanceNotFoundException from FindVideoServerByIdAction passes through unchanged, so a
     * caller can tell a failed lookup from an internal error.
     */
    @Override
    public VideoServerTO findVideoServerById(Long videoServerId) throws InstanceNotFoundException, InternalErrorException {
        FindVideoServerByIdAction action = new FindVideoServerByIdAction(videoServerId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The name reaches FindVideoServerByNameAction as given, with no trimming or null check here.
     */
    @Override
    public VideoServerTO findVideoServerByName(String videoServerName) throws InstanceNotFoundException, InternalErrorException {
        FindVideoServerByNameAction action = new FindVideoServerByNameAction(videoServerName);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Only InternalErrorException is declared, so any failure of FindAllVideoServersAction arrives
     * as that type.
     */
    @Override
    public Collection<VideoServerTO> findAllVideoServers() throws InternalErrorException {
        FindAllVideoServersAction action = new FindAllVideoServersAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The only method here that does not pass through PlainActionProcessor; the action's execute()
     * is called directly, so this path does not depend on the FacadeDataSource given to the
     * constructor.
     */
    @Override
    public List<VideoServerTO> findVideoServer(VideoServerType aType, VideoServerContent aContent, String aQuery) throws InternalErrorException {
        FindVideoServerAction action = new FindVideoServerAction(aType, aContent, aQuery);
        try {
            // All three arguments were fixed in the action's constructor above, so execute() takes
            // none.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The processor's result is dropped; InstanceNotFoundException, DuplicateInstanceException and
     * InternalErrorException each pass through unchanged.
     */
    @Override
    public void updateVideoServer(VideoServerTO videoServerTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        UpdateVideoServerAction action = new UpdateVideoServerAction(videoServerTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns nothing, so a caller learns that the delete succeeded only from the absence of an
     * exception.
     */
    @Override
    public void deleteVideoServer(Long videoServerId) throws InstanceNotFoundException, InternalErrorException {
        DeleteVideoServerAction action = new DeleteVideoServerAction(videoServerId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The stream name reaches the action unchanged; which servers count as not stopped is decided
     * inside FindNotStoppedVideoServersByStreamNameAction.
     */
    @Override
    public Collection<VideoServerTO> findNotStoppedVideoServersByStreamName(String aStreamName) throws InternalErrorException {
        FindNotStoppedVideoServersByStreamNameAction action = new FindNotStoppedVideoServersByStreamNameAction(aStreamName);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every status row the action yields; only InternalErrorException can escape.
     */
    @Override
    public Collection<VideoServerStatusTO> findAllVideoServersStatus() throws InternalErrorException {
        FindAllVideoServersStatusAction action = new FindAllVideoServersStatusAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Declares no DuplicateInstanceException, so one raised by UpdateVideoServerStatusAction would
     * arrive wrapped, unlike in updateVideoServer.
     */
    @Override
    public void updateVideoServerStatus(VideoServerStatusTO videoServerStatusTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateVideoServerStatusAction action = new UpdateVideoServerStatusAction(videoServerStatusTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The VideoServerStatusTO the action yields is returned; a DuplicateInstanceException keeps
     * its type.
     */
    @Override
    public VideoServerStatusTO createVideoServerStatus(VideoServerStatusTO videoServerStatusTO) throws DuplicateInstanceException, InternalErrorException {
        CreateVideoServerStatusAction action = new CreateVideoServerStatusAction(videoServerStatusTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * An InstanceNotFoundException from FindVideoServerStatusByIdAction keeps its type; other
     * failures are wrapped.
     */
    @Override
    public VideoServerStatusTO findVideoServerStatusById(Long videoServerStatusId) throws InstanceNotFoundException, InternalErrorException {
        FindVideoServerStatusByIdAction action = new FindVideoServerStatusByIdAction(videoServerStatusId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The id goes to DeleteVideoServerStatusAction unchanged; there is no return value.
     */
    @Override
    public void deleteVideoServerStatus(Long videoServerStatusId) throws InstanceNotFoundException, InternalErrorException {
        DeleteVideoServerStatusAction action = new DeleteVideoServerStatusAction(videoServerStatusId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Unlike createVideoServer, this declares no DuplicateInstanceException, so every exception
     * other than InternalErrorException reaches the caller wrapped.
     */
    @Override
    public VideoServerGroupTO createVideoServerGroup(VideoServerGroupTO videoServerGroupTO) throws InternalErrorException {
        CreateVideoServerGroupAction action = new CreateVideoServerGroupAction(videoServerGroupTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * An InstanceNotFoundException from FindVideoServerGroupByIdAction keeps its type.
     */
    @Override
    public VideoServerGroupTO findVideoServerGroupById(Long videoServerGroupId) throws InstanceNotFoundException, InternalErrorException {
        FindVideoServerGroupByIdAction action = new FindVideoServerGroupByIdAction(videoServerGroupId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the collection from FindAllVideoServerGroupsAction as is.
     */
    @Override
    public Collection<VideoServerGroupTO> findAllVideoServerGroups() throws InternalErrorException {
        FindAllVideoServerGroupsAction action = new FindAllVideoServerGroupsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Lets InstanceNotFoundException and InternalErrorException through and drops the processor's
     * result.
     */
    @Override
    public void updateVideoServerGroup(VideoServerGroupTO videoServerGroupTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateVideoServerGroupAction action = new UpdateVideoServerGroupAction(videoServerGroupTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The id goes to DeleteVideoServerGroupAction unchanged; an InstanceNotFoundException from it
     * keeps its type.
     */
    @Override
    public void deleteVideoServerGroup(Long videoServerGroupId) throws InstanceNotFoundException, InternalErrorException {
        DeleteVideoServerGroupAction action = new DeleteVideoServerGroupAction(videoServerGroupId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The VideoServerGroupType value is passed to the action unchanged; the selection is made
     * inside FindVideoServerGroupsByTypeAction.
     */
    @Override
    public Collection<VideoServerGroupTO> findVideoServerGroupsByType(VideoServerGroupType type) throws InternalErrorException {
        FindVideoServerGroupsByTypeAction action = new FindVideoServerGroupsByTypeAction(type);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns a List rather than a Collection, taking the list type from the action's result; no
     * InstanceNotFoundException is declared, so an unknown server id yields a result or an
     * InternalErrorException.
     */
    @Override
    public List<VideoServerGroupTO> findVideoServerGroupsByVideoServer(Long videoServerId) throws InternalErrorException {
        FindVideoServerGroupsByVideoServerAction action = new FindVideoServerGroupsByVideoServerAction(videoServerId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The whole id collection goes to the action in one call; this method does not check it for
     * null or empty.
     */
    @Override
    public Collection<VideoServerGroupChannelDataPlayInfoTO> findVideoServerGroupChannelDataPlayInfosByVideoServerGroupIds(Collection<Long> videoServerGroupIds) throws InternalErrorException {
        FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction action = new FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction(videoServerGroupIds);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the VideoServerActionTO the action yields; only InternalErrorException is declared.
     */
    @Override
    public VideoServerActionTO createVideoServerAction(VideoServerActionTO aVideoServerAction) throws InternalErrorException {
        CreateVideoServerActionAction action = new CreateVideoServerActionAction(aVideoServerAction);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every stored video server action the action yields, untouched by this method.
     */
    @Override
    public Collection<VideoServerActionTO> findAllVideoServerActions() throws InternalErrorException {
        FindAllVideoServerActionsAction action = new FindAllVideoServerActionsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Both strings reach PopAllVideoServerActionsAction unchanged; any change to stored rows is
     * made inside the action, and this method returns its List as is.
     */
    @Override
    public List<VideoServerActionTO> popAllVideoServerActions(String aVideoServerName, String aTypeString) throws InternalErrorException {
        PopAllVideoServerActionsAction action = new PopAllVideoServerActionsAction(aVideoServerName, aTypeString);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
