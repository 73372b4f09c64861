package com.pribevo.rfm.command;

import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.phone4.PhoneOwners;

import net.minecraft.server.level.ServerPlayer;

class GivePhoneCommandTest {
    @Test
    void givephoneGivesTheTargetOrTheSenderAPhoneOfTheNamedOwner() throws Exception {
        ServerPlayer vera = TestWorld.join("Vera", false);
        assertEquals(List.of("Give Alice's MaoPhone to Vera"), TestWorld.command(ME, "maophone givephone Alice Vera"));
        assertEquals(List.of("Give Vera's MaoPhone to Vera"), TestWorld.command(vera, "maophone givephone Vera"));
        assertEquals(Set.of(ME.m_20148_(), vera.m_20148_()), PhoneOwners.collectOwners(vera));
    }
}
