/*
 * Reads a plug-in's start parameters from an XML file on disk and returns the same
 * PlugInConfigurationStartTO objects the SQL DAOs produce, but with no row id. The public method
 * resolves the file path and opens a stream. The private overload parses that stream with DOM and
 * walks it three levels deep, emitting one TO per param element.
 */
package com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao;

import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.to.PlugInConfigurationStartTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.path.UtilPaths;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.xml.XMLDOMUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FileDOMXMLPlugInConfigurationStartDAO implements
		FilePlugInConfigurationStartDAO {

	public FileDOMXMLPlugInConfigurationStartDAO()
			throws InternalErrorException {
	}

	public Collection<PlugInConfigurationStartTO> findByPlugInConfigurationId(
			String plugInConfigurationId) throws InternalErrorException {

		try {
			// The file lives at server path / plug-ins dir / configuration id + ".xml", so for id
			// abc the name ends in abc.xml. A missing file becomes InternalErrorException.
			String dirResult = UtilPaths.getServerPath() + File.separator
					+ UtilPaths.getPlugInsDir();
			File f = new File(dirResult + File.separator + plugInConfigurationId
					+ ".xml");
			FileInputStream fis = new FileInputStream(f);
			try {
				return findByPlugInConfigurationId(fis,
						plugInConfigurationId);
			} finally {
				try {
					// Closing in finally releases the file handle on every exit, a parse failure
					// included, and a failed close is ignored.
					fis.close();
				} catch (IOException ioe) {
					// Nothing more can be done once the stream has been read.
				}
			}
		} catch (FileNotFoundException fnfe) {
			throw new InternalErrorException(fnfe);
		}
	}
	
	/**
	 * Only element children of the root named startPluginScreen are used. Under each one, every
	 * element child, whatever its name, is treated as a params container, and every element child
	 * of that as one param. Whitespace text and other non-element nodes are skipped. For example,
	 * one startPluginScreen holding a params element with two param children yields two TOs
	 * sharing that screen's device class.
	 */
	private Collection<PlugInConfigurationStartTO> findByPlugInConfigurationId(
			InputStream plugInConfigurationIS, String plugInConfigurationId)
			throws InternalErrorException {

		/* Get plugInConfigurationStart from the XML document. */
		Document document = XMLDOMUtils.getDocument(plugInConfigurationIS);

		Element documentElement = document.getDocumentElement();

		Element elementConfigurationCollection = null;
		Node nodePlugIns = documentElement.getFirstChild();
		Collection<PlugInConfigurationStartTO> result = new ArrayList<PlugInConfigurationStartTO>();
		while (nodePlugIns != null) {

			if (nodePlugIns.getNodeType() == Node.ELEMENT_NODE
					&& "startPluginScreen".equals(nodePlugIns.getNodeName())) {
				// startPluginScreen element with its stbTypeId
				elementConfigurationCollection = (Element) nodePlugIns;
				String stbTypeIdStr = elementConfigurationCollection
						.getAttribute("stbTypeId");
				DeviceClass stbTypeId = DeviceClass.getValue(stbTypeIdStr);

				// extract params
				Node nodeParams = nodePlugIns.getFirstChild();
				while (nodeParams != null) {
					if (nodeParams.getNodeType() == Node.ELEMENT_NODE) {
						// params node
						
						Node nodeParam = nodeParams.getFirstChild();

						while (nodeParam != null) {
							if (nodeParam.getNodeType() == Node.ELEMENT_NODE) {
								// param node
								Element elementParam = (Element) nodeParam;
								// DOM getAttribute returns an empty string rather than null for an
								// absent attribute, so missing fields reach the TO as empty
								// strings.
								String paramName = elementParam
										.getAttribute("name");
								String paramValue = elementParam
										.getAttribute("value");
								String paramVariable = elementParam
										.getAttribute("variable");
								String paramProperty = elementParam
										.getAttribute("property");
								
								// The id is null because file entries have no database key.
								result.add(new PlugInConfigurationStartTO(
										null, plugInConfigurationId, stbTypeId,
										paramName, paramValue, paramVariable, paramProperty));

							}
							nodeParam = nodeParam.getNextSibling();
						}
					}
					nodeParams = nodeParams.getNextSibling();
				}
			}
			nodePlugIns = nodePlugIns.getNextSibling();
		}
		return result;		
	}	
	
}
