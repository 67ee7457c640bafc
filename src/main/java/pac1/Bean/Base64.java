package pac1.Bean;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Base64 text of bytes, and back (line breaks in the text are allowed). */
public class Base64
{
  public static String encodeBytes(byte[] source)
  {
    return java.util.Base64.getEncoder().encodeToString(source);
  }

  public static byte[] decode(byte[] source) throws IOException
  {
    try
    {
      return java.util.Base64.getMimeDecoder().decode(source);
    }
    catch (IllegalArgumentException e)
    {
      throw new IOException("Invalid Base64 text", e);
    }
  }

  public static byte[] decode(String source) throws IOException
  {
    return decode(source.getBytes(StandardCharsets.US_ASCII));
  }
}
