package pac1.Bean;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Wraps one RSA cipher: encrypt with a public key, decrypt with the matching private key, for text
 * or whole files.
 */
public class AsymmetricEncryption {

    /**
     * Every method re-initialises this one cipher, so calls on the same instance must not overlap.
     */
    private Cipher cipher;

    public AsymmetricEncryption() throws NoSuchAlgorithmException, NoSuchPaddingException {

        cipher = Cipher.getInstance("RSA");//Transformation of the algorithm

    }

    /**
     * Function to get Private Key for decryption offered by this class
     * 	param filename : Private key file name for decryption
     * 
     */
    public PrivateKey getPrivate(String filename) throws Exception {
        // The file must hold Base64 text of a PKCS#8 private key, not raw key bytes.
        byte[] keyBytes = Files.readAllBytes(new File(filename).toPath());
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(keyBytes));
        KeyFactory kf = KeyFactory.getInstance("RSA");
        
        return kf.generatePrivate(spec);
    }
    public PrivateKey getPrivateKeyByStringKey(String keySting) throws Exception {
        // The string must be Base64 text of a PKCS#8 private key.
        byte[] keyBytes = keySting.getBytes();
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(keyBytes));
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePrivate(spec);
    }

    /**
     * Function to get Public Key for encryption offered by this class
     * 	param filename : Public key file name for encyption
     * 
     */
    public PublicKey getPublic(String filename) throws Exception {
        byte[] keyBytes = Files.readAllBytes(new File(filename).toPath());
        // The file must hold Base64 text of an X.509 public key.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(keyBytes));
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }
     public PublicKey getPublicKeyByStringKey(String keySting) throws Exception {
        // The string must be Base64 text of an X.509 public key.
        byte[] keyBytes = keySting.getBytes();
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(keyBytes));
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }

    public void encryptFile(byte[] input, File output, PublicKey key)
            throws IOException, GeneralSecurityException {
        // A single doFinal is one RSA block, so input must fit the key less padding. With the
        // usual default padding and a 2048-bit key, that is 256 - 11 = 245 bytes.
        this.cipher.init(Cipher.ENCRYPT_MODE, key);//Cipher instance is initialized for encryption
        writeToFile(output, this.cipher.doFinal(input));//encrypted byte array is written in a output file

    }

    public void decryptFile(byte[] input, File output, PrivateKey key)
            throws IOException, GeneralSecurityException {
        this.cipher.init(Cipher.DECRYPT_MODE, key);//Cipher instance is initialized for decryption
        writeToFile(output, this.cipher.doFinal(input));//decrypted byte array is written in a output file
    }

    private void writeToFile(File output, byte[] toWrite)
            throws IllegalBlockSizeException, BadPaddingException, IOException {

        // An existing output file is overwritten, not appended to.
        FileOutputStream fos = new FileOutputStream(output);//file to be written is passed as argument
        fos.write(toWrite);//byte array of the file to be written
        fos.flush();//to ensure that data is saved
        fos.close();//file closed

    }

    public String encryptText(String msg, PublicKey key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            UnsupportedEncodingException, IllegalBlockSizeException,
            BadPaddingException, InvalidKeyException {
        this.cipher.init(Cipher.ENCRYPT_MODE, key);//Cipher instance is initialized for encryption
        // Text goes through UTF-8 then Base64 so the result travels as a string; decryptText
        // undoes both steps in reverse.
        return Base64.encodeBytes(
                cipher.doFinal(msg.getBytes("UTF-8")));

    }

    public String decryptText(String msg, PrivateKey key)
            throws InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, IOException {
        this.cipher.init(Cipher.DECRYPT_MODE, key);//Cipher instance is initialized for decryption
        return new String(cipher.doFinal(Base64.decode(msg)), "UTF-8");
    }

    public byte[] getFileInBytes(File f) throws IOException {
        FileInputStream fis = new FileInputStream(f);//File stream is initialized
        try {
            // The file length is cast to int, so the buffer is sized for files under 2 GB.
            byte[] fbytes = new byte[(int) f.length()];//Byte array of file to be stored
            new DataInputStream(fis).readFully(fbytes);//read file into bytes[]
            return fbytes;//return byte array of the file
        } finally {
            fis.close();//close the stream
        }
    }

    /**
     * Demo: a round trip with a key pair read from files, then decryption of a stored ciphertext
     * with the same private key.
     */
    public static void main(String[] args) throws Exception {
        AsymmetricEncryption crypt = new AsymmetricEncryption();  
         
         PrivateKey decryptKey= crypt.getPrivate("E:\\javascript\\jsencrypt-master\\privateKey");
        String encryptedString = crypt.encryptText("Asymmetric Cryptography is powerful and secure.",crypt.getPublic("E:\\javascript\\jsencrypt-master\\publicKey"));//message encrypted from public key
        String decryptedString = crypt.decryptText(encryptedString, decryptKey);//message decrypted from private key
        System.out.println("encrypted_msg = " + encryptedString);
        System.out.println("decrypted_msg = " + decryptedString);
        System.out.println("2nd Example decriptMsg = " + crypt.decryptText("SJuyyus2/0oBVThraLUCQLtmC25zQSNRlG9yFNzSpHULR9XE28dW59i9gNyZAOcMPrTZI4H9f1N34oat9IfxrSIgHE8ulIjbVzTPsncL2KKQA0S0DCfLzFihzetrlFAbU9O9Fo0D+rHPqPe5XCQy9ux4WLwTaXFKgvnaWkf/I2I=", decryptKey));

    }

}
