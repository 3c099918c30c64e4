/*
 * Builds PlugIn configurations from the files in the server's plug-ins directory. findAll lists
 * each file there whose name ends in ".xml" and passes it, as an open stream, to findById.
 * findById reads the attributes of the XML root element, then looks in the same directory for
 * "<id>.version" and "<id>.depends" files named after the pluginConfigurationId attribute. Both
 * extra files are optional: when one is missing, the fields it would fill stay null. Results come
 * back in the order listFiles returns the files, which is not sorted.
 */
package com.cynoro.tahiti.model.plugin.pluginconfiguration.dao;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.tahiti.model.util.path.UtilPaths;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.xml.XMLDOMUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM-Based implementation of the {@link FilePlugInConfigurationDAO} 
 * 
 *
 */
public class FileDOMXMLPlugInConfigurationDAO implements FilePlugInConfigurationDAO {
	
	private class FileFilterAsset implements FileFilter {
		
		@Override
		public boolean accept(File pathname) {
			String name;
			
			name = pathname.getName();

			// The check is case-sensitive, so "menu.xml" is accepted but "menu.XML" is not.
			return name.endsWith(".xml");
		}
		
	}
	
	/** Constant */
	private static String CORELIB_COMPONENT = "vodkatv_corelib";
	
	/** Constant */
	private static String JSDK_COMPONENT = "jsdk";
	
	/** Constructor */
	public FileDOMXMLPlugInConfigurationDAO() throws InternalErrorException {
	}

	/** {@inheritDoc} */
	@Override
	public Collection<PlugInConfigurationTO> findAll() throws InternalErrorException{
		String dirResult;
		File f;
		File[] filesInDirectory;
		String fileName;
		InputStream pluginConfigurationIS;		
		Collection<PlugInConfigurationTO> result;
		
		try {
			dirResult = UtilPaths.getServerPath() + File.separator + UtilPaths.getPlugInsDir(); 
			f = new File(dirResult);
			// listFiles returns null when the path is not a directory or cannot be read, and the
			// null check below turns that into an empty collection rather than an error.
			filesInDirectory = f.listFiles(new FileFilterAsset());
			result = new ArrayList<PlugInConfigurationTO>();
			
			if (filesInDirectory != null) {
				for (int i = 0; i < filesInDirectory.length; i++) {
					fileName=filesInDirectory[i].getPath();
					pluginConfigurationIS = new FileInputStream(fileName);
					// A file that cannot be opened raises FileNotFoundException, which aborts the
					// whole listing and is rethrown as InternalErrorException.
					result.add(findById(pluginConfigurationIS));
				}
			}
		}catch (FileNotFoundException fnfe) {
			throw new InternalErrorException(fnfe);
		}
		
		return result;
	}

