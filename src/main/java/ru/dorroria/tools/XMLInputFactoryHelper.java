package ru.dorroria.tools;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.xml.stream.XMLInputFactory;

public class XMLInputFactoryHelper {
    /**
     * Read once at class load; later property changes are ignored.
     */
    private static final String XML_INPUT_FACTORY;

    static {
        // Privileged so the read uses this class's permissions, not those of its callers.
        XML_INPUT_FACTORY = AccessController.doPrivileged(new PrivilegedAction<String>() {
            @Override
            public String run() {
                return System.getProperty("javax.xml.stream.XMLInputFactory");
            }
        });
    }

    private XMLInputFactoryHelper() {
        // not called
    }

    public static XMLInputFactory newInstance() {
        if (XML_INPUT_FACTORY == null) {
            return XMLInputFactory.newInstance();
        }
        return XMLInputFactory.newInstance(XML_INPUT_FACTORY, null);
    }
}
