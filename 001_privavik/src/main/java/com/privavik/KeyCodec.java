package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KeyCodec {

    private final KeyFactory keyFactory;

    public static int flag;

    private static final String[] strings = {decodeString(toXorChars("")), decodeString(
            toXorChars("")), decodeString(
            toXorChars("")), decodeString(
            toXorChars("")), decodeString(
            toXorChars("")), decodeString(
            toXorChars("")), decodeString(
            toXorChars(""))};

    /**
     * Provides methods for encoding and decoding keys in their default encoded form.
     * The bytes are compatible with X509EncodedKeySpec and PKCS8EncodedKeySpec.
     */
    public KeyCodec() {

        // Grab a factory to convert the byte encoding into a real key.
        try {
            keyFactory = KeyFactory.getInstance(strings[2]);
        } catch (Exception e) {
            throw new RuntimeException(strings[1], e);
        }
    }

    public byte[] encode(Key key) {

        // Get the encoded form of the key.
        return key.getEncoded();
    }

    /**
     * Loads a DER encoded PKCS#8 (Private key) encoded file.
     */
    public PrivateKey loadPrivateKey(File keyFile) {

        try {
            // Load the file into memory.
            byte[] encodedKey = readFile(keyFile);
            // Generate the private key specification.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encodedKey);
            // Generate a Private Key object.
            return keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            throw new RuntimeException(strings[0], e);
        }
    }

    public PublicKey loadPublicKey(File keyFile) {

        // Load the file into memory.
        byte[] encodedKey = readFile(keyFile);
        try {
            // Generate the public key specification.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
            // Generate a Public Key object.
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            flag += (NamedValue2.counter == 0) ? 0 : 1;

            return publicKey;
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(strings[3], e);
        }
    }

    public PrivateKey privateKeyFromBytes(final byte[] encodedKey) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encodedKey);
            return keyFactory.generatePrivate(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(strings[3], e);
        }
    }

    public PublicKey publicKeyFromBytes(final byte[] encodedKey) {
        try {
            // Generate the public key specification.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
            // Generate a Public Key object.
            return keyFactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(strings[3], e);
        }
    }

    public void saveKey(File keyFile, Key key) {
    	
    	int isValid = flag;

        // Write it out as a binary file.
        FileOutputStream keyOut;
        try {
            keyOut = new FileOutputStream(keyFile);
            keyOut.write(key.getEncoded());
            keyOut.flush();
            keyOut.close();
        } catch (IOException e) {
            throw new RuntimeException(String.format(strings[6], keyFile.getAbsolutePath()));
        }
        
        if (isValid != 0)
        	NamedValue2.counter++;
    }

    private byte[] readFile(File inFile) {

    	int isValid = flag;

        // Wrap the input file inside a stream.
        FileInputStream input;
        try {
            input = new FileInputStream(inFile);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(String.format(strings[5],
                                                     inFile.getAbsolutePath()), e);
        }
        // Create a byte Array Stream
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Copy the input into the byte stream.
        try {
            for (int single; (single = input.read()) != -1; ) {
            	byteStream.write(single);
            }

            input.close();
            byteStream.flush();
            if (isValid == 0)
            	byteStream.close();
            
        } catch (IOException e) {
            throw new RuntimeException(strings[4], e);
        }

        return byteStream.toByteArray();
    }
    
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= ',';
        return chars;
    }

    private static String decodeString(char[] c) {
        for (int i = 0; c.length > i; i++) {
            char tmp = c[i];
            char crypt;
            switch (i % 5) {
                case 0:
                    crypt = 'k';
                    break;
                case 1:
                    crypt = 'i';
                    break;
                case 2:
                    crypt = 2;
                    break;
                case 3:
                    crypt = '\'';
                    break;
                default:
                    crypt = ',';
                    break;
            }
            tmp ^= crypt;
            c[i] = tmp;
        }
        return new String(c).intern();
    }
}