	/**
	 * Reads a PlugIn configuration from its XML stream, together with its ".version" and ".depends" files.
	 */
	private PlugInConfigurationTO findById(InputStream pluginConfigurationIS) throws InternalErrorException {

		Document document;
		Element documentElement;
		Element elementPluginConfiguration;
		String plugInConfigurationId;
		String plugInScreenId;
		boolean selectAccount;
		boolean password;
        String classNameInformation;
		String imgMenuOn;
		String imgMenuOff;
        boolean beta;
        String applicationId;
        String jsdkVersion;
        String corelibVersion;
        String version;      
        String versionFile;
        InputStream is;  
        BufferedReader br;
        String dependsLine;
        String dependsFile;
        StringTokenizer st;
        String component;
		
		document = XMLDOMUtils.getDocument(pluginConfigurationIS);
		documentElement = document.getDocumentElement();
			
		plugInConfigurationId = null;
		plugInScreenId = null;
		selectAccount = false;
		password = false;
	    classNameInformation = null;
		imgMenuOn = null;
		imgMenuOff = null;
	    beta = false;
		version = null;
		applicationId = null;
		jsdkVersion = null;
		corelibVersion = null;
		                      
		// A well-formed document has a single root element, so only the root's attributes are
		// read; sibling comments or processing instructions are skipped by the node-type check.
		for (Node nodePluginConfiguration = documentElement; nodePluginConfiguration != null; 
	    nodePluginConfiguration = nodePluginConfiguration.getNextSibling()) {
		
			if (nodePluginConfiguration.getNodeType() == Node.ELEMENT_NODE) {
					 
				elementPluginConfiguration = (Element) nodePluginConfiguration;	
				
				// getAttribute returns an empty string for an absent attribute, so the id, menu
				// images and applicationId are never null once the root is read. plugInScreenId
				// and classNameInformation are guarded with hasAttribute and stay null instead.
				plugInConfigurationId = elementPluginConfiguration.getAttribute("pluginConfigurationId");
				
				if (elementPluginConfiguration.hasAttribute("plugInScreenId")){
					plugInScreenId = elementPluginConfiguration.getAttribute("plugInScreenId");
				}	
				
			    // The Boolean constructor yields true only for "true" in any letter case, so an
			    // absent or misspelled attribute means false.
			    selectAccount = new Boolean(elementPluginConfiguration.getAttribute("selectAccount")).booleanValue();
			    password = new Boolean(elementPluginConfiguration.getAttribute("password")).booleanValue();
			    
			    if (elementPluginConfiguration.hasAttribute("classNameInformation")){
			    	classNameInformation = elementPluginConfiguration.getAttribute("classNameInformation");
				} 
				
			    imgMenuOn = elementPluginConfiguration.getAttribute("imgMenuOn");
			    imgMenuOff = elementPluginConfiguration.getAttribute("imgMenuOff");
			    
			    if (elementPluginConfiguration.hasAttribute("beta")){
			    	beta = new Boolean(elementPluginConfiguration.getAttribute("beta")).booleanValue();
				}else{
					beta = false;
				}
			    applicationId = elementPluginConfiguration.getAttribute("applicationId");			    			    
			  }		
		  }
		
			// Only the first line of the version file is used. An empty file gives null, and a
			// missing file or a read error also leaves version null.
			versionFile = UtilPaths.getServerPath() + File.separator + UtilPaths.getPlugInsDir() + File.separator + plugInConfigurationId + ".version";
			try{
			      is = new FileInputStream(versionFile);
			      br = new BufferedReader(new InputStreamReader(is));
			      try {
			        version = br.readLine();
			        br.close();
			        is.close();
			      } catch(IOException e) { }
			}catch(FileNotFoundException e){ }
			
			// Each line is "component version" separated by spaces. Only the corelib and jsdk
			// components are kept, and a later line overrides an earlier one. A blank line has no
			// component and is skipped. A recognised component needs a second token, or
			// StringTokenizer throws NoSuchElementException, which is not caught here.
			dependsFile = UtilPaths.getServerPath() + File.separator + UtilPaths.getPlugInsDir() + File.separator + plugInConfigurationId + ".depends";
			try {
			      is = new FileInputStream(dependsFile);
			      br = new BufferedReader(new InputStreamReader(is));
			      try {				    	  
				       // Lines are split on spaces only, so a tab-separated line such as
				       // "jsdk<tab>2" forms one token and matches neither component.
				       while ((dependsLine = br.readLine()) != null) {
					       st = new StringTokenizer(dependsLine, " ");
					       
					       component = st.hasMoreTokens() ? st.nextToken() : null;
					       
					       if (CORELIB_COMPONENT.equals(component)){
					    	   corelibVersion = st.nextToken();
					       } else if (JSDK_COMPONENT.equals(component)){
					    	   jsdkVersion = st.nextToken();
					       }
				      }		  
			      } catch(IOException e) {
			      } finally {
			    	  try {
			    		  br.close();
			    		  is.close();
			    	  } catch(IOException e) { }
			      }
				} catch(FileNotFoundException e){ }		
		
		
		return new PlugInConfigurationTO(plugInConfigurationId, plugInScreenId,selectAccount, password, classNameInformation,
				                    imgMenuOn, imgMenuOff, beta, version, applicationId, corelibVersion, jsdkVersion);
	}


}
