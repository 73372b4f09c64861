package com.pribevo.rfm.phone2;

import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.state.CallRecord;

import net.minecraft.nbt.CompoundTag;

/** What the phone tests share: the world with the players' records, and an open phone. */
final class Phones {
    static final UUID ME = TestWorld.ME.m_20148_();

    private Phones() {
    }

    static synchronized void setUp() {
        TestWorld.records();
    }

    /** The own phone, opened on the given page and past its five slide-in ticks. */
    static PhoneScreen open(Function<PhoneScreen, PhoneScreen.Page> page) {
        PhoneScreen screen = page == null ? new PhoneScreen(ME, null) : new PhoneScreen(ME, null, page);
        screen.open();
        for (int i = 0; i < 5; i++) {
            screen.m_86600_();
        }
        return screen;
    }

    /** The calls the client's synced copy holds, as a server sync would set them. */
    static void setClientCalls(CallRecord... calls) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("callInfos", NbtUtil.serializeCollection(List.of(calls)));
        PhoneCallManager.syncFromServer(tag);
    }
}
