/*
 * Creates TransformerFactory instances, choosing the implementation named by the
 * javax.xml.transform.TransformerFactory system property read once at class load, or the default
 * JAXP lookup when that property is unset.
 */
package ru.dorroria.tools;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.xml.transform.TransformerFactory;

public class TransformerFactoryHelper {
    private static final String XML_TRANSFORM_FACTORY;

    static {
        // Captured once, so later changes to the property are ignored.
        XML_TRANSFORM_FACTORY = AccessController.doPrivileged(new PrivilegedAction<String>() {
            @Override
            public String run() {
                return System.getProperty("javax.xml.transform.TransformerFactory");
            }
        });
    }

    private TransformerFactoryHelper() {
        // not called
    }

    public static TransformerFactory newInstance() {
        if (XML_TRANSFORM_FACTORY == null) {
            return TransformerFactory.newInstance();
        }
        return TransformerFactory.newInstance(XML_TRANSFORM_FACTORY, null);
    }
}
