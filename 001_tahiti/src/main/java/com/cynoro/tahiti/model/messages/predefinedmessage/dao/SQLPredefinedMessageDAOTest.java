/*
 * JUnit tests for the predefined message DAO from the factory, run on the connection supplied by
 * AbstractCommonTestingDAO. Before each test, setup deletes every stored predefined message and
 * inserts one random default message. Teardown deletes that message again. The tests cover lookup
 * by id, listing with zero, one and many rows, deleting (including deleting twice), updating three
 * field combinations, and updating a deleted row. The tests expect InstanceNotFoundException
 * whenever the id is absent.
 */
package com.cynoro.tahiti.model.messages.predefinedmessage.dao;

import com.cynoro.tahiti.model.messages.message.to.MessageSize;
import com.cynoro.tahiti.model.messages.message.to.MessageType;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.tahiti.model.messages.util.MessageTestUtils;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLPredefinedMessageDAOTest extends AbstractCommonTestingDAO {

  private PredefinedMessageTO defaultPredefinedMessage;

  private SQLPredefinedMessageDAO sqlPredefinedMessageDAO;

  public SQLPredefinedMessageDAOTest() throws Exception {
    super();
    // This is the unsaved random message; customSetUp replaces it with the instance returned by
    // create.
    defaultPredefinedMessage = MessageTestUtils.generateRandomPredefinedMessage();
    // The factory caches one DAO in a static field, so every test instance shares the same DAO.
    sqlPredefinedMessageDAO = SQLPredefinedMessageDAOFactory.getDAO();
  }

  @Override
  protected void customSetUp() throws Exception {
    // Wipe the table first so the findAll assertions compare against exactly the messages these
    // tests insert.
    Collection<PredefinedMessageTO> predefinedMessageTOs =
        sqlPredefinedMessageDAO.findAll(getConnection());
    for (PredefinedMessageTO predefinedMessageTO : predefinedMessageTOs) {
      sqlPredefinedMessageDAO.remove(getConnection(),
          predefinedMessageTO.getId());
    }
    // Keep the instance returned by create, because later findById, update and remove calls use
    // its id.
    defaultPredefinedMessage =
        sqlPredefinedMessageDAO.create(getConnection(), defaultPredefinedMessage);
  }

  @Override
  protected void customTearDown() throws Exception {
    // testFindAllEmpty and testFindAllMany already delete the default message, so this second
    // remove throws and the catch absorbs it.
    try {
    sqlPredefinedMessageDAO.remove(getConnection(), defaultPredefinedMessage.getId());
    } catch (InstanceNotFoundException e) {
      // Expected double remove
    }
  }

  // GENERIC TESTS
  
  @Test
  public void testFindById() throws InstanceNotFoundException, InternalErrorException {
    PredefinedMessageTO returnedPredefinedMessageTO = sqlPredefinedMessageDAO.findById(getConnection(), defaultPredefinedMessage.getId());
    // PredefinedMessageTO.equals compares all eight fields, so every stored column must round-trip
    // unchanged.
    Assert.assertEquals(defaultPredefinedMessage, returnedPredefinedMessageTO);
  }
  
  @Test
  public void testFindAll() throws InstanceNotFoundException, InternalErrorException {
    Collection<PredefinedMessageTO> returnedPredefinedMessageTOs = sqlPredefinedMessageDAO.findAll(getConnection());
    ArrayList<PredefinedMessageTO> predefinedMessageTOs = new ArrayList<PredefinedMessageTO>();
    predefinedMessageTOs.add(defaultPredefinedMessage);
    // ArrayList.equals is true only for a List with equal elements in the same order, so findAll
    // must return a List holding just the default message.
    Assert.assertEquals(predefinedMessageTOs, returnedPredefinedMessageTOs);
  }
  
  @Test(expected = InstanceNotFoundException.class)
  public void testRemove() throws InstanceNotFoundException, InternalErrorException {
    PredefinedMessageTO testingMessage = MessageTestUtils.generateRandomPredefinedMessage();
    testingMessage = sqlPredefinedMessageDAO.create(getConnection(), testingMessage);
    sqlPredefinedMessageDAO.remove(getConnection(), testingMessage.getId());
    // findById on the deleted id must throw InstanceNotFoundException to satisfy the expected
    // exception; returning anything fails the test.
    sqlPredefinedMessageDAO.findById(getConnection(), testingMessage.getId());
  }

  @Test(expected = InstanceNotFoundException.class)
  public void testRemove2() throws InstanceNotFoundException, InternalErrorException {
    PredefinedMessageTO testingMessage = MessageTestUtils.generateRandomPredefinedMessage();
    testingMessage = sqlPredefinedMessageDAO.create(getConnection(), testingMessage);
    sqlPredefinedMessageDAO.remove(getConnection(), testingMessage.getId());
    // Deleting an id that is already gone must throw rather than silently succeed.
    sqlPredefinedMessageDAO.remove(getConnection(), testingMessage.getId());
  }
  
  /**
   * Removes the default predefined message and then checks that findAll is empty.
   */
  @Test
  public void testFindAllEmpty() throws InstanceNotFoundException, InternalErrorException {
    // Setup already emptied the table, so removing the default message leaves no rows.
    sqlPredefinedMessageDAO.remove(getConnection(), defaultPredefinedMessage.getId());
    Collection<PredefinedMessageTO> returnedPredefinedMessageTOs = sqlPredefinedMessageDAO.findAll(getConnection());
    ArrayList<PredefinedMessageTO> predefinedMessageTOs = new ArrayList<PredefinedMessageTO>();
    // An empty ArrayList equals only an empty List, so findAll must return an empty list rather
    // than null.
    Assert.assertEquals(predefinedMessageTOs, returnedPredefinedMessageTOs);
  }
  
  @Test
  public void testFindAllMany() throws InstanceNotFoundException, InternalErrorException {
    Random rand = new Random();
    // nextInt(20) yields 0 to 19, so between 1 and 20 messages are created; for example, a draw of
    // 0 creates one message.
    int max = rand.nextInt(20) + 1;
    ArrayList<PredefinedMessageTO> predefinedMessageTOs = new ArrayList<PredefinedMessageTO>();
    // Remove the default message first so findAll returns only the messages created in the loop.
    sqlPredefinedMessageDAO.remove(getConnection(), defaultPredefinedMessage.getId());
    for (int i = 0; i < max; i++) {
      predefinedMessageTOs.add(sqlPredefinedMessageDAO.create(getConnection(), MessageTestUtils.generateRandomPredefinedMessage()));
    }
    Collection<PredefinedMessageTO> returnedPredefinedMessageTOs = sqlPredefinedMessageDAO.findAll(getConnection());
    // Order matters here: findAll must return the rows in the same order as they were created.
    Assert.assertEquals(predefinedMessageTOs, returnedPredefinedMessageTOs);
    // Clean up explicitly, because teardown only deletes the default message.
    for (PredefinedMessageTO predefinedMessageTO : predefinedMessageTOs) {
      sqlPredefinedMessageDAO.remove(getConnection(), predefinedMessageTO.getId());
    }
  }
  
  @Test
  public void testUpdateScript() throws InstanceNotFoundException, InternalErrorException {
    String newTitle = "new predefined message title";
    String newMessageScript = "new predefined message script message code";
    MessageSize newMessageSize = MessageTestUtils.generateRandomMessageSize();
    MessageType newMessageType = MessageTestUtils.generateRandomMessageType();
    // Script variant: subject, content and text are null and only script is set. The random size
    // and type are written but not asserted.
    PredefinedMessageTO updated = new PredefinedMessageTO(defaultPredefinedMessage.getId(), newTitle, newMessageSize, newMessageType, null, null, null, newMessageScript);
    sqlPredefinedMessageDAO.update(getConnection(), updated);
    PredefinedMessageTO finded = sqlPredefinedMessageDAO.findById(getConnection(), defaultPredefinedMessage.getId());
    Assert.assertEquals(finded.getId(), updated.getId());
    Assert.assertEquals(finded.getTitle(), updated.getTitle());
    Assert.assertEquals(finded.getScript(), updated.getScript());
  }
  
  @Test
  public void testUpdateMail() throws InstanceNotFoundException, InternalErrorException {
    String newTitle = "new predefined message title";
    String newMessageContent = "new predefined message content message code";
    String subject = "new predefined message subject";
    MessageSize newMessageSize = MessageTestUtils.generateRandomMessageSize();
    MessageType newMessageType = MessageTestUtils.generateRandomMessageType();
    // Mail variant: subject and content are set, while text and script stay null.
    PredefinedMessageTO updated = new PredefinedMessageTO(defaultPredefinedMessage.getId(), newTitle, newMessageSize, newMessageType, subject, newMessageContent, null, null);
    sqlPredefinedMessageDAO.update(getConnection(), updated);
    PredefinedMessageTO finded = sqlPredefinedMessageDAO.findById(getConnection(), defaultPredefinedMessage.getId());
    Assert.assertEquals(finded.getId(), updated.getId());
    Assert.assertEquals(finded.getTitle(), updated.getTitle());
    Assert.assertEquals(finded.getSubject(), updated.getSubject());
    Assert.assertEquals(finded.getContent(), updated.getContent());
  }
  
  @Test
  public void testUpdatePopup() throws InstanceNotFoundException, InternalErrorException {
    String newTitle = "new predefined message title";
    String newMessageText = "new predefined message text message code";
    MessageSize newMessageSize = MessageTestUtils.generateRandomMessageSize();
    MessageType newMessageType = MessageTestUtils.generateRandomMessageType();
    // Popup variant: only text is set among the four optional fields.
    PredefinedMessageTO updated = new PredefinedMessageTO(defaultPredefinedMessage.getId(), newTitle, newMessageSize, newMessageType, null, null, newMessageText, null);
    sqlPredefinedMessageDAO.update(getConnection(), updated);
    PredefinedMessageTO finded = sqlPredefinedMessageDAO.findById(getConnection(), defaultPredefinedMessage.getId());
    Assert.assertEquals(finded.getId(), updated.getId());
    Assert.assertEquals(finded.getTitle(), updated.getTitle());
    Assert.assertEquals(finded.getText(), updated.getText());
  }
  
  @Test(expected = InstanceNotFoundException.class)
  public void testUpdate2() throws InstanceNotFoundException, InternalErrorException {
    PredefinedMessageTO testingMessage = MessageTestUtils.generateRandomPredefinedMessage();
    testingMessage = sqlPredefinedMessageDAO.create(getConnection(), testingMessage);
    sqlPredefinedMessageDAO.remove(getConnection(), testingMessage.getId());
    // Updating a row that no longer exists must throw InstanceNotFoundException.
    sqlPredefinedMessageDAO.update(getConnection(), testingMessage);
  }
}
