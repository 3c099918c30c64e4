/*
 * Builds PlugInScreenTO objects for one plug-in configuration from an XML file instead of the
 * database. The public method resolves the file as server path, plug-ins directory and then
 * configuration id plus .xml. It passes an open stream to the private parser. The parser walks the
 * root's direct children, reads the stbTypeId attribute of each pluginScreens element and turns
 * each element child beneath it into a TO. The TOs it returns carry a null id because they are not
 * stored rows.
 */
package com.cynoro.tahiti.model.plugin.pluginscreen.dao;

import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.path.UtilPaths;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.xml.XMLDOMUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FileDOMXMLPlugInScreenDAO implements FilePlugInScreenDAO {

    public FileDOMXMLPlugInScreenDAO() throws InternalErrorException {
    }

    public Collection<PlugInScreenTO> findByPlugInConfigurationId(String plugInConfigurationId)
		    throws InternalErrorException {
	try {
	    String dirResult = UtilPaths.getServerPath() + File.separator + UtilPaths.getPlugInsDir();
	    File f = new File(dirResult + File.separator + plugInConfigurationId + ".xml");
	    return findByPlugInConfigurationId(new FileInputStream(f), plugInConfigurationId);
	} catch (FileNotFoundException fnfe) {
	    throw new InternalErrorException(fnfe);
	}
    }

    private Collection<PlugInScreenTO> findByPlugInConfigurationId(InputStream plugInConfigurationIS,
		    String plugInConfigurationId) throws InternalErrorException {
	// 0. Node and Element recycling
	Document document;
	Element documentElement;
	Element elementPlugIns;
	Element elementPlugIn;
	Node nodePlugIns;
	Node nodePlugIn;
	String nodeName;
	DeviceClass stbTypeId;
	String plugInScreenId;
	String actionClass;
	String returnPage;
	PlugInScreenTO plugInScreenTO;

	// 1. Parse document.
	document = XMLDOMUtils.getDocument(plugInConfigurationIS);

	// 2. Get the root element.
	documentElement = document.getDocumentElement();

	nodePlugIns = documentElement.getFirstChild();
	Collection<PlugInScreenTO> result = new ArrayList<PlugInScreenTO>();
	// Only root children named pluginScreens are read; other elements, text and comment nodes at
	// that level are skipped.
	while (nodePlugIns != null) {
	    if (nodePlugIns.getNodeType() == Node.ELEMENT_NODE) {
		nodeName = nodePlugIns.getNodeName();
		if ("pluginScreens".equals(nodeName)) {
		    elementPlugIns = (Element) nodePlugIns;
		    // Each group has one device class, and every screen nested in this element gets it.
		    stbTypeId = DeviceClass.getValue(elementPlugIns.getAttribute("stbTypeId"));
		    nodePlugIn = nodePlugIns.getFirstChild();
		    while (nodePlugIn != null) {
			// Any element child counts as a screen whatever its tag name, while text and comment
			// nodes between them are skipped.
			if (nodePlugIn.getNodeType() == Node.ELEMENT_NODE) {
			    elementPlugIn = (Element) nodePlugIn;

			    plugInScreenId = elementPlugIn.getAttribute("plugInScreenId");

			    // hasAttribute is checked so that a missing actionClass or returnPage becomes null
			    // instead of the DOM's empty value. plugInScreenId is read without that check.
			    actionClass = elementPlugIn.hasAttribute("actionClass") ? elementPlugIn
							    .getAttribute("actionClass") : null;
			    returnPage = elementPlugIn.hasAttribute("returnPage") ? elementPlugIn
							    .getAttribute("returnPage") : null;
			    plugInScreenTO = new PlugInScreenTO(null, stbTypeId, plugInConfigurationId, plugInScreenId,
							    actionClass, returnPage);
			    result.add(plugInScreenTO);
			}
			nodePlugIn = nodePlugIn.getNextSibling();
		    }
		}
	    }
	    nodePlugIns = nodePlugIns.getNextSibling();
	}
	return result;
    }

}
