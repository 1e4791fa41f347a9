package valvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.verifyNoInteractions;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theStartStopsAtTheLicenceCheck() {
        TestServer s = new TestServer();
        assertSame(s.main, Main.getInstance());

        // enabled as the server enables it; the licence check reads its withheld endpoint and stops the start
        Throwable stop = assertThrows(NullPointerException.class, () -> s.main.setEnabled(true));
        // Frame 0 is where the exception arose, so it came from LicenseChecker itself, not from
        // code it calls.
        assertEquals(LicenseChecker.class.getName(), stop.getStackTrace()[0].getClassName());

        // Stopping there leaves nothing registered, nothing scheduled and no session manager.
        verifyNoInteractions(s.pluginManager, s.scheduler);
        assertNull(s.main.getSessionManager());
    }
}
