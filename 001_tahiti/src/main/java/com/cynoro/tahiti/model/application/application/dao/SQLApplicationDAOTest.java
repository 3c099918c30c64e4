/*
 * Tests that findAllEnabled returns exactly the applications stored with enabled set to true.
 * Setup and teardown both empty the application table through the factory-supplied DAO, so each
 * run starts from an empty table. The test inserts 1000 generated applications with random enabled
 * flags and keeps those whose created copy reports enabled. It then compares that list with the
 * DAO's query result.
 */
package com.cynoro.tahiti.model.application.application.dao;

import com.cynoro.tahiti.model.application.application.to.ApplicationExecType;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.ApplicationGenerator;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLApplicationDAOTest extends AbstractCommonTestingDAO {

	private SQLApplicationDAO sqlApplicationDAO = null;

	public SQLApplicationDAOTest() throws Exception {
		super();
		this.sqlApplicationDAO = SQLApplicationDAOFactory.getDAO();
	}

	@Override
	public void customSetUp() throws Exception {
		sqlApplicationDAO.removeAll(getConnection());
	}

	@Override
	public void customTearDown() throws Exception {
		sqlApplicationDAO.removeAll(getConnection());

	}

	/**
	 * Test para comprobar que la consulta de aplicaciones habilitadas
	 * funciona correctamente
	 */
	@Test
	public void findEnabled() throws InternalErrorException{
		Random rand = new Random();

		// Generated field values are copied into new TOs, so only the enabled flag and the exec
		// type are set by the test itself.
		Collection<ApplicationTO> applicationTOs = ApplicationGenerator.generateApplicationTO(1000);

		List<ApplicationTO> enabledApplicationTOsExpected = new ArrayList<ApplicationTO>();
		for (ApplicationTO applicationTO : applicationTOs) {
			ApplicationTO createdAppTO = sqlApplicationDAO.create(getConnection(),
					new ApplicationTO(applicationTO.getId(), 
							applicationTO.getAppId(), 
							applicationTO.getAppName(), 
							applicationTO.getIconPathEnabled(), 
							applicationTO.getIconPathDisabled(), 
							applicationTO.getInstallerPath(), 
							rand.nextBoolean(),
							ApplicationExecType.DEFAULT, 
							applicationTO.getVersion()));
			
			// The check uses the TO returned by create, so the expectation follows what was stored
			// rather than the random value passed in.
			if (createdAppTO.isEnabled()){
				enabledApplicationTOsExpected.add(applicationTO);
			}
		}

		Collection<ApplicationTO> enabledApplicationTOsActual = sqlApplicationDAO.findAllEnabled(getConnection());
		
		// reordenamos las aplicaciones habilitadas actuales según el orden de las aplicaciones habilitadas esperadas.
		Collection<ApplicationTO> enabledApplicationTOsActualOrdered = new ArrayList<ApplicationTO>();
		// Matches by id in expected order because the order of the query result is not relied on.
		// An expected id absent from the result is skipped, which then surfaces as a size mismatch
		// in the assertion.
		for (ApplicationTO expected : enabledApplicationTOsExpected){
			for (ApplicationTO actual : enabledApplicationTOsActual){
				if (actual.getId().equals(expected.getId())){
					enabledApplicationTOsActualOrdered.add(actual);
					break;
				}
			}
		}	
		
		// ArrayList equality compares element by element in order, which is why the actual list
		// was reordered first.
		Assert.assertEquals(enabledApplicationTOsExpected, enabledApplicationTOsActualOrdered);
	}
}
