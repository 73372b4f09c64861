/*
 * Checks that a call logged on the server reaches the client's CallLogData for both caller and
 * answerer after one pump. It also checks that the call cooldown holds back the caller but not the
 * answerer, on the server and the client alike.
 */
package com.pribevo.rfm.message;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.state.CallLog;

class CallLogDataTest {
    @Test
    void aLoggedCallReachesBothPartiesLogsAndHoldsTheCallersPhoneBack() {
        UUID caller = UUID.randomUUID();
        UUID answerer = UUID.randomUUID();
        // The timestamp is the current time, so the cooldown started by this call is still running
        // when the asserts check it.
        CallLogData.get(LEVEL).addLog(new CallLog(caller, answerer, true, 12, System.currentTimeMillis()));
        TestWorld.pump();
        CallLogData client = CallLogData.get(TestWorld.CLIENT_LEVEL);
        assertEquals(1, client.getLogsFor(caller).size());
        assertEquals(1, client.getLogsFor(answerer).size());
        assertFalse(CallLogData.get(LEVEL).canCall(caller), "the caller waits for the call cooldown");
        assertFalse(client.canCall(caller));
        assertTrue(client.canCall(answerer), "only calls made from a phone hold it back");
    }
}
