package ir.tapsell.plus;

/**
 * Tells whether an ad network's library is on the classpath, so an adapter can run without it.
 */
public class ClassAvailability {
    public static boolean isAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
