package com.cynoro.tahiti.model.accounting.guest.dao;

import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTitle;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

/**
 * These tests share database state. testDelete works on the row testCreate inserts,
 * and testCreateDuplicate expects that row to still exist. testFindOrderByAttr
 * expects no other guest rows to be present. They share one default guest.
 */
public class SQLGuestDAOTest extends AbstractCommonTestingDAO {

  /** The guest dao. */
  private SQLGuestDAO sqlGuestDAO;

  /** The default guestTO. */
  private static GuestTO defaultGuestTO = new GuestTO(
    "sessionAccountingId",
    GuestTitle.MR,
    "name",
    "surname",
    CalendarUtils.getCalendar(),
    "phoneNumber",
    "mobilephoneNumber",
    "email",
    "address",
    "zipcode",
    "city",
    "country",
    "countryOfOrigin",
    null
  );

  public SQLGuestDAOTest() throws Exception {
    super();
    sqlGuestDAO = SQLGuestDAOFactory.getDAO();
  }

  @Override
  protected void customSetUp() throws Exception {
  }

  @Override
  protected void customTearDown() throws Exception {
  }

  /**
   * Gets a random guest without the unique key. The guest is auto generated
   * with the id parameter.
   *
   * @param id the id
   * @return the random guest with given id
   */
  private GuestTO getRandomGuest(int id) {
    // Left-pads the id with zeros to eight digits, so 7 becomes "said-00000007". This makes string
    // order on sessionAccountingId match numeric order, which testFindOrderByAttr relies on.
    String idString = new StringBuilder().append(id).toString();
    final int MAX_LENGTH_ID = 8;
    GuestTO result = getRandomGuest();
    // Add zeros as prefixes
    for (
      int i = 0;
      i < MAX_LENGTH_ID && idString.length() < MAX_LENGTH_ID;
      i++
    ) {
      idString = new StringBuilder().append("0").append(idString).toString();
    }
    result.setSessionAccountingId(
      new StringBuilder().append("said-").append(idString).toString()
    );
    return result;
  }

  /**
   * Gets a random guest without the unique key.
   *
   * @return the random guest without the unique key
   */
  private GuestTO getRandomGuest() {
    // A random int goes into the key so that repeated creations do not clash with each other or
    // with defaultGuestTO. The int can be negative.
    Random rand = new Random();
    String languages[] = new String[] { "es", "en", "de", "it", "fr", "ar" };

    String sessionAccountingId = new StringBuilder()
      .append("sessionAccountingId")
      .append(rand.nextInt())
      .toString();
    GuestTitle guestTitle = GuestTitle.MR;
    String name = new StringBuilder()
      .append("name")
      .append(rand.nextInt())
      .toString();
    String surname = "surname";
    Calendar birthday = CalendarUtils.getCalendar();
    String phoneNumber = "phoneNumber";
    String mobilephoneNumber = "mobilephoneNumber";
    String email = "email";
    String address = "address";
    String zipcode = "zipcode";
    String city = "city";
    String country = "country";
    String countryOfOrigin = "countryOfOrigin";
    // Picks one of the six languages at random.
    Locale locale = new Locale(languages[rand.nextInt(languages.length)]);

    return new GuestTO(
      sessionAccountingId,
      guestTitle,
      name,
      surname,
      birthday,
      phoneNumber,
      mobilephoneNumber,
      email,
      address,
      zipcode,
      city,
      country,
      countryOfOrigin,
      locale
    );
  }

  /**
   * Test create.
   *
   * @throws InstanceNotFoundException the instance not found exception
   * @throws InternalErrorException the internal error exception
   * @throws DuplicateInstanceException the duplicate instance exception
   */
  @SuppressWarnings("static-access")
  @Test
  public void testCreate()
    throws InstanceNotFoundException,
    InternalErrorException,
    DuplicateInstanceException {
    sqlGuestDAO.create(getConnection(), defaultGuestTO);
  }

  /**
   * Test create duplicate.
   *
   * @throws InstanceNotFoundException the instance not found exception
   * @throws InternalErrorException the internal error exception
   * @throws DuplicateInstanceException the duplicate instance exception
   */
  @SuppressWarnings("static-access")
  @Test(expected = DuplicateInstanceException.class)
  public void testCreateDuplicate()
    throws InstanceNotFoundException,
    InternalErrorException,
    DuplicateInstanceException {
    // should throw DuplicateInstanceException when trying to create a new
    // guest with same sessionAccountingId
    sqlGuestDAO.createCheckingDuplicates(getConnection(), defaultGuestTO);
  }

