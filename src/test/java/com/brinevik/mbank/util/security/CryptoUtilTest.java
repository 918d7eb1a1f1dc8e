package com.brinevik.mbank.util.security;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The request body CryptoUtil makes with the shipped certificate opens with the bank's private key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoUtilTest {

    @Test
    public void bodyDecryptsWithTheServersPrivateKey() throws Exception {
        StringBuilder json = new StringBuilder("{\"LANGUAGE\":\"0\",\"NAME\":\"陳大文\"");
        for (int i = 0; i < 20; i++) {
            json.append(",\"K").append(i).append("\":\"value ").append(i).append('"');
        }
        String source = json.append('}').toString();

        String hex = CryptoUtil.encrypt(RuntimeEnvironment.getApplication(), source);

        RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Files.readAllBytes(Paths.get("stubs/server/bank-private-key.der"))));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        int block = key.getModulus().bitLength() / 8;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += block) {
            plain.write(cipher.doFinal(bytes, i, block));
        }
        assertEquals(source, plain.toString("UTF-8"));
    }
}
