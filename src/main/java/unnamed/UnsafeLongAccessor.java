/*
 * Reads and writes double, float and boolean values at raw offsets through sun.misc.Unsafe,
 * turning doubles and floats into their long and int bit patterns and using the inherited j, e, i
 * and d accessors. Both variant values run identical code in every method. Booleans are written
 * through x72, which is picked by x72.e, and are read from the aligned int word that holds the
 * byte.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeLongAccessor extends w72 {
   public final int variant;

   public UnsafeLongAccessor(Unsafe unsafe, int variant) {
      super(unsafe);
      this.variant = variant;
   }

   @Override
   public final double a(Object target, long offset) {
      switch (variant) {
         case 0:
            // The value is rebuilt from its raw bits, not converted numerically.
            return Double.longBitsToDouble(j(offset, target));
         default:
            return Double.longBitsToDouble(j(offset, target));
      }
   }

   @Override
   public final void b(Object target, long offset, double value) {
      switch (variant) {
         case 0:
            // doubleToLongBits maps every NaN to one canonical bit pattern, so a stored NaN does
            // not keep its payload; floatToIntBits below does the same for floats.
            e(target, offset, Double.doubleToLongBits(value));
            return;
         default:
            e(target, offset, Double.doubleToLongBits(value));
            return;
      }
   }

   @Override
   public final void c(Object target, long offset, float value) {
      switch (variant) {
         case 0:
            d(target, offset, Float.floatToIntBits(value));
            return;
         default:
            d(target, offset, Float.floatToIntBits(value));
            return;
      }
   }

   @Override
   public final void f(Object target, long offset, boolean value) {
      switch (variant) {
         case 0:
            if (x72.e) {
               x72.e(target, offset, value);
            } else {
               x72.h(target, offset, value);
            }
            return;
         default:
            if (x72.e) {
               x72.e(target, offset, value);
            } else {
               x72.h(target, offset, value);
            }
            return;
      }
   }

   @Override
   public final float g(Object target, long offset) {
      switch (variant) {
         case 0:
            return Float.intBitsToFloat(i(offset, target));
         default:
            return Float.intBitsToFloat(i(offset, target));
      }
   }

   // Reads the byte out of its aligned int word; the shift direction depends on x72.e.
   @Override
   public final boolean h(long offset, Object target) {
      switch (variant) {
         case 0:
            // For offset 13, the word is read at 12 (13 with the low two bits cleared). When x72.e
            // is false the shift is (13 & 3) * 8 = 8 bits; when it is true it is (~13 & 3) * 8 =
            // 16 bits. The byte cast then keeps the low 8 bits and tests them for nonzero.
            return x72.e ? (byte) (x72.c.i(~3L & offset, target) >>> (int) ((~offset & 3L) << 3)) != 0
                  : (byte) (x72.c.i(~3L & offset, target) >>> (int) ((offset & 3L) << 3)) != 0;
         default:
            return x72.e ? (byte) (x72.c.i(~3L & offset, target) >>> (int) ((~offset & 3L) << 3)) != 0
                  : (byte) (x72.c.i(~3L & offset, target) >>> (int) ((offset & 3L) << 3)) != 0;
      }
   }
}
