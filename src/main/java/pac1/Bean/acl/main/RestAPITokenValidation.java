/*
 * Checks an encrypted REST token when the SecureExtRestCalls config value is 1. validateInputs
 * returns null on success or when the check is off, and an error message otherwise.
 * decryptgeneratedToken decrypts with the private key under .EncryptionKeyPair and expects three
 * '_'-separated fields, the third being an expiry time in epoch milliseconds. It returns 0 or one
 * of the 700x codes, which getErrorMessageForToken turns into text.
 */
package pac1.Bean.acl.main;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import pac1.Bean.AsymmetricEncryption;
import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;

public class RestAPITokenValidation {
	private static String className = "RestAPITokenValidation"; 
	public static final int ENCRYPTION_KEY_NOT_PRESENT = 7001;
	public static final int ERROR_IN_TOKEN_VALIDATION = 7002;
	public static final int TOKEN_IS_INVALID = 7003;
	public static final int TOKEN_EXPIRATION = 7004;
	public static final int TOKEN_NOT_PRESENT = 7005;
	public static final int TOKEN_PASSWORD_INVALID = 7006;
	public static final int TOKEN_USERNAME_INVALID = 7007;

	/**
	 * A missing config value counts as 0 (off). A null token makes trim throw, and that is
	 * reported as the generic validation error message.
	 */
	public static String validateInputs(String token , boolean isAbsoluteURL) {
		try {	
			
			if(ModuleDebugLevel.commonLogs > 1)
			Log.debugLogAlways(className, "decryptgeneratedToken", "", "", "SecureExtRestCalls: "+Config.getIntValue("SecureExtRestCalls"));
			
			int secureExtRestCalls = 0;
			if(Config.getIntValue("SecureExtRestCalls")!= null){
			secureExtRestCalls = Integer.parseInt(Config.getIntValue("SecureExtRestCalls")); // 0 -> Disable, 1 -> Enable
			}

			if(secureExtRestCalls != 1){
				return null;
			}
			int result = decryptgeneratedToken(token.trim() , isAbsoluteURL);
			if((result == 0))
				return null;

			String errMessage = getErrorMessageForToken(result);
			return errMessage;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "decryptgeneratedToken", "", "", "Exception occurs while decrypt generated Token" , ex);
			return "Error occur while validate token.";
		} 
	}

	/**
	 * URL-decodes the token first for absolute URLs, so "%2B" becomes "+" and a literal "+"
	 * becomes a space.
	 */
	public static int decryptgeneratedToken(String tokenGenerated , boolean isAbsoluteURL) {
		try {	
			if (isAbsoluteURL) {
				return decryptgeneratedToken(URLDecoder.decode(tokenGenerated, StandardCharsets.UTF_8.toString()));
			}
			return decryptgeneratedToken(tokenGenerated);
		} catch (Exception e) { 
			Log.stackTraceLog(className, "decryptgeneratedToken", "", "", "Exception occurs while decrypt generated Token" , e);
			return ERROR_IN_TOKEN_VALIDATION;
		} 
	}
	/**
	 * Only the third field is checked: for "a_b_5000", a current time of 4000 gives 0 and 6000
	 * gives 7004. A non-numeric third field throws and gives 7002.
	 */
	public static int decryptgeneratedToken(String tokenGenerated) {
		int result = 0; 
		try {	
			AsymmetricEncryption encryption = null;
			if(tokenGenerated == null)
				return TOKEN_NOT_PRESENT;

			String keyPairPath = Config.getWorkPath() + "/webapps/sys/config/.EncryptionKeyPair";

			File keyPair = new File(keyPairPath);
			File keyFile = new File(keyPairPath + "/.privateKey");
			// Both the key directory and its .privateKey file must exist, otherwise 7001 is
			// returned.
			if (keyPair.exists() && keyFile.exists()) {
				encryption = new AsymmetricEncryption();
				String decryptedText = encryption.decryptText(tokenGenerated, encryption.getPrivate(keyPairPath + "/.privateKey"));

				if(decryptedText == null){
					return TOKEN_IS_INVALID;
				}else{
					if(ModuleDebugLevel.commonLogs > 1)
					Log.debugLogAlways(className, "decryptgeneratedToken", "", "", " token decrypted");

					String[] fields = decryptedText.split("_");
					if(fields.length != 3){
						return TOKEN_IS_INVALID;
					}
					long currentTime=System.currentTimeMillis();
					long totalExpirationTime= Long.parseLong(fields[2]);
					if(ModuleDebugLevel.commonLogs > 1)
					Log.debugLogAlways(className, "decryptgeneratedToken", "", "", " currenttime : " + currentTime + " totalexpirationtime : "+totalExpirationTime);
					if(totalExpirationTime > currentTime){
						result = 0;
					}
					else {
						return TOKEN_EXPIRATION;
					}
				}
			} else {
				return ENCRYPTION_KEY_NOT_PRESENT;
			}

		} catch (Exception ex) {
			// Any exception during validation is reported as a validation error.
			Log.stackTraceLog(className, "decryptgeneratedToken", "", "", "Exception occurs while decrypt generated Token" , ex);
			return ERROR_IN_TOKEN_VALIDATION;
		} 
		return result;
	}
	/**
	 * Codes without a case, including 0, map to the default "Token is invalid" text.
	 */
	public static String getErrorMessageForToken(int errorCode) {
		String errorMessage = "Token is invalid";
		switch (errorCode) {
		case (ENCRYPTION_KEY_NOT_PRESENT):
			errorMessage = "Decryption Key is not present";
			break;
		case (ERROR_IN_TOKEN_VALIDATION):
			errorMessage = "Error occur while validate token.";
			break;
		case (TOKEN_IS_INVALID):
			errorMessage = "Token is invalid . Please provide valid token to perform operation";
			break;
		case (TOKEN_EXPIRATION):
			errorMessage = "Token has been expired Please generate new token to perform further operations";
			break;
		case (TOKEN_NOT_PRESENT):
			errorMessage = "Please provide authentication token to verify this rest call.";
			break;
		case (TOKEN_PASSWORD_INVALID):
			errorMessage = "The authentication token could not verify the password. This may be due to user has changed the password ";
			break;            
		case (TOKEN_USERNAME_INVALID):
			errorMessage = "This authentication token could not verify the bearer. This may be due to  user does not exist ";
			break;
		}
		return errorMessage;
	}

	public static void main(String[] args) {
		Scanner scan = new Scanner(System.in);
		System.out.print("Please Enter valid token.\n");
		// take the input
		String input = scan.nextLine();

		// Runs the full check with URL decoding, as for an absolute URL, and prints the message or
		// "Success.".
		String result = validateInputs(input , true); 
		if(result != null){
			System.out.println("Error: " + result);
		} else { 
			System.out.println("Success.");
		}
	}
}
