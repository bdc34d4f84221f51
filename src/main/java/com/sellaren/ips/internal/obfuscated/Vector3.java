/*
 * Three-component double vector interface with arithmetic, projection and matrix-transform
 * operations. The nested Vector3Utils provides static versions of these operations that take the
 * vector as a first, receiver-like argument and build new Vector3Impl results, so inputs are never
 * changed. Several helpers call back into interface methods (scale, dot, subtract, project) on
 * their arguments, so their results follow whatever those implementations do.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Vector3 {
   Vector3 add(Vector3 vec);

   double dot(Vector3 vec);

   double getLength();

   double getX();

   double getY();

   double getZ();

   Vector3 normalize();

   Vector3 project(Vector3 vec);

   Vector3 projectOntoPlane(Vector3 normalVector);

   double scalarProjection(Vector3 vec);

   Vector3 scale(double factor);

   Vector3 square();

   Vector3 subtract(Vector3 vec);

   double sumComponents();

   Vector3 transform(double[] m);

   final class Vector3Utils {
      public static Vector3 add(Vector3 vector, Vector3 vec) {
         Checks.checkNotNullParameter(vector, "this");
         Checks.checkNotNullParameter(vec, "vec");
         return new Vector3Impl(vector.getX() + vec.getX(), vector.getY() + vec.getY(), vector.getZ() + vec.getZ());
      }

      public static double dot(Vector3 vector, Vector3 vec) {
         Checks.checkNotNullParameter(vector, "this");
         Checks.checkNotNullParameter(vec, "vec");
         return vector.getX() * vec.getX() + vector.getY() * vec.getY() + vector.getZ() * vec.getZ();
      }

      public static Vector3 project(Vector3 vector, Vector3 vec) {
         Checks.checkNotNullParameter(vector, "this");
         Checks.checkNotNullParameter(vec, "vec");
         // Scales vec by (vector·vec)/(vec·vec): projecting (2,3,0) onto (1,0,0) gives 2/1, so
         // (2,0,0). A zero vec divides 0 by 0 and yields NaN components.
         return vec.scale(vector.dot(vec) / vec.dot(vec));
      }

      public static Vector3 scale(Vector3 vector, double factor) {
         Checks.checkNotNullParameter(vector, "this");
         return new Vector3Impl(vector.getX() * factor, vector.getY() * factor, vector.getZ() * factor);
      }

      public static Vector3 square(Vector3 vector) {
         Checks.checkNotNullParameter(vector, "this");
         return new Vector3Impl(vector.getX() * vector.getX(), vector.getY() * vector.getY(), vector.getZ() * vector.getZ());
      }

      public static Vector3 subtract(Vector3 vector, Vector3 vec) {
         Checks.checkNotNullParameter(vector, "this");
         Checks.checkNotNullParameter(vec, "vec");
         return new Vector3Impl(vector.getX() - vec.getX(), vector.getY() - vec.getY(), vector.getZ() - vec.getZ());
      }

      public static double sumComponents(Vector3 vector) {
         Checks.checkNotNullParameter(vector, "this");
         return vector.getX() + vector.getY() + vector.getZ();
      }

      public static Vector3 transform(Vector3 vector, double[] m) {
         Checks.checkNotNullParameter(vector, "this");
         Checks.checkNotNullParameter(m, "m");
         // The matrix must hold at least nine entries, or indexing throws
         // ArrayIndexOutOfBoundsException.
         return applyMatrix(vector, m, vector);
      }

      // Multiplies the vector by a row-major 3x3 matrix.
      private static Vector3 applyMatrix(Vector3 vector, double[] matrix, Vector3 source) {
         // For example, the matrix {0,1,0, 1,0,0, 0,0,1} applied to (1,2,3) swaps x and y and
         // gives (2,1,3).
         return new Vector3Impl(matrix[0] * source.getX() + matrix[1] * source.getY() + matrix[2] * source.getZ(), matrix[3] * source.getX() + matrix[4] * source.getY() + matrix[5] * source.getZ(), matrix[6] * source.getX() + matrix[7] * source.getY() + matrix[8] * source.getZ());
      }

      public static Vector3 normalize(Vector3 vector) {
         Checks.checkNotNullParameter(vector, "this");
         // A zero-length vector gives 1/0 = Infinity, and scaling 0 by it yields NaN components.
         return vector.scale(1.0D / vector.getLength());
      }

      public static double getLength(Vector3 vector) {
         Checks.checkNotNullParameter(vector, "this");
         // The length is the square root of the dot product with itself: (3,4,0) gives sqrt(25) =
         // 5.
         return Math.sqrt(vector.dot(vector));
      }

      // Removes the component along the normal vector.
      public static Vector3 projectOntoPlane(Vector3 vector, Vector3 normalVector) {
         Checks.checkNotNullParameter(vector, "this");
         Checks.checkNotNullParameter(normalVector, "normalVector");
         // For example, (1,2,3) with normal (0,0,1) projects to (0,0,3), and subtracting that
         // leaves (1,2,0). The normal need not be unit length, because project divides by its
         // squared length.
         return vector.subtract(vector.project(normalVector));
      }

      public static double scalarProjection(Vector3 vector, Vector3 vec) {
         Checks.checkNotNullParameter(vector, "this");
         Checks.checkNotNullParameter(vec, "vec");
         // Divides by vec's length, not its square, so the result is a signed length: (3,4,0)
         // against (0,2,0) gives 8/2 = 4.
         return vector.dot(vec) / Math.sqrt(vec.dot(vec));
      }
   }
}
