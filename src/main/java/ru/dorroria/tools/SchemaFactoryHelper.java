/*
 * Creates a SchemaFactory for a schema language given by the caller, using the implementation
 * class from the javax.xml.validation.SchemaFactory system property captured at class load, or the
 * standard lookup when it is unset.
 */
package ru.dorroria.tools;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.xml.validation.SchemaFactory;

public class SchemaFactoryHelper {
    private static final String XML_SCHEMA_FACTORY;

    static {
        XML_SCHEMA_FACTORY = AccessController.doPrivileged(new PrivilegedAction<String>() {
            @Override
            public String run() {
                return System.getProperty("javax.xml.validation.SchemaFactory");
            }
        });
    }

    private SchemaFactoryHelper() {
        // not called
    }

    public static SchemaFactory newInstance(String schemaLanguage) {
        if (XML_SCHEMA_FACTORY == null) {
            return SchemaFactory.newInstance(schemaLanguage);
        }
        // The named class must support schemaLanguage, or SchemaFactory throws
        // IllegalArgumentException.
        return SchemaFactory.newInstance(schemaLanguage, XML_SCHEMA_FACTORY, null);
    }
}
