/*
 * Decrypts a fixed hex-encoded ciphertext with AES and returns it as a string, storing the key
 * bytes in a static field on each call.
 */
package ads.view;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesStringDecryptor {
    public static byte[] key;

    // Decrypts the embedded hex-encoded ciphertext with the static AES key.
    public static String decrypt() throws Exception {
        key = "YOUR_16_BYTE_KEY".getBytes();
        int i;
        String encrypted = "AE92C56D847C4AE679F6B71036C2DA5662982E5AF8741A0D63AAFD5CA689DB6CD0D4B563F4B4A6CE33F9132F0190116A";
        byte[] bytes = new byte[encrypted.length() / 2];
        for (i = 0; i < bytes.length; i++) {
            // Each pair of hex digits becomes one byte, and byteValue wraps values above 127, so
            // FF gives -1; the 96 digits give 48 bytes.
            bytes[i] = Integer.valueOf(encrypted.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        Key keySpec = new SecretKeySpec(key, "AES");
        // Plain "AES" leaves mode and padding to the provider default, and doFinal throws if the
        // data does not fit them.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return new String(cipher.doFinal(bytes));
    }
}