  /**
   * Test find.
   *
   * @throws InstanceNotFoundException the instance not found exception
   * @throws InternalErrorException the internal error exception
   */
  @SuppressWarnings("static-access")
  @Test
  public void testFind()
    throws InstanceNotFoundException, InternalErrorException {
    GuestTO guestTO = getRandomGuest();
    try {
      sqlGuestDAO.create(getConnection(), guestTO);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    try {
      Assert.assertEquals(
        guestTO,
        this.sqlGuestDAO.findById(
            getConnection(),
            guestTO.getSessionAccountingId()
          )
      );
    } finally {
      this.sqlGuestDAO.remove(getConnection(), guestTO.getSessionAccountingId());
    }
  }

  /**
   * Test delete.
   *
   * @throws InstanceNotFoundException the instance not found exception
   * @throws InternalErrorException the internal error exception
   */
  @SuppressWarnings("static-access")
  @Test
  public void testDelete()
    throws InstanceNotFoundException, InternalErrorException {
    this.sqlGuestDAO.remove(getConnection(), defaultGuestTO.getSessionAccountingId());
  }

  /**
   * Test find all.
   *
   * @throws InstanceNotFoundException the instance not found exception
   * @throws InternalErrorException the internal error exception
   * @throws DuplicateInstanceException the duplicate instance exception
   */
  @SuppressWarnings("static-access")
  @Test
  public void testFindAll()
    throws InstanceNotFoundException,
    InternalErrorException,
    DuplicateInstanceException {
    final int NUM_GUEST = 20;
    HashMap<String, GuestTO> guestTOs = new HashMap<String, GuestTO>();

    // create guestTOs
    for (int i = 0; i < NUM_GUEST; i++) {
      // Any key works here because the map lookup, not the order, pairs each found guest with the
      // one created.
      GuestTO newGuestTO = getRandomGuest();
      sqlGuestDAO.create(getConnection(), newGuestTO);
      guestTOs.put(newGuestTO.getSessionAccountingId(), newGuestTO);
    }

    // find all
    Collection<GuestTO> guestTOFinded = new ArrayList<GuestTO>();
    for (GuestTO foundGuestTO : sqlGuestDAO.findAll(getConnection())) {
      if (guestTOs.containsKey(foundGuestTO.getSessionAccountingId())) {
        guestTOFinded.add(foundGuestTO);
      }
    }
    // test size
    Assert.assertEquals(guestTOs.size(), guestTOFinded.size());
    // test the elements
    for (GuestTO guestTO : guestTOFinded) {
      // Each stored guest must equal the one created field by field. Each row is removed once it
      // has been checked.
      Assert.assertEquals(
        guestTO,
        guestTOs.get(guestTO.getSessionAccountingId())
      );

      sqlGuestDAO.remove(getConnection(), guestTO.getSessionAccountingId());
    }
  }

  @SuppressWarnings("static-access")
  @Test
  public void testFindOrderByAttr()
    throws DuplicateInstanceException,
    InternalErrorException,
    InstanceNotFoundException {
    final int NUM_GUEST = 20;
    ArrayList<GuestTO> guestTOs = new ArrayList<GuestTO>();

    // create guestTOs
    for (int i = 0; i < NUM_GUEST; i++) {
      // Ordered ids make creation order equal to the sort order on sessionAccountingId.
      GuestTO newGuestTO = getRandomGuest(i);
      sqlGuestDAO.create(getConnection(), newGuestTO);
      guestTOs.add(newGuestTO);
    }

    // order test
    Random rand = new Random();
    ChunkTO<GuestTO> guestTOsFinded;
    for (int i = 0; i < 20; i++) {
      // calculate count and startIndex

      int count = rand.nextInt(NUM_GUEST - 1) + 1;
      // count is 1 to 19 and page is 1 to 20/count. For count 6 the page is 1 to 3, giving
      // startIndex 1, 7 or 13. The window therefore always ends at or before row 20.
      int page = rand.nextInt(NUM_GUEST / count) + 1;
      int startIndex = (page - 1) * count + 1;

      // A null ascending is expected to return ascending sessionAccountingId order.
      guestTOsFinded =
        sqlGuestDAO.find(
          getConnection(),
          "sessionAccountingId",
          null,
          startIndex,
          count
        );
      // The total counts all guests, not just those in the window.
      Assert.assertEquals(NUM_GUEST, guestTOsFinded.getCountTotal());
      // More rows exist only when the window ends before row 20. For startIndex 11 and count 10,
      // 10 + 10 is not below 20, so the expected value is false.
      Assert.assertEquals(
        ((startIndex - 1) + count < NUM_GUEST),
        guestTOsFinded.getExistsMore()
      );
      // Expects a full window, then the remaining rows, then 0 past the end. The page choice above
      // only ever produces the first case.
      Assert.assertEquals(
        NUM_GUEST > (startIndex - 1) + count
          ? count
          : startIndex > NUM_GUEST ? 0 : NUM_GUEST - (startIndex - 1),
        guestTOsFinded.getObjects().size()
      );
      int j = 0;
      for (GuestTO guestTOFinded : guestTOsFinded.getObjects()) {
        // The j-th result must be the guest created at position startIndex - 1 + j.
        Assert.assertEquals(
          guestTOs.get(j + (startIndex - 1)),
          guestTOFinded
        );
        j++;
      }
    }

    // delete guests
    for (GuestTO guestTO : guestTOs) {
      // Removes every row created, leaving the table as it was before this test.
      sqlGuestDAO.remove(getConnection(), guestTO.getSessionAccountingId());
    }
  }

}
