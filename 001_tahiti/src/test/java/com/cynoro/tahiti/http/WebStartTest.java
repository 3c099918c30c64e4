/*
 * Boots the web application once for the class and drives it over HTTP as a HED STB would.
 * startServer must run first because it sets the shared server and baseURL that both tests and
 * request use; stopServer shuts the server down after them. testFirstAccess makes sure the device
 * row exists, calls FirstAccess.do and checks the session row left in the database.
 * testInternalError swaps a failing mock into a static factory shared with the web application,
 * checks the error page, and undoes the swap before it ends.
 */
package com.cynoro.tahiti.http;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.dao.SQLSTBSessionDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimpleDataSource;
import com.cynoro.util.utils.CalendarUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Calendar;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertFalse;
import static junit.framework.Assert.assertTrue;

import org.easymock.EasyMock;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.listener.ContainerInitializer;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the web application (web.xml, struts-config.xml and its plug-ins) in an embedded Jetty on
 * the test class path and asks it as a HED STB would.
 */
public class WebStartTest {

    private static final String HED_MAC = "00:11:22:33:44:55";

    private static Server server;

    private static String baseURL;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so no fixed port has to be free; the real port
        // is read back once the server has started.
        server = new Server(new InetSocketAddress("localhost", 0));
        WebAppContext webAppContext = new WebAppContext("src/main/webapp", "/tahiti");
        // Loads classes from the test class path before WEB-INF/lib, so the test and the web
        // application share one copy of each class and its static fields, which testInternalError
        // depends on.
        webAppContext.setParentLoaderPriority(true);
        // Makes a failing startup throw from server.start(), failing the class setup instead of
        // leaving the tests to hit an unavailable application.
        webAppContext.setThrowUnavailableOnStartupException(true);
        // The JSPs need Jasper's initializer, which Jetty's annotation scanning would otherwise run.
        webAppContext.addEventListener(ContainerInitializer.asContextListener(new JettyJasperInitializer()));
        server.setHandler(webAppContext);
        server.start();
        baseURL = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/tahiti/";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void testFirstAccess() throws Exception {
        Connection connection = new SimpleDataSource().getConnection();
        try {
            // Other tests may have emptied table Device.
            SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
            DeviceTO deviceTO;
            try {
                deviceTO = sqlDeviceDAO.findByPhysicalId(connection, HED_MAC, CalendarUtils.getCalendar());
            } catch (InstanceNotFoundException e) {
                deviceTO = sqlDeviceDAO.create(connection,
                        new DeviceTO(null, HED_MAC, null, "HED STB", null, DeviceClass.STBHED));
            }
            // Taken before the request, so any session the request starts cannot have an earlier
            // start date.
            Calendar before = CalendarUtils.getCalendar();

            String page = request("FirstAccess.do?mac=" + HED_MAC);
            assertTrue(page, page.contains("Controller server:"));

            // The session is looked up by the device's id.
            STBSessionTO stbSessionTO = SQLSTBSessionDAOFactory.getDAO().findById(connection, deviceTO.getId());
            assertFalse(stbSessionTO.getStartDate().before(before));
            assertFalse(stbSessionTO.getNewSession());
        } finally {
            connection.close();
        }
    }

    @Test
    public void testInternalError() throws Exception {
        MappingFacadeDelegate mappingFacadeDelegate = EasyMock.createMock(MappingFacadeDelegate.class);
        EasyMock.expect(mappingFacadeDelegate.findDeviceByPhysicalId("66:77:88:99:AA:BB"))
                .andThrow(new InternalErrorException(new Exception("device lookup failed")));
        EasyMock.replay(mappingFacadeDelegate);
        // Replaces the static delegate the action will fetch, so the device lookup throws without
        // touching the database.
        MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegate);
        try {
            String page = request("FindSTBProperties.do?mac=66:77:88:99:AA:BB");
            assertTrue(page, page.contains("internal_error: Internal error. Please try again later."));
        } finally {
            MappingFacadeDelegateFactory.setDelegate(null);
        }
        // Runs after the delegate is reset and checks that the lookup was called exactly once,
        // with that MAC.
        EasyMock.verify(mappingFacadeDelegate);
    }

    /**
     * Asks the path of the web application with a HED STB's headers and returns the page.
     */
    private String request(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseURL + path).openConnection();
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (HED) AppleWebKit/534.34");
        connection.setRequestProperty("Accept-Language", "en");
        // Checked before reading because getInputStream throws IOException for error statuses,
        // which would hide the status code.
        assertEquals(HttpURLConnection.HTTP_OK, connection.getResponseCode());
        try (InputStream inputStream = connection.getInputStream()) {
            // Decoded as UTF-8, whatever charset the response declares.
            return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
