package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStreamStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Read-only action that lists the video servers which may be serving a stream. A server is kept
 * unless every one of its statuses carries stream information and none of them shows this stream
 * running. The result keeps the order of findAllVideoServers.
 */
public class FindNotStoppedVideoServersByStreamNameAction implements NonTransactionalPlainAction<Collection<VideoServerTO>> {

	private String streamName;
	
	public FindNotStoppedVideoServersByStreamNameAction(String streamName) {
		this.streamName = streamName;
	}

	@Override
	public Collection<VideoServerTO> execute(DataConnection connection) throws InternalErrorException {

		// The delegate wraps the connection passed to execute, so both reads below go through that
		// connection.
		VideoServerFacadeDelegate videoServerFacadeDelegate = VideoServerFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		//first get all video servers
		Collection<VideoServerTO> videoServerTOs = videoServerFacadeDelegate.findAllVideoServers();
		
		//get the status for all video servers
		Collection<VideoServerStatusTO> videoServerStatusTOs = videoServerFacadeDelegate.findAllVideoServersStatus();

		//group the status by video server id
		Map<Long, Collection<VideoServerStatusTO>> videoServerStatusMap = new HashMap<Long, Collection<VideoServerStatusTO>>(); 
		// Grouping statuses by server id first lets each server find its statuses with one map
		// lookup instead of rescanning the whole list.
		for (VideoServerStatusTO videoServerStatusTO : videoServerStatusTOs) {
			 if (!videoServerStatusMap.containsKey(videoServerStatusTO.getVideoServerId())) {
				 videoServerStatusMap.put(videoServerStatusTO.getVideoServerId(), new ArrayList<VideoServerStatusTO>());
			 }
			 videoServerStatusMap.get(videoServerStatusTO.getVideoServerId()).add(videoServerStatusTO);
		}

		Collection<VideoServerTO> result = new ArrayList<VideoServerTO>();
		
		//iterate over the videoServers
		for (VideoServerTO videoServerTO : videoServerTOs) {
			
			//include the videoServer or not?
			boolean include = false;
			
			//A video server is included if it has no status, if a status has no stream status, or if the specified stream is running on it
			
			//Get the status for the current video server
			Collection<VideoServerStatusTO> videoServerStatusByVideoServer = videoServerStatusMap.get(videoServerTO.getId());
			
			// Example: the stream name is "news". Server 1 has no status, server 2 has one status
			// listing "news" as stopped, and server 3 has one listing "news" as running. Servers 1
			// and 3 are returned.
			if (videoServerStatusByVideoServer == null || videoServerStatusByVideoServer.isEmpty()) {
				
				//no video server status at all
				include = true;
								
			} else {
				
				//There is video server status, analyze if the stream is running on it
				for (VideoServerStatusTO videoServerStatusTO : videoServerStatusByVideoServer) {
					
					Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs = videoServerStatusTO.getVideoServerStreamStatusTOs();
					
					// A single status without stream information is enough to include the server,
					// even if other statuses list the stream as stopped.
					if (videoServerStreamStatusTOs == null || videoServerStreamStatusTOs.isEmpty()) {
						
						//no stream status information
						include = true;
						break;
						
					} else {
						
						for (VideoServerStreamStatusTO videoServerStreamStatusTO : videoServerStreamStatusTOs) {
							
							// The name must match exactly and the stream must be running.
							if (streamName.equals(videoServerStreamStatusTO.getStreamName()) && videoServerStreamStatusTO.getRunning()) {
								
								include = true;
								break;
							
							}
							
						}
						
						// Once the server is included there is no need to check its remaining
						// statuses.
						if (include) {
							break;
						}
						
					}

				}
				
			}
			
			if (include) {
				result.add(videoServerTO);
			}
			
		}
		
		return result;
		
	}

}
