/*
 * Defines the welcome channel data access contract: one entry per locale, with a null locale
 * marking the default entry. It covers create, lookup by locale or by default, listing, and delete
 * by id, all on a connection the caller supplies.
 */
package com.cynoro.tahiti.model.configuration.welcomechannel.dao;

import com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Locale;

public interface SQLWelcomeChannelDAO {

	/**
	 * Implementations shown reject a locale already present with DuplicateInstanceException and
	 * return a new object holding the assigned id.
	 */
	public WelcomeChannelTO create(Connection connection, WelcomeChannelTO welcomeChannelTO)
    	throws DuplicateInstanceException, InternalErrorException;

	public boolean exists(Connection connection, Locale locale)
	    throws InternalErrorException;

	public WelcomeChannelTO findByLocale(Connection connection, Locale locale)
	throws InstanceNotFoundException, InternalErrorException;
	
	public WelcomeChannelTO findByDefaultLocale(Connection connection)
    	throws InstanceNotFoundException, InternalErrorException;

	public Collection<WelcomeChannelTO> findAll(Connection connection)
		throws InternalErrorException;
	
	public void remove(Connection connection, Long welcomeChannelId)
    	throws InstanceNotFoundException, InternalErrorException;

}
