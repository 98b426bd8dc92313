/*
 * Tests the XML factory helpers, both through their normal static newInstance methods and through
 * fresh copies loaded under chosen system property values. The load method sets a property, loads
 * and initialises a helper in a new class loader, then clears the property. The newInstance method
 * then calls that copy's factory method reflectively. The table-driven tests check that a named
 * implementation class is used, that later property changes have no effect, and which error a
 * missing class raises.
 */
package ru.dorroria.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import javax.xml.XMLConstants;

import org.junit.Test;

import com.ctc.wstx.stax.WstxInputFactory;

public class HelpersTest {
    private static final String MISSING = "no.such.Factory";
    private static final String JAXP = "com.sun.org.apache.xerces.internal.jaxp.";
    private static final String XSLTC = "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl";

    // helper, the property it reads, a factory class to name, the error when the class is missing, arguments
    private static final String[] XML_INPUT = {"XMLInputFactoryHelper", "javax.xml.stream.XMLInputFactory",
        "com.ctc.wstx.stax.WstxInputFactory", "javax.xml.stream.FactoryConfigurationError"};
    /**
     * Each row holds the helper name, property, implementation class, expected error class, and
     * then any String arguments for newInstance; only the schema row has one, the W3C schema
     * namespace.
     */
    private static final String[][] HELPERS = {
        {"DocumentBuilderFactoryHelper", "javax.xml.parsers.DocumentBuilderFactory",
            JAXP + "DocumentBuilderFactoryImpl", "javax.xml.parsers.FactoryConfigurationError"},
        {"SAXParserFactoryHelper", "javax.xml.parsers.SAXParserFactory", JAXP + "SAXParserFactoryImpl",
            "javax.xml.parsers.FactoryConfigurationError"},
        {"SAXTransformerFactoryHelper", "javax.xml.transform.TransformerFactory", XSLTC,
            "javax.xml.transform.TransformerFactoryConfigurationError"},
        {"TransformerFactoryHelper", "javax.xml.transform.TransformerFactory", XSLTC,
            "javax.xml.transform.TransformerFactoryConfigurationError"},
        {"SchemaFactoryHelper", "javax.xml.validation.SchemaFactory", JAXP + "validation.XMLSchemaFactory",
            "java.lang.IllegalArgumentException", XMLConstants.W3C_XML_SCHEMA_NS_URI},
        XML_INPUT,
    };

    /** Loads a fresh copy of the helper while the property has the given value, then clears it. */
    private static Class<?> load(String helper, String property, String value) throws Exception {
        // Gets the location XmlFeatureHelper was loaded from, so the fresh loader can find every
        // helper class in the same place.
        URL classes = XmlFeatureHelper.class.getProtectionDomain().getCodeSource().getLocation();
        System.setProperty(property, value);
        try {
            // The null parent keeps the loader from handing back the copy the application loader
            // already initialised, and initialize=true runs the static initialiser now, while the
            // property is still set.
            return Class.forName("ru.dorroria.tools." + helper, true, new URLClassLoader(new URL[] {classes}, null));
        } finally {
            // Clearing in finally keeps the value from reaching other tests, even when loading
            // fails.
            System.clearProperty(property);
        }
    }

    private static Object newInstance(Class<?> helper, String[] row) throws Throwable {
        // Elements from index 4 onward are the arguments; a four-element row gives none and
        // selects the no-argument method.
        String[] args = Arrays.copyOfRange(row, 4, row.length);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        try {
            // The String parameter types come from the argument count: the schema row's one URI
            // selects newInstance(String).
            return helper.getMethod("newInstance", types).invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            // Rethrows the helper's own exception, so callers can compare its class name with
            // row[3].
            throw e.getCause();
        }
    }

    @Test
    public void documentBuilderFactory() throws Exception {
        assertNotNull(DocumentBuilderFactoryHelper.newInstance().newDocumentBuilder());
    }

    @Test
    public void saxParserFactory() throws Exception {
        assertNotNull(SAXParserFactoryHelper.newInstance().newSAXParser());
    }

    @Test
    public void saxTransformerFactory() throws Exception {
        assertNotNull(SAXTransformerFactoryHelper.newInstance().newTransformer());
    }

    @Test
    public void transformerFactory() throws Exception {
        assertNotNull(TransformerFactoryHelper.newInstance().newTransformer());
    }

    @Test
    public void schemaFactory() throws Exception {
        assertNotNull(SchemaFactoryHelper.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema());
    }

    @Test
    public void xmlInputFactory() throws Throwable {
        assertTrue(XMLInputFactoryHelper.newInstance().createXMLStreamReader(new StringReader("<a/>")).hasNext());
        // Loads a fresh XMLInputFactoryHelper while the property names the Woodstox class and
        // checks that an instance of that class comes back.
        assertTrue(newInstance(load(XML_INPUT[0], XML_INPUT[1], XML_INPUT[2]), XML_INPUT) instanceof WstxInputFactory);
    }

    @Test
    public void xxeProtectedIsOffOnlyForFalseInAnyCase() throws Exception {
        assertTrue(XmlFeatureHelper.XML_XXE_PROTECTED);
        String field = "XML_XXE_PROTECTED";
        // The field is read from a fresh copy; "FALSE" turns it off, so case is ignored, while
        // "no" on the next line leaves it on.
        assertFalse(load("XmlFeatureHelper", "xml_xxe_protected", "FALSE").getField(field).getBoolean(null));
        assertTrue(load("XmlFeatureHelper", "xml_xxe_protected", "no").getField(field).getBoolean(null));
    }

    @Test
    public void namedClassIsCreatedAndLaterPropertyChangesAreIgnored() throws Throwable {
        for (String[] row : HELPERS) {
            Class<?> helper = load(row[0], row[1], row[2]);
            // Changing the property after the class has loaded must not affect which class
            // newInstance returns.
            System.setProperty(row[1], MISSING);
            try {
                assertEquals(row[0], row[2], newInstance(helper, row).getClass().getName());
            } finally {
                System.clearProperty(row[1]);
            }
        }
    }

    @Test
    public void missingClassGivesConfigurationErrorNamingIt() throws Throwable {
        for (String[] row : HELPERS) {
            try {
                newInstance(load(row[0], row[1], MISSING), row);
                fail(row[0]);
            } catch (Throwable e) {
                assertEquals(row[0], row[3], e.getClass().getName());
                // The error message must contain the missing class name.
                assertTrue(row[0] + ": " + e, e.getMessage().contains(MISSING));
            }
        }
    }

    /**
     * An unknown schema language must raise IllegalArgumentException when the factory is created.
     */
    @Test(expected = IllegalArgumentException.class)
    public void schemaLanguageNoFactorySupportsIsRejected() {
        SchemaFactoryHelper.newInstance("urn:no-such-language");
    }
}
