/*
 * Creates StAX XMLInputFactory instances. When the javax.xml.stream.XMLInputFactory system
 * property was set at class load, the named class is loaded reflectively through the thread
 * context class loader and built with its public no-argument constructor; otherwise the standard
 * StAX lookup is used.
 */
package ru.dorroria.tools;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;

public class XMLInputFactoryHelper {
    private static final String XML_INPUT_FACTORY;

    static {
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
        // StAX takes no class name, so the thread context class loader loads the named class here.
        try {
            return (XMLInputFactory) Class.forName(XML_INPUT_FACTORY, true,
                    Thread.currentThread().getContextClassLoader()).getConstructor().newInstance();
        } catch (Exception e) {
            // Checked reflection failures and runtime ones, such as a failed cast, are rethrown as
            // FactoryConfigurationError.
            throw new FactoryConfigurationError(e);
        }
    }
}
