/*
 * Builds SAXParserFactory instances, naming the implementation from the
 * javax.xml.parsers.SAXParserFactory system property captured at class load, or falling back to
 * the standard JAXP lookup when it is absent.
 */
package ru.dorroria.tools;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.xml.parsers.SAXParserFactory;

public class SAXParserFactoryHelper {
    private static final String XML_SAX_PARSER_FACTORY;

    static {
        XML_SAX_PARSER_FACTORY = AccessController.doPrivileged(new PrivilegedAction<String>() {
            @Override
            public String run() {
                return System.getProperty("javax.xml.parsers.SAXParserFactory");
            }
        });
    }

    private SAXParserFactoryHelper() {
        // not called
    }

    public static SAXParserFactory newInstance() {
        if (XML_SAX_PARSER_FACTORY == null) {
            return SAXParserFactory.newInstance();
        }
        // With a null loader, JAXP loads the named class through the thread context class loader.
        return SAXParserFactory.newInstance(XML_SAX_PARSER_FACTORY, null);
    }
}
