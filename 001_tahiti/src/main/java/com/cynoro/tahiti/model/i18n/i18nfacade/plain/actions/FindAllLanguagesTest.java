/*
 * Checks the plain delegate's findAllLanguages by putting a strict EasyMock DAO into
 * SQLLanguageDAOFactory. It expects a single findAll call and requires its result to come back
 * unchanged.
 */
package com.cynoro.tahiti.model.i18n.i18nfacade.plain.actions;

import com.cynoro.tahiti.model.i18n.i18nfacade.delegate.AbstractLanguageFacadeDelegate;
import com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAO;
import com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAOFactory;
import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate;
import com.cynoro.tahiti.model.i18n.languagefacade.plain.PlainLanguageFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindAllLanguagesTest extends AbstractLanguageFacadeDelegate {
	
	private SQLLanguageDAO	sqlLanguageDAOMock;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		
		mocksControl = EasyMock.createStrictControl();
		
		sqlLanguageDAOMock = mocksControl.createMock(SQLLanguageDAO.class);
		
		// The factory holds this DAO in a static field, so every getDAO caller gets the mock until
		// tear-down.
		SQLLanguageDAOFactory.setDAO(sqlLanguageDAOMock);
		
	}
	
	@Override
	protected void facadeCustomTearDown() throws Exception {
		
		// Clearing the field makes the next getDAO create a StandardSQLLanguageDAO again, so later
		// tests do not see this mock.
		SQLLanguageDAOFactory.setDAO(null);
		
	}
	
	@Test
	public void findAllLanguages() throws Exception {
		
		Connection connection= DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		Collection<LanguageTO> languageTOs = new ArrayList<LanguageTO>();	
		languageTOs.add(new LanguageTO("es", "Spanish"));
		
		// EasyMock matches the argument by equality, so the expectation holds only if the delegate
		// passes a connection equal to this one.
		EasyMock.expect(sqlLanguageDAOMock.findAll(connection)).andReturn(languageTOs);
		
		mocksControl.replay();
		
		LanguageFacadeDelegate languageFacadeDelegate = new PlainLanguageFacadeDelegate();
		Assert.assertEquals(languageTOs, languageFacadeDelegate.findAllLanguages());
		
		mocksControl.verify();
		
	}

}
