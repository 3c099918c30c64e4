/*
 * Contract for two groups of operations. The first creates, reads, updates and deletes the URL
 * configuration of one STB, keyed by its id. The second gives read-only views of the preference
 * menu option hierarchy: the root options, and the children and parents of a given option id. The
 * factory hands out a caching delegate wrapped around a plain one.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface PluginsConfigFacadeDelegate {
	
	public STBURLConfigTO findSTBURLConfig(Long stbId) throws 
			InstanceNotFoundException, InternalErrorException ;
	
	/**
	 * The delegate test expects the returned TO to equal the input. It also expects a
	 * DuplicateInstanceException when an element id name repeats within one config.
	 */
	public STBURLConfigTO createSTBURLConfig(STBURLConfigTO configTO) throws
			InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;
	
	/**
	 * The delegate test expects an update to succeed even when the STB has no config yet, and to
	 * return a TO equal to the one passed in.
	 */
	public STBURLConfigTO updateSTBURLConfig(STBURLConfigTO configTO) throws
			InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;
	
	/**
	 * The delegate tests call this before deleting the STB device, because the plain delete action
	 * looks the device up first.
	 */
	public void deleteSTBURLConfig(Long stbId) throws InstanceNotFoundException, 
			InternalErrorException;
	
	public Collection<PreferenceMenuOptionTO> findRootPreferenceMenuOptions() throws InternalErrorException;
	
	public Collection<PreferenceMenuOptionTO> findChildrenPreferenceMenuOptions(String preferenceMenuOptionId) throws InternalErrorException;
	
	public Collection<PreferenceMenuOptionTO> findParentsPreferenceMenuOptions(String preferenceMenuOptionId) throws InternalErrorException;
	
}
