/*
 * Builds DOM DocumentBuilderFactory instances using the implementation class named by the
 * javax.xml.parsers.DocumentBuilderFactory system property, read once when the class loads, or the
 * default JAXP lookup when it is unset.
 */
package ru.dorroria.tools;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.xml.parsers.DocumentBuilderFactory;

public class DocumentBuilderFactoryHelper {
    private static final String XML_DOCUMENT_BUILDER_FACTORY;

    static {
        // Read once under doPrivileged, so later changes to the property are not seen.
        XML_DOCUMENT_BUILDER_FACTORY = AccessController.doPrivileged(new PrivilegedAction<String>() {
            @Override
            public String run() {
                return System.getProperty("javax.xml.parsers.DocumentBuilderFactory");
            }
        });
    }

    private DocumentBuilderFactoryHelper() {
        // not called
    }

    public static DocumentBuilderFactory newInstance() {
        if (XML_DOCUMENT_BUILDER_FACTORY == null) {
            return DocumentBuilderFactory.newInstance();
        }
        return DocumentBuilderFactory.newInstance(XML_DOCUMENT_BUILDER_FACTORY, null);
    }
}
