/*
 * Encrypts and decrypts strings with AES-CBC through AesCipher and Base642. It uses one key, built
 * once in the static initializer from the IV string when that string is 16 characters long, or
 * from a fixed 16-character literal otherwise. Encryption returns the ciphertext as Base64 text,
 * and decryption reverses that. Each method catches its exceptions, prints the stack trace, and
 * returns null, an empty string or the partial result instead of throwing.
 */
package com.brinevik.mbank.util.security;

import java.security.Key;

import com.brinevik.util.Base642;

public final class StringCrypto
{
    /**
     * Shared by every method and assigned only by the static initializer.
     */
    private static Key cipherKey = null;

    static
    {
        // 生成AES密钥
        if (AesCipher.IV.length() != 16)
        {
            // A 16-byte key gives AES-128; the length check keeps a key of any other size from
            // reaching toAesKey.
            cipherKey = AesCipher.toAesKey(("PLACEHOLDERKEY16").getBytes());
        }
        else
        {
            cipherKey = AesCipher.toAesKey(AesCipher.IV.getBytes());
        }
    }

    public static StringBuffer decryptReversed(String paramString)
    {
        byte[] arrayByteTemp = (byte[]) null;
        StringBuffer returnStringBuffer = new StringBuffer();
        try
        {
            String iteratorVar = "";
            //根据返回值进行解码和解密
            while (true)
            {
                // Each round decrypts the current text, keeps its last character and feeds the
                // rest back as the next Base64 input; if round one yields T1 plus "c", T1 yields
                // T2 plus "b", and T2 yields "a", the buffer holds "cba".
                arrayByteTemp = AesCipher
                    .decrypt(Base642.decode(paramString), cipherKey);
                iteratorVar = new String(arrayByteTemp);

                if (iteratorVar.length() == 0)
                {
                    break;
                }

                if (iteratorVar.length() == 1)
                {
                    returnStringBuffer.append(iteratorVar);
                    break;
                }

                returnStringBuffer.append(iteratorVar.substring(iteratorVar
                    .length() - 1));
                paramString = iteratorVar.substring(0, iteratorVar.length() - 1);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Characters were collected last-first, so reversing restores their order; after an
        // exception the partial result is still reversed and returned.
        return returnStringBuffer.reverse();
    }

    public static StringBuffer decryptBuffer(StringBuffer paramString)
    {
        byte[] returnStringBuffer = (byte[]) null;
        StringBuffer returnString = new StringBuffer();
        try
        {
            // 获取密钥并解密
            returnStringBuffer = AesCipher.decrypt(
                Base642.decode(paramString.toString()), cipherKey);
            // Drops the last character of the decrypted text; an empty plaintext makes
            // substring(0, -1) throw, which is caught so the method returns null.
            returnString.append(new String(returnStringBuffer).substring(0,
                new String(returnStringBuffer).length() - 1));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            returnString = null;
        }

        return returnString;
    }

    public static StringBuffer encryptAppend(StringBuffer paramString,
        String address)
    {
        byte[] arrayByte = (byte[]) null;
        // The caller's buffer itself is extended before encrypting, so it stays changed even if
        // encryption then fails.
        paramString.append(address);
        StringBuffer returnString = null;
        try
        {
            // 获取密钥并进行加密
            arrayByte = AesCipher
                .encrypt(paramString.toString().getBytes(), cipherKey);
            returnString = new StringBuffer(Base642.encode(arrayByte));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            returnString = null;
        }
        return returnString;
    }

    public static String encrypt(String paramString)
    {
        String strReturn = "";
        try
        {
            strReturn = Base642
                .encode(AesCipher.encrypt(paramString.getBytes(), cipherKey));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            strReturn = "";
        }
        return strReturn;
    }

    public static String decrypt(String paramString)
    {
        String returnString = null;
        try
        {
            // 获取密钥并解密
            returnString = new String(AesCipher.decrypt(Base642
                .decode(paramString), cipherKey));

        }
        catch (Exception e)
        {
            e.printStackTrace();
            returnString = null;
        }

        return returnString;
    }
}
