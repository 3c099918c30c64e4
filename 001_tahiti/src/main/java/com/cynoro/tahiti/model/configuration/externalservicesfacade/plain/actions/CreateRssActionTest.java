/*
 * Tests rss creation through the plain delegate: the stored entry read back through the DAO on the
 * test connection must equal the delegate's result, and a second create of the same entry must
 * raise DuplicateInstanceException.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.util.generator.RssGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class CreateRssActionTest extends AbstractExternalServicesFacadeDelegate {

  @Override
  protected void facadeCustomSetUp() throws Exception {
  }

  @Override
  protected void facadeCustomTearDown() throws Exception {
  }

  @Test
  public void testCreateRss() throws DuplicateInstanceException,
      InternalErrorException, InstanceNotFoundException {
    RssTO expected = RssGenerator.rssGenerator();
    // The id used for the lookup comes from this returned object.
    expected = externalServicesFacadeDelegate.createRss(expected);
    RssTO result = sqlRssDao.findById(connection, expected.getId());
    Assert.assertEquals(expected, result);
  }

  @Test(expected = DuplicateInstanceException.class)
  public void testCreateExistingRss() throws DuplicateInstanceException,
      InternalErrorException {
    RssTO rssTo = RssGenerator.rssGenerator();
    externalServicesFacadeDelegate.createRss(rssTo);
    // Only this second call is expected to throw; the first succeeds and its row is removed by the
    // base teardown.
    externalServicesFacadeDelegate.createRss(rssTo);
  }

}
