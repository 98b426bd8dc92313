/*
 * Exposes a process-wide flag, fixed at class load from the xml_xxe_protected system property.
 */
package ru.dorroria.tools;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class XmlFeatureHelper {
    public static final boolean XML_XXE_PROTECTED = AccessController.doPrivileged(new PrivilegedAction<Boolean>() {
        @Override
        public Boolean run() { // default - true.
            String property = System.getProperty("xml_xxe_protected");
            // Only a case-insensitive "false" disables it; an unset property or any other value
            // keeps it true.
            if (property != null && property.equalsIgnoreCase("false"))
                return false;
            return true;
        }
    });
}
