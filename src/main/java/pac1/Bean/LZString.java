/*
 * Compresses text with an LZW-style phrase dictionary, packing variable-width codes six bits per
 * character into the URI-safe alphabet, and reverses it. The encoder and decoder must widen their
 * codes at the same moments: the encoder tracks this in its state array, and the decoder in
 * enlargeIn and numBits.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** LZ-based compression of text into URI-safe characters, in the format of the lz-string library the UI uses. */
public class LZString
{
  private static final String KEY_STR_URI_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-$";
  private static final int BITS_PER_CHAR = 6;

  private static class BitWriter
  {
    StringBuilder out = new StringBuilder();
    int value = 0;
    int position = 0;

    void write(int bits, int count)
    {
      for (int i = 0; i < count; i++)
      {
        // The first bit written becomes the highest of the six bits in its character, which is the
        // order readBits takes them in with its mask starting at 32.
        value = (value << 1) | (bits & 1);
        bits >>= 1;
        if (position == BITS_PER_CHAR - 1)
        {
          position = 0;
          out.append(KEY_STR_URI_SAFE.charAt(value));
          value = 0;
        }
        else
          position++;
      }
    }
  }

  public static String compressToEncodedURIComponent(String input)
  {
    if (input == null)
      return "";
    Map<String, Integer> dictionary = new HashMap<String, Integer>();
    Set<String> dictionaryToCreate = new HashSet<String>();
    BitWriter writer = new BitWriter();
    String w = "";
    // Codes 0, 1 and 2 are reserved for an 8-bit literal, a 16-bit literal and the end marker, so
    // the first dictionary entry gets code 3 and codes start two bits wide.
    int[] state = {2, 3, 2}; // enlargeIn, dictSize, numBits
    for (int i = 0; i < input.length(); i++)
    {
      String c = String.valueOf(input.charAt(i));
      if (!dictionary.containsKey(c))
      {
        // A new character gets its code at once but is marked as not yet sent, so writePhrase
        // sends it as a literal the first time it is emitted.
        dictionary.put(c, state[1]++);
        dictionaryToCreate.add(c);
      }
      String wc = w + c;
      if (dictionary.containsKey(wc))
        w = wc;
      else
      {
        writePhrase(w, dictionary, dictionaryToCreate, writer, state);
        dictionary.put(wc, state[1]++);
        w = c;
      }
    }
    if (!w.isEmpty())
      writePhrase(w, dictionary, dictionaryToCreate, writer, state);
    // Writes end marker 2 at the current width, then shifts zero bits in until the six-bit group
    // is complete, so the last partial character is flushed.
    writer.write(2, state[2]);
    while (true)
    {
      writer.value <<= 1;
      if (writer.position == BITS_PER_CHAR - 1)
      {
        writer.out.append(KEY_STR_URI_SAFE.charAt(writer.value));
        break;
      }
      writer.position++;
    }
    return writer.out.toString();
  }

  private static void writePhrase(String w, Map<String, Integer> dictionary, Set<String> dictionaryToCreate, BitWriter writer, int[] state)
  {
    if (dictionaryToCreate.remove(w))
    {
      int code = w.charAt(0);
      if (code < 256)
      {
        writer.write(0, state[2]);
        writer.write(code, 8);
      }
      else
      {
        writer.write(1, state[2]);
        writer.write(code, 16);
      }
      enlarge(state);
    }
    else
      writer.write(dictionary.get(w), state[2]);
    enlarge(state);
  }

  private static void enlarge(int[] state)
  {
    // A literal advances the counter twice, once for its own new entry. Example: from {2,3,2} the
    // first literal goes 2→1→0, so the counter resets to 1<<2 = 4 and codes widen to 3 bits, which
    // are the start values the decoder uses.
    if (--state[0] == 0)
    {
      state[0] = 1 << state[2];
      state[2]++;
    }
  }

  public static String decompressFromEncodedURIComponent(String input)
  {
    if (input == null)
      return "";
    // Null input gives "", but empty input gives null.
    if (input.isEmpty())
      return null;
    // Form decoding turns '+' into a space, so spaces are turned back into '+'.
    final String data = input.replace(' ', '+');
    int[] reader = {valueAt(data, 0), 32, 1}; // value, position, index
    List<String> dictionary = new ArrayList<String>();
    // Placeholders for the three reserved codes keep each list position equal to its code.
    for (int i = 0; i < 3; i++)
      dictionary.add(null);
    int enlargeIn = 4;
    int numBits = 3;
    String c;
    switch (readBits(data, reader, 2))
    {
      case 0:
        c = String.valueOf((char) readBits(data, reader, 8));
        break;
      case 1:
        c = String.valueOf((char) readBits(data, reader, 16));
        break;
      default:
        return "";
    }
    dictionary.add(c);
    String w = c;
    StringBuilder result = new StringBuilder(c);
    while (true)
    {
      if (reader[2] > data.length())
        return "";
      int code = readBits(data, reader, numBits);
      if (code == 0 || code == 1)
      {
        dictionary.add(String.valueOf((char) readBits(data, reader, code == 0 ? 8 : 16)));
        code = dictionary.size() - 1;
        enlargeIn--;
      }
      else if (code == 2)
        return result.toString();
      if (enlargeIn == 0)
      {
        enlargeIn = 1 << numBits;
        numBits++;
      }
      String entry;
      if (code < dictionary.size() && dictionary.get(code) != null)
        entry = dictionary.get(code);
      else if (code == dictionary.size())
        entry = w + w.charAt(0);
      else
        return null;
      result.append(entry);
      dictionary.add(w + entry.charAt(0));
      enlargeIn--;
      w = entry;
      if (enlargeIn == 0)
      {
        enlargeIn = 1 << numBits;
        numBits++;
      }
    }
  }

  private static int valueAt(String data, int index)
  {
    // Characters outside the alphabet and positions past the end both read as 0.
    return index < data.length() ? Math.max(KEY_STR_URI_SAFE.indexOf(data.charAt(index)), 0) : 0;
  }

  private static int readBits(String data, int[] reader, int count)
  {
    int bits = 0;
    // Bits come least significant first, and the loop stops once power reaches 1<<count, that is,
    // after count bits.
    for (int power = 1; power != 1 << count; power <<= 1)
    {
      int bit = reader[0] & reader[1];
      reader[1] >>= 1;
      if (reader[1] == 0)
      {
        reader[1] = 32;
        reader[0] = valueAt(data, reader[2]++);
      }
      bits |= (bit > 0 ? 1 : 0) * power;
    }
    return bits;
  }
}
