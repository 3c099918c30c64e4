package com.cynoro.tahiti.http.controller.util;

import javax.servlet.http.HttpServletRequest;

import static junit.framework.Assert.assertEquals;

import org.easymock.EasyMock;
import org.junit.Test;

/**
 * The address of a request is its peer's, unless the peer is a trusted proxy (setting
 * "TrustedProxies", none by default).
 */
public class ControllerUtilsTest {

    @Test
    public void testGetRemoteAddrIgnoresForwardedForFromUntrustedPeer() {
        HttpServletRequest request = EasyMock.createNiceMock(HttpServletRequest.class);
        EasyMock.expect(request.getHeader("x-forwarded-for")).andReturn("10.0.0.7").anyTimes();
        EasyMock.expect(request.getRemoteAddr()).andReturn("192.168.1.20").anyTimes();
        EasyMock.replay(request);

        assertEquals("192.168.1.20", ControllerUtils.getRemoteAddr(request));
    }
}
