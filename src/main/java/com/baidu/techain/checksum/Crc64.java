/*
 * Computes a table-driven 64-bit CRC of a string's UTF-16LE bytes and returns it in hex. The
 * static initializer fills the 256-entry table once, before any call.
 */
package com.baidu.techain.checksum;

public final class Crc64
{
  private static long[] crcTable;

  // Lookup table for the reflected CRC-64 polynomial
  static
  {
    crcTable = new long[256];
    int i = 0;
    try
    {
      while (i <= 255)
      {
        long value = i;
        for (int j = 0; j < 8; j++)
        {
          // Shift right once per bit, XORing in the polynomial when a 1 drops off the low end;
          // entry 0 stays 0.
          value = (value >>> 1) ^ ((value & 1) != 0 ? -7661587058870466123L : 0L);
        }
        crcTable[i] = value;
        i++;
      }
    }
    catch (Throwable t)
    {
      ErrorHandler.onError();
    }
  }

  public static String crc64Hex(String input)
  {
    // Null or empty input skips hashing and returns "0".
    long crc = 0L;
    if ((input != null) && (input.length() != 0))
    {
      byte[] bytes = null;
      if (input != null)
      {
        // Each char is encoded as two bytes, low byte first
        bytes = new byte[2 * input.length()];
        char[] chars = input.toCharArray();
        int pos = 0;
        for (char c : chars)
        {
          bytes[pos++] = ((byte)(c & 0xFF));
          bytes[pos++] = ((byte)(c >> 8));
        }
      }
      else
      {
        bytes = "".getBytes();
      }
      if (bytes != null)
      {
        // Starts from all ones with no final XOR. The 0xFF mask turns the sign-extended byte into
        // an index; for "A" (bytes 0x41, 0x00) the first index is 0xBE.
        crc = -1L;
        int length = bytes.length;
        for (int i = 0; i < length; i++)
          crc = (crc >>> 8) ^ crcTable[(0xFF & (int)(crc ^ bytes[i]))];
      }
    }
    // No leading zeros, and a negative CRC prints as 16 unsigned hex digits.
    return Long.toHexString(crc);
  }
}
