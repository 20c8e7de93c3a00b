/*
 * Sends a user's credentials to a fixed URL over HTTP and turns the text reply into a
 * SourceProvider. The first line of the reply is mapped through Validator.getExpectedMessages() to
 * a Handle. When a second line is present, it is carried along as the name in a NamedResource. Any
 * I/O failure returns the CONNECTION_FAILED handle instead of throwing.
 */
package com.privavik;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;

public class HttpRemoteClient implements RemoteClient {
    private final URL url;

    public HttpRemoteClient(final URL url) {
        this.url = url;
    }

    @Override
    public SourceProvider request(String user, String password) {
        try {
            final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // String.valueOf turns a null user into the text "null", and the password is appended
            // directly after the user.
            StringBuilder authentication = new StringBuilder(String.valueOf(user)).append("").append(password);
            // The header name and the value prefix come from encodedStrings; the credentials
            // follow, Base64-encoded from their bytes in the platform default charset.
            urlConnection.addRequestProperty(encodedStrings[1], encodedStrings[0] + new String(Base64.encodeBase64(authentication.toString().getBytes())));
            // Connecting and reading each wait at most 60 seconds; a timeout is an IOException, so
            // the catch below turns it into CONNECTION_FAILED.
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);
            urlConnection.connect();

            List<String> response = IOUtils.readLines(urlConnection.getInputStream());
            // A reply of exactly one line gives a bare HandleSource; two or more lines give a
            // NamedResource named by the second line, and any later lines are ignored.
            return response.size() == 1
                    ? new HandleSource((Handle) Validator.getExpectedMessages().get(response.get(0)))
                    : new NamedResource((Handle) Validator.getExpectedMessages().get(response.get(0)), response.get(1));
        } catch (IOException e) {
            return new HandleSource(Handle.CONNECTION_FAILED);
        }
    }

    private final static String[] encodedStrings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    // First step of the XOR decoding of the obfuscated strings.
    private static char[] decodeChars(String s) {
        final char[] chars = s.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 0x62;
        }

        return chars;
    }

    // Second step: XORs each char with a key repeating every five chars.
    private static String decodeString(char[] chars) {
        final int length = chars.length;

        for (int i = 0; i < length; ++i) {
            char c = chars[i];
            char mask;
            switch (i % 5) {
                case 0:
                    mask = (char) 118;
                    break;
                case 1:
                    mask = (char) 6;
                    break;
                case 2:
                    mask = (char) 91;
                    break;
                case 3:
                    mask = (char) 63;
                    break;
                default:
                    mask = (char) 98;
                    break;
            }

            chars[i] = (char) (c ^ mask);
        }

        return new String(chars).intern();
    }
}
