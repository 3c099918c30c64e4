/*
 * Runs StandardSQLLanguageDAO against a connection from the test base. Five languages are inserted
 * before each test and removed after it, and each test reads them back through one DAO method.
 */
package com.cynoro.tahiti.model.i18n.language.dao;

import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;

public class SQLLanguageDAOTest extends AbstractCommonTestingDAO {

	SQLLanguageDAO sqlLanguageDAO = null;
	ArrayList<LanguageTO> languageTestTOs = new ArrayList<LanguageTO>();

	public SQLLanguageDAOTest() throws Exception {
		// getDAO returns whatever the factory currently holds, so a DAO left there by another test
		// would be used here.
		sqlLanguageDAO = SQLLanguageDAOFactory.getDAO();
		// All ids end in "2", as in "es2". create rejects any id already in the table, so these
		// must not match existing rows.
		languageTestTOs.add(new LanguageTO("es2", "Spanish"));
		languageTestTOs.add(new LanguageTO("en2", "English"));
		languageTestTOs.add(new LanguageTO("fr2", "French"));
		languageTestTOs.add(new LanguageTO("it2", "Italian"));
		languageTestTOs.add(new LanguageTO("ar2", "Arabic"));
		
	}

	@Override
	protected void customSetUp() throws Exception {
		for (LanguageTO languageTO : languageTestTOs) {
			// create throws DuplicateInstanceException for an id that is already present, such as
			// a row left by an earlier run, and setup then stops.
			sqlLanguageDAO.create(getConnection(), languageTO);
		}
	}

	@Override
	protected void customTearDown() throws Exception {
		for (LanguageTO languageTO : languageTestTOs) {
			// remove throws InstanceNotFoundException for a missing id. Removal is by id, so the
			// name that testUpdate changes does not matter.
			sqlLanguageDAO.remove(getConnection(), languageTO.getLanguageId());
		}
	}

	@Test
	public void testFindById() throws Exception {
		for (int i = 0; i < languageTestTOs.size(); ++i) {
			LanguageTO languageTO = languageTestTOs.get(i);
			LanguageTO searchedLanguageTO =
				sqlLanguageDAO.findById(getConnection(), languageTO.getLanguageId());
			Assert.assertEquals(new LanguageTO(languageTO.getLanguageId(),
					languageTO.getLanguage()), searchedLanguageTO);
		}
	}
	
	@Test
	public void testExists() throws Exception {
		for (int i = 0; i < languageTestTOs.size(); ++i) {
			LanguageTO languageTO = languageTestTOs.get(i);
			if (!sqlLanguageDAO.exists(getConnection(), languageTO.getLanguageId())) {
				Assert.fail("The language with Id: " + languageTO.getLanguageId() +
						" doesn't exists");
			}
		}
	}
	
	@Test
	public void testFindAll() throws Exception {
	
		Collection<LanguageTO> languageTOs = sqlLanguageDAO.findAll(getConnection());
		// The table may hold other rows, so the test only requires at least five results and that
		// each fixture is among them.
		if (languageTOs.size() < languageTestTOs.size()) {
			Assert.fail("There are less languages given by 'findAll' than the ones we create " +
						"previously");
		}
		for (LanguageTO languageTO : languageTestTOs) {
			if (!languageTOs.contains(languageTO)) {
				Assert.fail("The language with Id " + languageTO.getLanguageId() +
						" was not returned by 'findAll'");
			}
		}
	}
	

	@Test
	public void testUpdate() throws Exception {
		
		LanguageTO languageTONewValue = new LanguageTO("es2", "newValue");
		
		try {
			sqlLanguageDAO.update(getConnection(), languageTONewValue);
		} catch (InstanceNotFoundException infe) {
			Assert.fail("Updated method didn't found 'es2' languageId");
		}
		LanguageTO languageTO = sqlLanguageDAO.findById(getConnection(), "es2");
		Assert.assertEquals(languageTO, languageTONewValue);
	}

}
