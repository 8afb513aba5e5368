/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package daldenex.com.haciendarealapp;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="daldenex.com.haciendarealapp.permission.C2D_MESSAGE";
  }
}
