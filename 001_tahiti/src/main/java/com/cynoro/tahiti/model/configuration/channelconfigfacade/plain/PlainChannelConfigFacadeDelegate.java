/*
 * Implements the channel configuration facade by creating a new action object for each call and
 * running it. Nine methods pass their action and getDataSource() to PlainActionProcessor.process.
 * The other three, findAllChannelsDataIfRecordingActive, findChannelDataPlayInfoByUserAgent and
 * findDefaultChannelsRedefinitions, call the action's no-argument execute() instead, so those
 * three never hand this instance's data source to their action. The only state is the data source
 * kept by the PlainFacadeDelegate base since construction.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain;

import com.cynoro.tahiti.model.configuration.channelaccessarea.to.ChannelAccessAreaTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindAllActiveChannelsDataAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindAllAudioCodecsAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindAllChannelAccessAreasAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindAllChannelsDataAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindAllChannelsDataIfRecordingActiveAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindAllChannelsDataInfoAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindAllVideoCodecsAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindChannelDataByVoDKATVChannelIdAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindChannelDataPlayInfoByUserAgentAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindChannelsDataAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindDefaultChannelsRedefinitionsAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions.FindWelcomeChannelsDetailsAction;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelDataInfoTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.WelcomeChannelDetailsTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.AudioCodecTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.VideoCodecTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;

/**
 * Runs each channel configuration facade call as one action of plain/actions, through
 * PlainActionProcessor on getDataSource() or, for the actions that need no connection, by their
 * own execute(). Checked exceptions the method declares are rethrown unchanged; anything else is
 * wrapped in InternalErrorException. This class holds no cache.
 */
public class PlainChannelConfigFacadeDelegate extends PlainFacadeDelegate implements ChannelConfigFacadeDelegate {

    /**
     * Same as the one-argument constructor given null;
     * ChannelConfigFacadeDelegateFactory.getDelegate() also produces that case, since it forwards
     * a null data source to the other constructor.
     */
    public PlainChannelConfigFacadeDelegate() {
        super(null);
    }

    public PlainChannelConfigFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Returns the DAO's full list unfiltered; findAllChannelsDataIfRecordingActive filters the
     * list that findAllChannelsData returns on whichever delegate the factory hands out.
     */
    @Override
    public Collection<ChannelDataTO> findAllChannelsData() throws InternalErrorException {
        FindAllChannelsDataAction action = new FindAllChannelsDataAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            // Rethrown unchanged so the catch-all below does not wrap an InternalErrorException
            // inside another one; this clause has to stay above catch (Exception e), and the same
            // pair guards every method here.
            throw iee;
        } catch (Exception e) {
            // Runtime exceptions land here as well, so a NullPointerException raised inside an
            // action, for example, reaches callers as an InternalErrorException with it as the
            // cause.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelDataTO> findAllActiveChannelsData() throws InternalErrorException {
        // The active filter runs in memory over the DAO's full list, so this call reads as much
        // data as findAllChannelsData does.
        FindAllActiveChannelsDataAction action = new FindAllActiveChannelsDataAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelDataTO> findAllChannelsDataIfRecordingActive() throws InternalErrorException {
        FindAllChannelsDataIfRecordingActiveAction action = new FindAllChannelsDataIfRecordingActiveAction();
        try {
            // Runs without a connection. The action asks
            // ChannelConfigFacadeDelegateFactory.getDelegate() for the channels, and that factory
            // either returns the delegate set on it or builds a caching wrapper around a new plain
            // delegate given a null data source. The data source of this instance is not passed on
            // here.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChannelDataTO findChannelDataByVoDKATVChannelId(String vodkatvChannelId) throws InstanceNotFoundException, InternalErrorException {
        FindChannelDataByVoDKATVChannelIdAction action = new FindChannelDataByVoDKATVChannelIdAction(vodkatvChannelId);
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

    @Override
    public ChannelDataPlayInfoTO findChannelDataPlayInfoByUserAgent(ChannelDataTO channelDataTO, String userAgent) throws InternalErrorException {
        FindChannelDataPlayInfoByUserAgentAction action = new FindChannelDataPlayInfoByUserAgentAction(channelDataTO, userAgent);
        try {
            // Runs without a connection: the device type comes from the mapping facade and the
            // play information comes from the given channel data, so getDataSource() is not used.
            // A user agent with no known device type still gets the play information set for every
            // device type, or null.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<ChannelDataTO> findChannelsData(SearchOptions searchOptions) throws InternalErrorException {
        // searchOptions is dereferenced without a check, so passing null ends in a
        // NullPointerException inside the action, which the catch-all turns into an
        // InternalErrorException. Unless both a start index and a count are set, the whole list of
        // matches comes back.
        FindChannelsDataAction action = new FindChannelsDataAction(searchOptions);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelDataInfoTO> findAllChannelsDataInfo() throws InternalErrorException {
        // One action reads both the channels and the access areas over the same connection, then
        // pairs them in memory by vodkatv channel id.
        FindAllChannelsDataInfoAction action = new FindAllChannelsDataInfoAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelAccessAreaTO> findAllChannelAccessAreas() throws InternalErrorException {
        // Returns the areas unpaired; findAllChannelsDataInfo returns the same areas grouped under
        // their channels.
        FindAllChannelAccessAreasAction action = new FindAllChannelAccessAreasAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AudioCodecTO> findAllAudioCodecs() throws InternalErrorException {
        FindAllAudioCodecsAction action = new FindAllAudioCodecsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<VideoCodecTO> findAllVideoCodecs() throws InternalErrorException {
        FindAllVideoCodecsAction action = new FindAllVideoCodecsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ChannelRedefinitionTO> findDefaultChannelsRedefinitions() throws InternalErrorException {
        FindDefaultChannelsRedefinitionsAction action = new FindDefaultChannelsRedefinitionsAction();
        try {
            // Runs without a connection: both default lists come from
            // ConfigurationFacadeDelegateFactory.getDelegate(), and the result holds the video
            // list's redefinitions followed by the audio list's.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<WelcomeChannelDetailsTO> findWelcomeChannelsDetails() throws InternalErrorException {
        FindWelcomeChannelsDetailsAction action = new FindWelcomeChannelsDetailsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
