/*
 * Encodes bytes to standard Base64 text and decodes it back, using its own alphabet table and
 * character mapping. encode packs each three bytes into 24 bits and emits four characters, adds a
 * space after every fifteenth group, and pads a trailing one or two bytes with "=". decodeTo skips
 * characters at or below space between groups, converts each four-character group through
 * decodeChar, and stops at the first "=" padding. A character outside the alphabet raises a
 * RuntimeException.
 */
package com.brinevik.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base642
{
    /** Class private variables */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
        .toCharArray(); // Alphabeth map

    // Decodes characters in the Base-64 alphabet.
    private static int decodeChar(char paramChar)
    {
        int j = -1;
        if ((paramChar >= 'A') && (paramChar <= 'Z'))
        {
            j = paramChar - 'A';
        }
        else if ((paramChar >= 'a') && (paramChar <= 'z'))
        {
            j = 26 + (paramChar - 'a');
        }
        else if ((paramChar >= '0') && (paramChar <= '9'))
        {
            j = 52 + (paramChar - '0');
        }
        else
        {
            switch (paramChar)
            {
            case '+':
                j = 62;
                break;
            case '/':
                j = 63;
                break;
            // "=" maps to zero so a padded group still sums to a value; decodeTo checks for "="
            // itself to limit how many bytes it writes.
            case '=':
                j = 0;
                break;
            default:
                throw new RuntimeException("unexpected code: " + paramChar);
            }

        }

        return j;
    }

    // Encodes to BASE64 string.
    public static String encode(byte[] paramArrayOfByte)
    {
        String returnEncodeString = (String) (null);
        int shift2 = 0;
        // 3n/2 is only the initial capacity; the buffer grows if spaces push the output past it.
        StringBuffer localStringBuffer = new StringBuffer(
            (3 * paramArrayOfByte.length) / 2);
        // remain is the last index where a full group can start; for 7 bytes it is 4, so groups
        // start at 0 and 3 and the loop leaves by3pos at 6, one byte short of the end; an empty
        // array gives an empty string.
        int remain = paramArrayOfByte.length - 3;

        int by3pos = 0;
        for (; by3pos <= remain;)
        {
            // Masking with 0xFF stops sign extension, so byte -1 contributes 0xFF rather than
            // 0xFFFFFFFF.
            int by24num = (paramArrayOfByte[by3pos] & 0xFF) << 16
                | (paramArrayOfByte[(by3pos + 1)] & 0xFF) << 8
                | paramArrayOfByte[(by3pos + 2)] & 0xFF;

            localStringBuffer.append(ALPHABET[(by24num >> 18 & 0x3F)]);
            localStringBuffer.append(ALPHABET[(by24num >> 12 & 0x3F)]);
            localStringBuffer.append(ALPHABET[(by24num >> 6 & 0x3F)]);
            localStringBuffer.append(ALPHABET[(by24num & 0x3F)]);
            by3pos += 3;

            // shift2 counts groups since the last space, so the space follows the 15th group,
            // every 60 characters.
            if (shift2 < 14)
            {
                ++shift2;
            }
            else
            {
                shift2 = 0;
                localStringBuffer.append(" ");
            }

        }

        // Two bytes remain: 16 bits give three characters and one "=".
        if (by3pos == -2 + (paramArrayOfByte.length + 0))
        {
            int by16num = (paramArrayOfByte[by3pos] & 0xFF) << 16
                | (paramArrayOfByte[(by3pos + 1)] & 0xFF) << 8;
            localStringBuffer.append(ALPHABET[(by16num >> 18 & 0x3F)]);
            localStringBuffer.append(ALPHABET[(by16num >> 12 & 0x3F)]);
            localStringBuffer.append(ALPHABET[(by16num >> 6 & 0x3F)]);
            localStringBuffer.append("=");
        }
        else if (by3pos == -1 + (paramArrayOfByte.length + 0))
        {
            // One byte remains: 8 bits give two characters and "==".
            int by8num = (paramArrayOfByte[by3pos] & 0xFF) << 16;
            localStringBuffer.append(ALPHABET[(by8num >> 18 & 0x3F)]);
            localStringBuffer.append(ALPHABET[(by8num >> 12 & 0x3F)]);
            localStringBuffer.append("==");
        }

        returnEncodeString = localStringBuffer.toString();

        return returnEncodeString;
    }

    // Decodes to byte array.
    private static void decodeTo(String paramString, OutputStream paramOutputStream)
        throws IOException
    {
        int decodeWordBefore = 0;
        int decodeWordNow = paramString.length();

        while (true)
        {
            // Whitespace is skipped only at group boundaries; a space inside a group reaches
            // decodeChar and throws.
            if ((decodeWordBefore < decodeWordNow)
                && (paramString.charAt(decodeWordBefore) <= ' '))
            {
                ++decodeWordBefore;
                continue;
            }
            if (decodeWordBefore == decodeWordNow)
            {
                break;
            }

            // Each group needs four characters; a shorter trailing group makes charAt throw
            // StringIndexOutOfBoundsException, which decode does not catch.
            int val = (decodeChar(paramString.charAt(decodeWordBefore)) << 18)
                + (decodeChar(paramString.charAt(decodeWordBefore + 1)) << 12)
                + (decodeChar(paramString.charAt(decodeWordBefore + 2)) << 6)
                + decodeChar(paramString.charAt(decodeWordBefore + 3));

            paramOutputStream.write(0xFF & val >> 16);

            // "=" in the third position means the group carried one byte; "QQ==" gives val
            // 0x410000 and writes only 0x41.
            if (paramString.charAt(decodeWordBefore + 2) == '=')
            {
                break;
            }

            paramOutputStream.write(0xFF & val >> 8);

            // "=" in the fourth position means the group carried two bytes.
            if (paramString.charAt(decodeWordBefore + 3) == '=')
            {
                break;
            }

            paramOutputStream.write(0xFF & val);
            decodeWordBefore += 4;
        }

    }

    // Decodes from BASE64 string to byte array.
    public static byte[] decode(String paramString)
    {
        byte[] arrayByteTemp = (byte[]) (null);
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        try
        {
            decodeTo(paramString, localByteArrayOutputStream);
        }
        catch (IOException localIOException)
        {
            // The IOException becomes an unchecked exception with no cause attached, so decode
            // declares no checked exceptions.
            throw new RuntimeException();
        }
        arrayByteTemp = localByteArrayOutputStream.toByteArray();
        try
        {
            localByteArrayOutputStream.close();
        }
        catch (IOException localIOException)
        {
            System.err.println("Error while decoding BASE64: "
                + localIOException.toString());
        }
        return arrayByteTemp;
    }
}
