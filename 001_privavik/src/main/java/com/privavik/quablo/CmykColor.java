/*
 * Represents a four-component colour (cyan, magenta, yellow, black, each expected in 0..1) on top
 * of DoubleVector's value array. getData turns it into three channel bytes with the subtractive
 * formula (1 - k) * (1 - component). getName renders those bytes as hex digits. isEnabled and
 * isVisible test thresholds on the components. The pattern used by toString is built once at class
 * load by the two private char helpers.
 */
package com.privavik.quablo;

import java.text.MessageFormat;

public final class CmykColor extends DoubleVector
{
    private static final String FORMAT_PATTERN = xorDecode(toXorChars(""));   
    /**
     * Indices into getValues(), in the same order as the constructor arguments.
     */
    private static final int CYAN = 0;
    private static final int MAGENTA = 1;
    private static final int YELLOW = 2;
    private static final int BLACK = 3;

    public CmykColor(double c, double m, double y, double k)
    {
        super(c, m, y, k);
    }

    @Override
    public ColorSpace2 getSettings()
    {
        return ColorSpace2.CMYK;
    }

    @Override
    public boolean isEnabled()
    {
        // True only for near-pure black: cyan, magenta and yellow each below 0.01 and black above
        // 0.99, e.g. (0, 0, 0, 1).
        if(getValues()[CYAN]<0.01 && getValues()[MAGENTA]<0.01 && getValues()[YELLOW]<0.01 && getValues()[BLACK]>0.99)
            return true;
        else
            return false;
    }

    @Override
    public boolean isVisible()
    {
        // Only the black component counts: 0.1 gives true, 0.2 or more gives false.
        if(getValues()[BLACK]<0.2) 
            return true;
        else
            return false;
    }

    @Override
    public String getName()
    {
        byte[] bytes = getData();
        // Each of the three bytes from getData becomes hex text through toPaddedHex, appended in
        // channel order.
        return new StringBuilder(String.valueOf(toPaddedHex(bytes[0]))).append(toPaddedHex(bytes[1])).append(toPaddedHex(bytes[2])).toString();
    }

    @Override
    public byte[] getData()
    {
        double[] values = getValues();
        double[] ds = new double[]{0, 0, 0};
        // With fewer than four values all three channels stay 0.
        if(values.length>=4)
        {
            // Example: c=0.5, m=0, y=0, k=0.2 gives d=0.8 and channels 0.4, 0.8, 0.8, which
            // clampToBytes turns into 102, 204, 204.
            double d = 1 - values[BLACK];
            ds[CYAN] = d * (1 - values[CYAN]);
            ds[MAGENTA] = d * (1 - values[MAGENTA]);
            ds[YELLOW] = d * (1 - values[YELLOW]);
        }
        return clampToBytes(ds);
    }

    @Override
    public String toString()
    {
        final boolean debug = debugMode;
        double[] values = getValues();
        // The components are passed to MessageFormat in c, m, y, k order as the pattern's
        // arguments.
        String s = MessageFormat.format(FORMAT_PATTERN, values[CYAN], values[MAGENTA], values[YELLOW], values[BLACK]).replace("", "");
        if(NamedValue2.counter!=0)
            debugMode = !debug;
        return s;
    }

    private byte[] clampToBytes(double[] values)
    {
        // Clamps each entry in place to 0..1, scales by 255 and truncates; Java bytes are signed,
        // so 1.0 becomes 255 and is stored as -1.
        byte[] bytes = new byte[values.length];
        for(int i = 0; i<values.length; i++)
        {
            if(values[i]>1)
                values[i] = 1;
            if(values[i]<0) 
                values[i] = 0;
            bytes[i] = (byte) (values[i] * 255);
        }
        return bytes;
    }
    
    // XOR-decodes a string constant
    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        // A one-character input has that character XORed with 0x5A here, before xorDecode applies
        // its own position key as well.
        if(chars.length == 1)
            chars[0] = (char) (chars[0] ^ 0x5A);
        return chars;
    }

    private static String xorDecode(char[] chars)
    {
        // Each character is XORed with a key chosen by its index modulo 5; intern returns the
        // pooled instance of the result.
        for(int i = 0, k = chars.length; i < k; i++)
        {
            switch(i % 5)
            {
                case 1:
                    chars[i] = (char) (chars[i] ^ 0x18);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 0x1a);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 0x11);
                    break;
                case 4:
                    chars[i] = (char) (chars[i] ^ 0x5a);
                    break;
                case 0:
                    chars[i] = (char) (chars[i] ^ 0x2d);
                    break;
                default:
            }
        }
        return new String(chars).intern();
    }
}
