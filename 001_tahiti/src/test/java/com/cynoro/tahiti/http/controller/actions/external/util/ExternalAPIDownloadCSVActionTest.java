/*
 * Runs a CSV download action against a mocked response whose output stream copies every byte into
 * memory. The action is stubbed with one header and a fixed two-item chunk. The test compares the
 * captured body with the expected CSV text. It also compares the set of report-named files in the
 * system temp directory before and after the call, so a file left behind by the download makes the
 * two sets differ.
 */
package com.cynoro.tahiti.http.controller.actions.external.util;

import com.cynoro.util.utils.ChunkTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import static junit.framework.Assert.assertEquals;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.easymock.EasyMock;
import org.junit.Test;

/**
 * A report is sent as CSV, and its temporary file is gone once it has been sent.
 */
public class ExternalAPIDownloadCSVActionTest {

    @Test
    public void testReportFileDeletedAfterDownload() throws Exception {
        ExternalAPIDownloadCSVAction<String> action = new ExternalAPIDownloadCSVAction<String>() {
            public void init(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                    HttpServletResponse response) {
            }

            public ChunkTO<String> find(int start, int pageSize) {
                // Returns the same two-item chunk for any start or page size, so the expected
                // body, which holds each item once, matches only if the action asks for no further
                // chunk.
                return new ChunkTO<String>(Arrays.asList("a", "b"), false, 2);
            }

            public Object[] getHeaders() {
                return new Object[] {"name"};
            }

            public Object[] getRow(String obj) {
                return new Object[] {obj};
            }

            public String getFileName() {
                return "report.csv";
            }
        };
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        HttpServletResponse response = EasyMock.createNiceMock(HttpServletResponse.class);
        // anyTimes lets the action fetch the stream as often as it needs; the nice mock answers
        // every other response call with a default value.
        EasyMock.expect(response.getOutputStream()).andReturn(new ServletOutputStream() {
            public void write(int b) {
                body.write(b);
            }

            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener writeListener) {
            }
        }).anyTimes();
        EasyMock.replay(response);
        // Taken before the call, so report files already left in the temp directory by earlier
        // runs don't fail the test.
        Set<String> reportsBefore = reports();

        action.execute(null, null, null, response);

        // Each value is quoted and ends with a newline, header row first.
        assertEquals("\"name\"\n\"a\"\n\"b\"\n", body.toString("UTF-8"));
        assertEquals(reportsBefore, reports());
    }

    private static Set<String> reports() {
        Set<String> reports = new HashSet<String>();
        for (String name : new File(System.getProperty("java.io.tmpdir")).list()) {
            if (name.startsWith("vodkatv_report")) {
                reports.add(name);
            }
        }
        return reports;
    }
}
