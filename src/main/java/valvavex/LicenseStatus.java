package valvavex;

/**
 * Parsed from a reply string by exact, case-sensitive constant name.
 */
public enum LicenseStatus {
    VALID, INVALID, ERROR;

    // any other reply throws IllegalArgumentException
    public static LicenseStatus fromResponse(String response) {
        return valueOf(response);
    }
}
