/*
 * Three logging levels: everything, important messages only, or nothing.
 */
package valvavex;

public enum LogLevel {
    ALL, IMPORTANT_ONLY, NONE
}
