/*
 * Tests schedule link creation through the plain delegate: one case reads the created schedule
 * link back through the DAO on the test connection and compares it with the delegate's result, the
 * other creates the same object twice and expects DuplicateInstanceException.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.generator.ScheduleLinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class CreateScheduleLinkActionTest extends AbstractExternalServicesFacadeDelegate {

  /**
   * Both hooks stay empty because the base setup and teardown already provide the delegates and
   * clear the schedule link table.
   */
  @Override
  protected void facadeCustomSetUp() throws Exception {
  }

  @Override
  protected void facadeCustomTearDown() throws Exception {
  }

  @Test
  public void testCreateScheduleLink() throws DuplicateInstanceException,
      InternalErrorException, InstanceNotFoundException {
    ScheduleLinkTO expected = ScheduleLinkGenerator.scheduleLinkGenerator();
    expected = externalServicesFacadeDelegate.createScheduleLink(expected);
    ScheduleLinkTO result = sqlScheduleLinkDao.findById(connection,
                                                        expected.getId());
    Assert.assertEquals(expected, result);
  }

  @Test(expected = DuplicateInstanceException.class)
  public void testCreateExistingScheduleLink() throws DuplicateInstanceException,
      InternalErrorException {
    ScheduleLinkTO scheduleLinkTo = ScheduleLinkGenerator.scheduleLinkGenerator();
    externalServicesFacadeDelegate.createScheduleLink(scheduleLinkTo);
    // The expected exception must come from this call, since the first create of the object
    // succeeds.
    externalServicesFacadeDelegate.createScheduleLink(scheduleLinkTo);
  }

}
