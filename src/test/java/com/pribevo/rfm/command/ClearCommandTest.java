/*
 * Checks that the clearData subcommands empty their stores on the client as well as the server.
 * One test sends a message so the home page shows the Message app's badge, clears messages, and
 * checks that both the contact list and the badge are gone. The other fills the chat, call log and
 * photo stores on the server and shows that the same clears, sent as packets by a non-operator,
 * leave them full. It then runs each clear as the operator and checks the translated feedback and
 * the emptied client stores.
 */
package com.pribevo.rfm.command;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.message.CallLogData;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.packet.CommandPacket;
import com.pribevo.rfm.phone2.PhoneHomeScreen;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.state.CallLog;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.state.PhotoRecord;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

class ClearCommandTest {
    /** Whether the home page shows an unread badge (the Message app's is the only one). */
    private static boolean homeShowsBadge() {
        // Builds and opens a new home page on each call, so the badge reflects the current client
        // state and not a screen left from before.
        PhoneScreen screen = new PhoneScreen(ME.m_20148_(), null, PhoneHomeScreen::new);
        screen.open();
        screen.m_86600_();
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        // Looks for the badge sprite's region among the drawn lines.
        return graphics.drawn.stream().anyMatch(l -> l.contains("phone_widgets.png [110,48 8x8]"));
    }

    private static List<String> feedback(String key) {
        // The command's feedback is a single line, the translated text for the key, so the tests
        // compare whole lists.
        return List.of(Translator.translate(MessageType.COMMAND, key).getString());
    }

    @Test
    void clearingMessagesEmptiesTheListAndTakesTheMessageAppsBadgeAway() throws Exception {
        TestWorld.join("Xavi", false);
        TestWorld.command(ME, "maophone send msg hi Xavi Alice");
        assertTrue(homeShowsBadge());

        TestWorld.command(ME, "maophone clearData msg");
        // Checked on the client level, which shows that the clear reached the client and not just
        // the server's store.
        assertEquals(List.of(), MessageData.get(TestWorld.CLIENT_LEVEL).getContactIds(ME.m_20148_()));
        assertFalse(homeShowsBadge());
    }

    @Test
    void clearDataChatCallLogAndPhotoEmptyTheirStoresOnTheClientToo() throws Exception {
        UUID someone = UUID.randomUUID();
        MessageData.get(LEVEL).addChat(new Message("hello", someone));
        CallLogData.get(LEVEL).addLog(new CallLog(someone, ME.m_20148_(), true, 3, System.currentTimeMillis()));
        PhotoInfoData.getInstance(LEVEL).addTemporary(new PhotoRecord(someone, System.currentTimeMillis()));
        // The same clears sent by a player who is no operator wipe nothing.
        ServerPlayer quinn = TestWorld.join("Quinn", false);
        // Permission level 0, while command() runs its source at level 4, so the packets below
        // take the non-operator path.
        quinn.permissionLevel = 0;
        for (CommandPacket.Command clear : List.of(CommandPacket.Command.globalMsg_clear, CommandPacket.Command.callLog_clear, CommandPacket.Command.photoInfo_clear)) {
            // Handled directly with a context on Quinn's connection, as if the packet had come
            // from his client.
            new CommandPacket(clear).handle(() -> new NetworkEvent.Context(quinn.connection, NetworkDirection.PLAY_TO_SERVER));
        }
        // Pumped so that any work the handlers queued has run before the stores are checked.
        TestWorld.pump();
        assertFalse(MessageData.get(LEVEL).getChats().isEmpty());
        assertFalse(CallLogData.get(LEVEL).getCallLogs().isEmpty());
        assertFalse(PhotoInfoData.getInstance(LEVEL).allPhotos().isEmpty());

        assertEquals(feedback("clear.chat"), TestWorld.command(ME, "maophone clearData chat"));
        assertEquals(feedback("clear.call_log"), TestWorld.command(ME, "maophone clearData callLog"));
        assertEquals(feedback("clear.photo"), TestWorld.command(ME, "maophone clearData photo"));
        assertTrue(MessageData.get(TestWorld.CLIENT_LEVEL).getChats().isEmpty());
        assertTrue(CallLogData.get(TestWorld.CLIENT_LEVEL).getCallLogs().isEmpty());
        assertTrue(PhotoInfoData.getInstance(TestWorld.CLIENT_LEVEL).allPhotos().isEmpty());
    }
}
