/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Parses XML into a DOM document with the JDK's parser.
 */
package com.cynoro.util.xml;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class XMLDOMUtils {

    private XMLDOMUtils() {
    }

    /**
     * Parses the stream (namespace-unaware, not validated).
     */
    public static Document getDocument(InputStream inputStream) throws InternalErrorException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            return factory.newDocumentBuilder().parse(inputStream);
        } catch (ParserConfigurationException e) {
            throw new InternalErrorException(e);
        } catch (SAXException e) {
            throw new InternalErrorException(e);
        } catch (IOException e) {
            throw new InternalErrorException(e);
        }
    }
}
