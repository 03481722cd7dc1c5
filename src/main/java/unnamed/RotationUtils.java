/*
 * Rotates the bits of bytes and shorts left or right within their own width.
 */
package unnamed;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

public abstract class RotationUtils extends NumbersBase {
   @SinceKotlin(version = "1.6")
   @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
   public static final byte rotateLeft(byte value, int bitCount) {
      // Masking the count with 7 maps any int, negatives included, into 0 to 7. For example, -1
      // becomes 7, so rotating left by -1 is the same as rotating right by 1. A count of 0 returns
      // the value unchanged. Rotating 0x81 left by 1 gives 0x03.
      int shift = bitCount & 7;
      return (byte)((value & 255) >>> (8 - shift) | value << shift);
   }

   @SinceKotlin(version = "1.6")
   @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
   public static final byte rotateRight(byte value, int bitCount) {
      int shift = bitCount & 7;
      return (byte)((value & 255) >>> shift | value << (8 - shift));
   }

   @SinceKotlin(version = "1.6")
   @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
   public static final short rotateLeft(short value, int bitCount) {
      int shift = bitCount & 15;
      // The & 0xFFFF keeps sign-extended bits out of the unsigned shift, and the cast keeps the
      // low 16 bits. For example, rotateRight of 0x0001 by 1 gives 0x8000, which reads as -32768.
      return (short)((value & 0xFFFF) >>> (16 - shift) | value << shift);
   }

   @SinceKotlin(version = "1.6")
   @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
   public static final short rotateRight(short value, int bitCount) {
      int shift = bitCount & 15;
      return (short)((value & 0xFFFF) >>> shift | value << (16 - shift));
   }

}
