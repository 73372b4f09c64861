package com.pribevo.rfm.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

class ModConfigsTest {
    @Test
    void loadingTheFileFillsTheGettersAndOutOfRangeValuesFallBackToTheDefault(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("maophone_trial-common.toml");
        Files.writeString(file, "msgSendCd = 7\ncallCd = 99999\n");
        ModConfigs.GeneralConfig.spec.load(file);
        ModConfigs.onConfigLoading(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.COMMON, ModConfigs.GeneralConfig.spec, file)));
        assertEquals(7, ModConfigs.GeneralConfig.getMsgSendCd());
        assertEquals(10, ModConfigs.GeneralConfig.getCallCd());
        assertEquals(30_000, ModConfigs.GeneralConfig.getCallWaitingMaxDurationMillis());
        assertTrue(Files.readString(file).contains("callCd = 10"), "the file is written back with valid values");
    }
}
