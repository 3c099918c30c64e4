package com.cynoro.tahiti.http.controller.actions.external.util;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DownloadAction;

/**
 * Subclasses supply init, paging, headers, rows and file name. The whole report is written to a
 * temporary CSV file before it is streamed back; the file is deleted once it has been sent.
 */
public abstract class ExternalAPIDownloadCSVAction<T> extends DownloadAction {

	/**
	 * Initialises the action from the request before the report is built
	 */
	public abstract void init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws InternalErrorException;

	/**
	 * Fetches one page of report rows
	 * @param start
	 *            index to start the search
	 * @param pageSize
	 *            page size to the search
	 * @return collection of results
	 */
	public abstract ChunkTO<T> find(int start, int pageSize) throws InternalErrorException;
	
	public abstract Object[] getHeaders();
	
	public abstract Object[] getRow(T obj);

	public abstract String getFileName();
	


	/**** Methods for base DownloadAction *******/

	protected StreamInfo getStreamInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// init runs before any find call, so subclasses can prepare state from the request there.
		init(mapping, form, request, response);
		File file = File.createTempFile("vodkatv_report", ".csv");
		FileWriter fw = new FileWriter (file);
		try {
		
		Joiner joiner = new Joiner(",");
		// The header row is always written, so an empty result still gives a header-only file.
		fw.write(joiner.join(getHeaders()));
		fw.write("\n");
		
		// Rows are requested 1-based, in pages of 10000: start values 1, 10001, 20001 and so on.
		int start=1;
		int pageSize=10000;
		ChunkTO<T> chunkTO;
		do {
			chunkTO = find(start, pageSize);
			for (T obj: chunkTO.getObjects()) {
				fw.write(joiner.join(getRow(obj)));
				fw.write("\n");
			}
			start += pageSize;
		} while (chunkTO.getExistsMore());
		} catch (Exception e) {
			fw.close();
			file.delete();
			throw e;
		} finally {
			fw.close();
		}

		String contentType="text/plain";
		response.setContentType(contentType);
		response.setHeader("Content-disposition","attachment; filename="+getFileName());
		// DownloadAction closes the stream once it has sent the file, and closing it deletes the file.
		return new FileStreamInfo(contentType, file) {
			public InputStream getInputStream() throws IOException {
				return new FileInputStream(file) {
					public void close() throws IOException {
						super.close();
						file.delete();
					}
				};
			}
		};
		
	}
	

}
