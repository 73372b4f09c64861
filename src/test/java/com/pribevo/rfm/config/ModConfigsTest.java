/*
 * Loads a config file holding one value from a temporary folder and checks that the getter returns
 * it. It then reloads the world's own config folder so later tests see the usual values again.
 */
package com.pribevo.rfm.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pribevo.rfm.TestWorld;

class ModConfigsTest {
    @Test
    void loadingTheConfigFileFillsTheGetters(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("maophone_trial-common.toml"), "msgSendCd = 7\n");
        TestWorld.LOADER.loadConfigs(dir);
        assertEquals(7, ModConfigs.GeneralConfig.getMsgSendCd());
        TestWorld.LOADER.loadConfigs(TestWorld.DIR.resolve("config"));
    }
}
