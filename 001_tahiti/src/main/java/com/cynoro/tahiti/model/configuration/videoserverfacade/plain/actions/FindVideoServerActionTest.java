/*
 * Unit tests for FindVideoServerAction that put EasyMock mocks in place of both facade delegates
 * and feed them in-memory server, status and network-area lists built by small helpers. Each test
 * adds servers described by a short spec string such as "load:90%" or "down". It then calls expect
 * with the servers it wants back, in order; expect records the three delegate lookups, runs the
 * action for a fixed client IP and compares the result. setUp must run before the helpers, since
 * they append to the collections it creates.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaIPv4SubnetTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.tahiti.model.configuration.videoserver.VideoServerProtocol;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContent;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContentTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerType;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.Assert;

import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FindVideoServerActionTest {
	
	private String clientIp = "123.123.1.1";
	private String clientNetworkIp = "123.123.0.0";
	private String clientNetworkMask = "255.255.0.0";
	

	private VideoServerType videoServerType = VideoServerType.WOWZA;
	private VideoServerContent videoServerContent = VideoServerContent.CHANNELS;
	
	private Collection<NetworkAreaTO> networkAreaTOs;
	
	
	//Delegates
	private Collection<VideoServerTO> allVideoServerTOs = null;
	private Collection<VideoServerStatusTO> allVideoServerStatusTOs = null;
	private VideoServerFacadeDelegate videoServerFacadeDelegateMock;
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;
	
	private IMocksControl mocksControl;

	@Before	
	public void setUp() throws InternalErrorException {
		// The action gets its delegates from these static factories, so installing the mocks here
		// makes execute() use them.
		mocksControl = EasyMock.createControl();
		//The video server delegate factory is set up
		videoServerFacadeDelegateMock = mocksControl.createMock(VideoServerFacadeDelegate.class);
		VideoServerFacadeDelegateFactory.setDelegate(videoServerFacadeDelegateMock);
		//The configuration delegate factory is set up
		configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
		ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
		
		allVideoServerTOs = new ArrayList<VideoServerTO>();
		allVideoServerStatusTOs = new ArrayList<VideoServerStatusTO>();
		networkAreaTOs = new ArrayList<NetworkAreaTO>();
	}
	
	@After
	public void tearDown() {
		VideoServerFacadeDelegateFactory.setDelegate(null);
		videoServerFacadeDelegateMock = null;
		allVideoServerStatusTOs = null;
	}
	
	
	@Test
	public void dontReturnOverloadServersTest() throws InternalErrorException {
		// A server with no network area is a master; 100 connected clients against maxRequests 100
		// leaves a remaining capacity of 0, so it is dropped and the result is empty.
		addVideoServer("load:100%");
		expect();
	}
	
	@Test
	public void dontReturnDownServersTest() throws InternalErrorException {
		// The last status is an hour old while the limit is 600 seconds, so the server is not
		// alive and is left out.
		addVideoServer("down");
		expect();		
	}
	
	@Test
	public void test() throws InternalErrorException {
		
		// Because the area list is empty, this area gets id 0 and carries the client subnet.
		NetworkAreaTO clientNetwork = addClientNetwork();
		
		VideoServerTO serverA = addVideoServer("load:90%");
		VideoServerTO serverB =  addVideoServer("load:80%");
		VideoServerTO serverC =  addVideoServer(clientNetwork, "load:95%");
		
		NetworkAreaTO otherNetwork = addNetworkArea(); // client.ip doesn't belong to this subnet
		addVideoServer(otherNetwork, "load:40%"); // this server should not be returned
		
		addVideoServer("load:100%"); // this server should not be returned
		addVideoServer(clientNetwork, "load:100%"); // this server should not be returned
		addVideoServer("down"); // this server should not be returned
		addVideoServer(clientNetwork, "down"); // this server should not be returned
		
		// The close list holds only serverC (100 - 95 = 5 left). The masters follow, sorted by
		// remaining capacity: B with 20 before A with 10.
		expect(serverC, serverB, serverA); // expects closest servers AND MASTER servers
		
	}

	@Test
	public void order() throws InternalErrorException {
		
		addClientNetwork();
		VideoServerTO serverA = addVideoServer("load:90%");
		VideoServerTO serverB =  addVideoServer("load:80%");
		VideoServerTO serverC =  addVideoServer("load:85%");
								
		// Remaining capacities are A 10, B 20 and C 15, so sorting from high to low gives B, C, A;
		// the client network has no servers, so the close list is empty.
		expect(serverB, serverC, serverA); // expects MASTER servers (no closeServers)
		
	}
	
	private NetworkAreaTO addClientNetwork() {
		return addNetworkArea("ip:" + clientNetworkIp + "|mask:" + clientNetworkMask);		
	}
	
	/**
	 * Each lookup is expected exactly once, and comparing lists also checks order. verify fails if
	 * any lookup was never made, and reset clears the recorded calls.
	 */
	private void expect (VideoServerTO... serverTOs) throws InternalErrorException {
		
		
		// Returns mocked TOs as DB result:
		EasyMock.expect(videoServerFacadeDelegateMock.findAllVideoServers()).andReturn(allVideoServerTOs);
		//Returns video servers stats
		EasyMock.expect(videoServerFacadeDelegateMock.findAllVideoServersStatus()).andReturn(allVideoServerStatusTOs);
		//Returns network areas
		EasyMock.expect(configurationFacadeDelegateMock.findAllNetworkAreas()).andReturn(networkAreaTOs);
		
		mocksControl.replay();
		
		
		List<VideoServerTO> expect = new ArrayList<VideoServerTO>();
		for (int i=0; i<serverTOs.length; i+=1) {
			expect.add(serverTOs[i]);
		}
		
		// Execution of the code in which actual logic is executed:
		FindVideoServerAction action = new FindVideoServerAction(videoServerType, videoServerContent, clientIp);
		 
		Assert.assertEquals(expect, action.execute());
		
		// Verify
		mocksControl.verify();
		mocksControl.reset();
	}
	
	private NetworkAreaTO addNetworkArea() {
		return addNetworkArea(null);
	}
	
	
	private NetworkAreaTO addNetworkArea(String s) {
		
		// Without an "id" entry, the area takes the current list size as its id, so areas added
		// one after another get 0, 1, 2; the name then reads "netId: null".
		String networkAreaIdAsString = get(s, "id");
		Long networkAreaId;
		if (networkAreaIdAsString == null)
		    networkAreaId = new Long(networkAreaTOs.size());
		else
		    networkAreaId = new Long(networkAreaIdAsString);

		String mask = get(s, "mask");
		if (mask == null)
			mask = "255.255.255.0";
		
		String subnet = get(s, "ip");
		if (subnet == null)
			subnet = networkAreaId + ".1.1.1";
		
		Collection<NetworkAreaIPv4SubnetTO> networkAreaIPv4SubnetTOs = new ArrayList<NetworkAreaIPv4SubnetTO>();
		networkAreaIPv4SubnetTOs.add(new NetworkAreaIPv4SubnetTO(null, networkAreaId, subnet, mask));
		
		NetworkAreaTO networkAreaTO = new NetworkAreaTO(networkAreaId, "netId: " + networkAreaIdAsString, networkAreaIPv4SubnetTOs, null);
		networkAreaTOs.add(networkAreaTO);
		return networkAreaTO;
		
	}
	

	/**
	 * Ids start at 1 and each server takes the next one. Its status uses the same id, so the
	 * action can pair them; JUnit makes a new instance for each test, so numbering restarts.
	 */
	private int lastId = 1;
	
	private VideoServerTO addVideoServer(String s) {
		return addVideoServer(null, s);
	}
	
	
	private VideoServerTO addVideoServer(NetworkAreaTO networkAreaTO, String s) {

		if (s == null) {
			s = "";
		}
		
		// "load" is the number of connected clients out of maxRequests 100, so "load:90%" leaves a
		// remaining capacity of 10; a spec without it means 0 clients.
		String loadAsString = get(s, "load");
		int maxRequests = 100;
		int load = 0;
		if (loadAsString != null)
			load = Integer.valueOf(loadAsString);
			
	    String videoServerIp = null;
	    Long networkAreaId = (networkAreaTO!=null)?networkAreaTO.getId():null;
	    Integer maxInactivitySeconds = new Integer (10*60); // inacitivity of 10 minutes; limit for down status
	    Calendar lastUpdate = CalendarUtils.getCalendar();
	    // Any spec containing "down" moves the status one hour back, past the 10-minute inactivity
	    // limit.
	    if (s.contains("down")) {
	    	lastUpdate.add(Calendar.HOUR, -1);   // Las update is set to1 hour backwards; limit for down status
	    }
	    
	    Long id = new Long(lastId++);
	    
		VideoServerTO videoServerTO = getVideoServer(id, maxRequests, 
				maxInactivitySeconds, videoServerIp, networkAreaId);
		
		allVideoServerTOs.add(videoServerTO);
		
		allVideoServerStatusTOs.add(getVideoServerStatus(id, load, lastUpdate));
		
		return videoServerTO;
	}

	private static String get(String text, String property) {
		if (text != null) {
			Pattern pattern = Pattern.compile(property + ":\\s*" + "([^|%\\s]*)");
			Matcher matcher = pattern.matcher(text);
			if (matcher.find())
				return matcher.group(1);
		}
		return null;
	}
	
	/**
	 * Creates a video server
	 */
	private VideoServerTO getVideoServer(Long id, int maxRequests, Integer maxInactivitySeconds, String publicIp, Long networkAreaId) {
		
		String name = null;
		String internalIp = null;
		Integer publicPort = null;
		Integer internalPort = null;
		VideoServerProtocol protocol = null;
		// Each server lists exactly the test's content and uses the test's type, so the action's
		// type and content filters always accept it.
		Collection<VideoServerContentTO> videoServerContentTOs = new ArrayList<VideoServerContentTO>();
		videoServerContentTOs.add(new VideoServerContentTO(null, id, videoServerContent));
		
		VideoServerTO videoServerTO = new VideoServerTO(id, name, publicIp, publicPort, 
				internalIp, internalPort, new Integer(maxRequests), maxInactivitySeconds, 
				videoServerType, protocol, 
				networkAreaId, true, videoServerContentTOs, null);
		return videoServerTO;
		
	}

	/**
	 * Creates a video server status
	 */
	private VideoServerStatusTO getVideoServerStatus(Long id, int connectedClients, Calendar lastUpdate) {
		String appName = null;
		Long videoServerId = id;
		return new VideoServerStatusTO(id, videoServerId, appName, connectedClients, lastUpdate, new ArrayList());		
	}
}
