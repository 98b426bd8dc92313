/*
 * Creates a TransformerFactory, using the class named by the
 * javax.xml.transform.TransformerFactory system property read once at class load, or the default
 * JAXP lookup when it is unset.
 */
package ru.dorroria.tools;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;

public class SAXTransformerFactoryHelper {
    private static final String XML_SAX_TRANSFORM_FACTORY;

    static {
        XML_SAX_TRANSFORM_FACTORY = AccessController.doPrivileged(new PrivilegedAction<String>() {
            @Override
            public String run() {
                return System.getProperty("javax.xml.transform.TransformerFactory");
            }
        });
    }

    private SAXTransformerFactoryHelper() {
        // not called
    }

    public static TransformerFactory newInstance() {
        if (XML_SAX_TRANSFORM_FACTORY == null) {
            // SAXTransformerFactory.newInstance is the static method inherited from
            // TransformerFactory, so the return type is TransformerFactory.
            return SAXTransformerFactory.newInstance();
        }
        return SAXTransformerFactory.newInstance(XML_SAX_TRANSFORM_FACTORY, null);
    }
}
