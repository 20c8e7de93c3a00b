/*
 * Reads and writes numeric parameters keyed by ConfigKey, reading from a properties file and
 * writing to the path of the most recent load. load and loadDefault record that path in a static
 * field, then parse the stream into an ErrorDetails seeded with defaults. save later writes every
 * key back to that same path, so a load must come first. Values that fail to parse are replaced by
 * defaults and reported together after parsing.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * Utility class for saving and loading parameters.
 */
public final class ParameterStore {
    /**
     * Shared by all callers. load sets it only after the file opens, but loadDefault sets it
     * before opening, so a failed default load still changes where save writes.
     */
    private static String lastFilePath;
    private static final String[] messages = new String[]{decode(encode("")), decode(encode(""))};

    public static ErrorDetails load(String path) throws NamedException, MultiLineException {
        try {
            FileInputStream is = new FileInputStream(path);
            ParameterStore.lastFilePath = path;
            return readParameters(is);
        } catch (IOException ex) {
            throw new NamedException(ex, path);
        }
    }

    public static ErrorDetails loadDefault() throws NamedException, MultiLineException {
        try {
            ParameterStore.lastFilePath = LineSeparators.DEFAULT_PARAMETERS_LOCATION.getValue();
            FileInputStream is = new FileInputStream(LineSeparators.DEFAULT_PARAMETERS_LOCATION.getValue());
            return readParameters(is);
        } catch (IOException ex) {
            throw new NamedException(ex, lastFilePath);
        }
    }

    /**
     * Writes one line per ConfigKey in enum order, closing the writer even if writing fails.
     */
    public static void save(ErrorDetails parameters) {
        PrintWriter printer = new PrintWriter(openOutput());
        try {
            for (ConfigKey key : ConfigKey.values()) {
                Double val = parameters.getValue(key);
                printer.println((key.toString()) + "" + (val));
            }
        } finally {
            IOUtils.closeQuietly(printer);
        }
    }

    private static ErrorDetails readParameters(final InputStream is) throws IOException, MultiLineException {
        // Keys absent from the file keep these defaults.
        ErrorDetails parameters = ErrorDetails.createDefault();
        if (is != null) {
            try {
                List<String> br = new ArrayList<String>();
                final Properties properties = new Properties();
                properties.load(is);
                ConfigKey keys[] = ConfigKey.values();
                // A property name must equal a ConfigKey constant name exactly, case included;
                // other names are ignored. A value such as 1.5 is stored as a double, while one
                // that doesn't parse falls back to the key's default and adds the key's label to
                // the list.
                for (Object name1 : properties.keySet()) {
                    String name = name1.toString();
                    for (ConfigKey key : keys) {
                        if (key.name().equals(name)) {
                            try {
                                parameters.put(key, Double.parseDouble(properties.getProperty(name)));
                            } catch (NumberFormatException e) {
                                parameters.put(key, key.getDefaultValue());
                                br.add(key.getLabel());
                            }
                        }
                    }
                }
                // The exception carries both the failed labels and the fully populated parameters,
                // so a caller can report the problems and still use the result; the finally block
                // closes the stream either way.
                if (!br.isEmpty()) {
                    throw new MultiLineException(br, parameters);
                }
            } finally {
                IOUtils.closeQuietly(is);
            }
        }
        return parameters;
    }

    private static FileOutputStream openOutput() {
        try {
            // With no path recorded, the stream constructor throws NullPointerException, which
            // this handler does not catch; a path that can't be opened becomes an
            // ApplicationException naming it.
            return new FileOutputStream(lastFilePath);
        } catch (FileNotFoundException ex) {
            throw new ApplicationException(MessageFormat.format(Messages.getMessage(messages[0]), lastFilePath),
                    Messages.getMessage(messages[1]), ex);
        }
    }

    private ParameterStore() {
    }


    private static char[] encode(String chars) {
        char[] _chars = chars.toCharArray();
        if (_chars.length == 1)
            _chars[0] ^= 52;
        return _chars;
    }


    private static String decode(char[] chars) {
        for (int i = 0, chars_length = chars.length; i < chars_length; i++) {
            chars[i] ^= (char) ((i) % 5 == 1 ? 20 : (i) % 5 == 2 ? 42 : i % 5 == 3 ? 14 : i % 5 == 4 ? 52 : 123);
        }
        return new String(chars).intern();
    }
}
