/*
 * Time format enum with a single value and one shared mutable flag.
 */
package valvavex;

public enum TimeFormat {
    SECONDS;

    public static boolean flag;
}
