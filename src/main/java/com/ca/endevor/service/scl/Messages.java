package com.ca.endevor.service.scl;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up message strings from the SCL resource bundle.
 *
 */
public class Messages {
    private static final String BUNDLE_NAME =
        "com.ca.endevor.scl.messages"; //$NON-NLS-1$


    /**
     * Loaded once, when the class initialises; if the bundle cannot be found, the first use of
     * this class fails.
     */
    private static final ResourceBundle RESOURCE_BUNDLE =
        ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {}

    /**
     * Extract message from ResourceBundle.
     * @param key   Key with which the message is identified.
     * @return String The message found in the Resource Bundle,
     *                or the key enclosed in '!' when it is missing
     */
    public static String getString(final String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields e.g. "!title!" for key "title", so absent entries show up
            // instead of throwing.
            return '!' + key + '!';
        }
    }


}
