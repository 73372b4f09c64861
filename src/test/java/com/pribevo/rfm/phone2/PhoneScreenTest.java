/*
 * Checks phone screen behaviour on the client with calls switched off for the whole class. It
 * covers unlocking to the home grid, the edit box length cap, contact search, a ringing call
 * taking over the page and handing it back, a refused call with its toast, and read marking. setUp
 * runs once: it joins Dave, fills the records and empties the client's synced call list. Each test
 * opens its own screen through Phones.open, which ticks past the slide-in.
 */
package com.pribevo.rfm.phone2;

import static com.pribevo.rfm.phone2.Phones.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.call.CallScreen;
import com.pribevo.rfm.call.CallState;
import com.pribevo.rfm.chat2.ContactChatPage;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.contacts.ContactInfoPage;
import com.pribevo.rfm.contacts.ContactsPage;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.phone.PhoneWidget;
import com.pribevo.rfm.state.CallRecord;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.widget.SpriteTextButton;

import net.minecraft.client.gui.GuiGraphics;

class PhoneScreenTest {
    /**
     * Set once in setUp and used by every test as the contact, the caller and the message sender.
     */
    static UUID dave;

    @BeforeAll
    static void setUp() {
        dave = TestWorld.join("Dave", false).m_20148_();
        Phones.setUp();
        Phones.setClientCalls();
        // Calls stay off for every test here, which hides the Call app and makes any placed call
        // fail.
        PhoneCallManager.setClientCallActive(false);
    }

    @Test
    void slidingTheLockCardUpUnlocksTheHomeGridWhichLeavesOutTheCallAppWhileCallsAreOff() {
        PhoneScreen screen = Phones.open(null);
        assertInstanceOf(PhoneLockScreen.class, screen.page);
        PhoneWidget card = (PhoneWidget) screen.m_6702_().stream().filter(w -> w instanceof PhoneWidget).findFirst().orElseThrow();
        // Scrolling the lock card to its maximum does what dragging it fully up does; the next
        // tick switches to the home page.
        card.setScrollAmount(card.getMaxScroll());
        screen.m_86600_();
        assertInstanceOf(PhoneHomeScreen.class, screen.page);
        assertFalse(screen.page instanceof PhoneLockScreen);
        // Nine app buttons remain because the Call app is left out while calls are off.
        assertEquals(9, screen.m_6702_().stream().filter(w -> w instanceof SpriteTextButton).count(), "ten apps less the Call app");
    }

    @Test
    void aFullEditBoxRefusesMoreTypingButStillTakesBackspace() {
        PhoneScreen screen = Phones.open(ContactsPage::new);
        // Fifty characters fill the box: the asserts show that a fifty-first is refused.
        screen.setEditBoxText(0, 0, "x".repeat(50));
        // The box must be focused, or the typed characters would not reach it.
        screen.m_7522_(screen.editBox);
        screen.m_5534_('y', 0);
        assertEquals(50, screen.editBox.getValue().length());
        // This key removes one character even though the box is full; after that, typing is
        // accepted again.
        screen.m_7933_(259, 0, 0);
        assertEquals(49, screen.editBox.getValue().length());
        screen.m_5534_('y', 0);
        assertEquals("x".repeat(49) + "y", screen.editBox.getValue());
    }

    @Test
    void contactsAreFoundByTheSearchTextAlsoWithoutANickname() {
        PhoneScreen screen = Phones.open(ContactsPage::new);
        // The lowercase "dav" finds "Dave", a player with no nickname, so the search matches the
        // player's name.
        screen.searchBox.setValue("dav");
        screen.m_86600_();
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        assertTrue(graphics.drawn.stream().anyMatch(l -> l.startsWith("text \"Dave\"")), graphics.drawn.toString());
    }

    @Test
    void aRingingCallTakesOverThePageAndGivesItBackWhenTheCallIsGone() {
        PhoneScreen screen = Phones.open(ContactsPage::new);
        PhoneScreen.Page contacts = screen.page;
        // A synced call from Dave to this player makes the next tick replace the page with the
        // ringing page, which keeps the replaced page as its caller.
        Phones.setClientCalls(new CallRecord(dave, dave, ME));
        screen.m_86600_();
        CallState.Ringing ringing = assertInstanceOf(CallState.Ringing.class, screen.page);
        assertSame(contacts, ringing.getCaller());
        Phones.setClientCalls();
        screen.m_86600_();
        // Two ticks pass before the emptied call list brings the contacts page back.
        screen.m_86600_();
        assertSame(contacts, screen.page);
    }

    @Test
    void withCallsOffTheContactsCallButtonIsDisabledAndACallIsRefusedWithAToast() {
        PhoneScreen screen = Phones.open(ContactsPage::new);
        ContactInfoPage info = new ContactInfoPage(screen.page, dave);
        screen.setOverlay(info);
        SpriteTextButton call = (SpriteTextButton) screen.m_6702_().stream().filter(w -> w instanceof SpriteTextButton).findFirst().orElseThrow();
        // With calls off, the contact's call button is inactive.
        assertFalse(call.m_142518_());
        GuiGraphics graphics = new GuiGraphics();
        call.m_88315_(graphics, call.m_252754_() + 1, call.m_252907_() + 1, 0);
        // Drawing the hovered button only queues its tooltip; flushing the queue draws the
        // disabled reason.
        graphics.renderPendingTooltip(1000, 1000);
        String disabled = Translator.translate(MessageType.GUI, "phone.contacts.call.disabled").getString();
        assertTrue(graphics.drawn.stream().anyMatch(l -> l.startsWith("tooltip \"" + disabled)), graphics.drawn.toString());

        // Placing the call anyway still enters the dialing page; sixteen ticks later it ends in
        // the connect-failed toast.
        CallScreen.placeCall(info, dave);
        assertInstanceOf(CallState.Dialing.class, screen.page);
        for (int i = 0; i < 16; i++) {
            screen.m_86600_();
        }
        assertTrue(screen.showingNotice);
        assertEquals(CallRecord.CallResult.CONNECT_FAILED.defaultFailedMessage().getString(), screen.noticeTitle.getString());
        screen.hidePopup();
        // After the toast is hidden, one tick returns to the contact info page, the page the call
        // was placed from.
        screen.m_86600_();
        assertSame(info, screen.page, "closing the toast goes back to where the call was placed");
    }

    @Test
    void anOpenConversationMarksTheContactsMessagesRead() {
        // A server-side message from Dave to this player, pumped to the client, makes Dave's
        // messages unread there.
        MessageData.get(TestWorld.LEVEL).addMessage(new Message("hi", null, dave, ME));
        TestWorld.pump();
        PhoneMiscData client = PhoneMiscData.getInstance(TestWorld.CLIENT_LEVEL);
        assertTrue(client.hasUnreadFrom(ME, dave));
        Phones.open(s -> new ContactChatPage(new ContactsPage(s), dave));
        // Opening the conversation marks them read, and the pump carries that back to the client
        // copy.
        TestWorld.pump();
        assertFalse(client.hasUnreadFrom(ME, dave));
    }
}
