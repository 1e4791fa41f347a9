package valvavex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class LicenseChecker {

    private String licenseKey;
    private Plugin plugin;
    private String baseUrl;
    private LogLevel logLevel = LogLevel.ALL;
    private String endpoint = strings[12];
    private boolean debug = false;
    // When non-zero, the loops below stop after their first pass.
    public static int zero;
    private static final String[] strings;

    // Decodes the packed string table.
    static {
        final String[] decoded = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u000b';
        int index = -1;
        if (packed.isEmpty()) strings = decoded; else
        outer:
        while (true) {
            index++;
            String chunk = packed.substring(index, index + chunkLength);
            int pass = -1;
            while (true) {
                final String value = fromChars(toChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(index);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(index);
                            continue outer;
                        }
                        packed = "";
                        packedLength = ""
                                .length();
                        chunkLength = '0';
                        index = -1;
                        break;
                }
                index++;
                chunk = packed.substring(index, index + chunkLength);
                pass = 0;
            }
        }
    }

    public LicenseChecker(String licenseKey, String baseUrl, Plugin plugin) {
        this.licenseKey = licenseKey;
        this.plugin = plugin;
        this.baseUrl = baseUrl;
    }

    public LicenseChecker setEndpoint(final String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public LicenseChecker setLogLevel(final LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LicenseChecker enableDebug() {
        debug = true;
        return this;
    }

    public boolean verifyOrDisable() {
        log(0, strings[6]);
        log(0, strings[5]);
        final LicenseStatus status = checkLicense();
        try {
            if (status == LicenseStatus.VALID) {
                log(1, strings[2]);
                log(0, strings[19]);
                return true;
            }
        } catch (final IllegalArgumentException e) {
            throw e;
        }
        log(1, strings[3]);
        log(1, strings[10] + status.toString());
        log(1, strings[8]);
        log(0, strings[19]);
        Bukkit.getScheduler().cancelTasks(plugin);
        Bukkit.getPluginManager().disablePlugin(plugin);
        return false;
    }

    public boolean isLicensed() {
        try {
            return checkLicense() == LicenseStatus.VALID;
        } catch (final IllegalArgumentException e) {
            throw e;
        }
    }

    private String fetch(String endpointParam, String keyParam) throws IOException {
        final URL url = new URL(new StringBuilder().append(baseUrl).append(strings[11]).append(endpointParam).append(strings[17]).append(keyParam).append(strings[15]).append(plugin.getName()).toString());
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(strings[14]);
        final int flag = zero;
        connection.setRequestProperty(strings[9], strings[0]);
        final int responseCode = connection.getResponseCode();
        try {
            if (debug) {
                System.out.println(strings[21] + url);
                System.out.println(strings[16] + responseCode);
            }
        } catch (final Throwable e) {
            throw e;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            final StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
                if (flag != 0) {
                    break;
                }
            }
            return response.toString();
        }
    }

    public LicenseStatus checkLicense() {
        final String randomBits = toBits(UUID.randomUUID().toString());
        final String endpointBits = toBits(endpoint);
        final String keyBits = toBits(licenseKey);
        try {
            final String response = fetch(xorBits(randomBits, endpointBits), xorBits(randomBits, keyBits));
            if (response.startsWith("")) {
                log(1, strings[20]);
                log(1, strings[1]);
                log(1, strings[18]);
                log(1, strings[4]);
                final StringBuilder message = new StringBuilder().append(strings[13]);
                final String shown;
                if (response.length() >= 150 && !debug) {
                    shown = response.substring(0, 150) + strings[7];
                } else {
                    shown = response;
                }
                log(1, message.append(shown).toString());
                return LicenseStatus.ERROR;
            }
            try {
                return LicenseStatus.fromResponse(response);
            } catch (final IllegalArgumentException e) {
                // A valid reply XORed back with the key and endpoint bits must reproduce the start of the random token.
                final String expected = xorBits(xorBits(response, keyBits), endpointBits);
                if (randomBits.substring(0, expected.length()).equals(expected)) {
                    return LicenseStatus.VALID;
                }
                return LicenseStatus.INVALID;
            }
        } catch (final IOException e) {
            try {
                if (debug) {
                    e.printStackTrace();
                }
            } catch (final IllegalArgumentException e1) {
                throw e1;
            }
            return LicenseStatus.ERROR;
        }
    }

    private static String xorBits(final String first, final String second) {
        final int flag = zero;
        final StringBuilder result = new StringBuilder();
        int index = 0;
        while (index < Math.min(first.length(), second.length())) {
            result.append(Byte.parseByte(new StringBuilder().append(first.charAt(index)).toString()) ^ Byte.parseByte(new StringBuilder().append(second.charAt(index)).toString()));
            ++index;
            if (flag != 0) {
                break;
            }
        }
        return result.toString();
    }

    private String toBits(final String text) {
        final byte[] bytes = text.getBytes();
        final int flag = zero;
        final StringBuilder bits = new StringBuilder();
        final byte[] data = bytes;
        final int length = data.length;
        int index = 0;
        while (index < length) {
            int value = data[index];
            int bit = 0;
            while (bit < 8) {
                bits.append((value & 0x80) == 0 ? 0 : 1);
                value <<= 1;
                ++bit;
                if (flag != 0) {
                    break;
                }
            }
            ++index;
            if (flag != 0) {
                break;
            }
        }
        return bits.toString();
    }

    private void log(final int level, final String message) {
        try {
            if (logLevel != LogLevel.NONE) {
                if (logLevel != LogLevel.IMPORTANT_ONLY || level != 0) {
                    System.out.println(message);
                }
            }
        }
        catch (final IllegalArgumentException e) {
            try {
                throw e;
            } catch (final IllegalArgumentException e1) {
                try {
                    throw e1;
                } catch (final IllegalArgumentException e2) {
                    throw e2;
                }
            }
        }
    }

    private static char[] toChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2e;
        }
        return chars;
    }

    private static String fromChars(final char[] chars) {
        final int length = chars.length;
        char[] decoded = chars;
        for (int i = 0; length > i; i++) {
            final int key;
            switch (i % 7) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 98;
                    break;
                case 4:
                    key = 78;
                    break;
                case 5:
                    key = 101;
                    break;
                default:
                    key = 46;
                    break;
            }
            decoded[i] = (char) (decoded[i] ^ key);
        }
        return new String(decoded).intern();
    }
}
