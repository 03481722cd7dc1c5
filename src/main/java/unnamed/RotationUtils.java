package unnamed;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

public abstract class RotationUtils extends NumbersBase {
   @SinceKotlin(version = "1.6")
   @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
   public static final byte rotateLeft(byte $this$rotateLeft, int bitCount) {
      // Only the low 3 bits count, so a count of 9 acts like 1, and -1 acts like a right rotate by
      // 1.
      int shift = bitCount & 7;
      // The 255 mask stops sign bits from shifting in. Example: 0x81 rotated left by 1 gives 0x03.
      return (byte)(($this$rotateLeft & 255) >>> (8 - shift) | $this$rotateLeft << shift);
   }

   @SinceKotlin(version = "1.6")
   @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
   public static final byte rotateRight(byte $this$rotateRight, int bitCount) {
      int shift = bitCount & 7;
      return (byte)(($this$rotateRight & 255) >>> shift | $this$rotateRight << (8 - shift));
   }

   @SinceKotlin(version = "1.6")
   @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
   public static final short rotateLeft(short $this$rotateLeft, int bitCount) {
      // Same as the byte version, but with a 4-bit count and a 16-bit mask.
      int shift = bitCount & 15;
      return (short)(($this$rotateLeft & '\uffff') >>> (16 - shift) | $this$rotateLeft << shift);
   }

   @SinceKotlin(version = "1.6")
   @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
   public static final short rotateRight(short $this$rotateRight, int bitCount) {
      int shift = bitCount & 15;
      return (short)(($this$rotateRight & '\uffff') >>> shift | $this$rotateRight << (16 - shift));
   }

}
