package com.privavik.quablo.jexpress;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * On the first lookup, loads one key=value resource file from the context class loader into a
 * static map. The Italian file is chosen only when the default locale is the Locale.ITALY constant
 * itself, and the base file otherwise. Every later lookup is answered from that map.
 */
public class Messages {
	private static Map<String,String> messages;
	
    /**
     * The first call loads the map, rethrowing an IOException unchecked; a key absent from the
     * file gives null from the map.
     */
    public static String getString(String key) {
    	if (messages == null) {
    		try {
				init();
			} catch (IOException e) {
				throw new RuntimeException("unable to init messages", e);
			}
    	}
    	try {
            return messages.get(key);
        } catch (MissingResourceException e) {
            return new StringBuilder()
                    .append('!')
                    .append(key)
                    .append('!')
                    .toString();
        }
    }
    
    private static void init() throws IOException {
    	InputStream f;
    	if (Locale.getDefault() == Locale.ITALY) {
    		f = Thread.currentThread().getContextClassLoader().getResourceAsStream("com/privavik/quablo/jexpress/messages_it.properties");
    	} else {
    		f = Thread.currentThread().getContextClassLoader().getResourceAsStream("com/privavik/quablo/jexpress/messages.properties");
    	}
    	messages = new HashMap<String,String>();
    	// Decoded with the platform default charset; a later line with the same key overwrites the
    	// earlier one.
    	BufferedReader br = new BufferedReader(new InputStreamReader(f));
    	try {
	    	String buffer = br.readLine();
	    	while (buffer != null) {
	    		// Every non-blank line must contain '='. The key is the text before the first '=' and the
	    		// value is the text up to the next one, e.g. "a=b=c" stores "b" under "a".
	    		if (buffer.length() > 0) {
	    			String[] split = buffer.split("=", -1);
	    			messages.put(split[0], split[1]);
	    		}
	    		buffer = br.readLine();
	    	}
    	} finally {
    		// Closing the reader also closes the underlying resource stream.
    		br.close();
    	}
	}

	private Messages() {
    }
}
