/*
 * Writes three legacy saved-data files under MaoPhone/data in the world folder: names with
 * nicknames, phone numbers and snake scores. It then runs the migrator. Each player with a name
 * should get one record that holds all three values. A number without a name should be dropped,
 * and all three legacy files should be deleted. The save helper writes each data object to its
 * file and returns the file so the test can check afterwards that it is gone.
 */
package com.pribevo.rfm.common;

import static com.pribevo.rfm.TestWorld.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.data.ProfileData;
import com.pribevo.rfm.playerrecord.PlayerRecordData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.LevelResource;

class SavedDataMigratorTest {
    private static File save(SavedData data, String name) {
        // Each legacy file sits under MaoPhone/data in the world folder and is named after its
        // kind of data.
        File file = SERVER.m_129843_(LevelResource.f_78182_).resolve("MaoPhone/data/" + name + ".dat").toFile();
        // Creates the folder, since a fresh test world may not have it yet.
        file.getParentFile().mkdirs();
        data.m_77762_();
        data.m_77757_(file);
        return file;
    }

    @Test
    void legacyFilesFoldIntoThePlayerRecordsAndAreDeleted() {
        UUID named = UUID.randomUUID();
        UUID unnamed = UUID.randomUUID();
        CompoundTag names = new CompoundTag();
        names.m_128365_("names", NbtUtil.serializeSerializableMap(Map.of(named, new ProfileData(new GameProfile(named, "Carol"), "Caz"))));
        CompoundTag numbers = new CompoundTag();
        // The second UUID gets a number but no name entry, to show that a number alone creates no
        // record.
        numbers.m_128365_("phoneNumbers", NbtUtil.serializeUuidLongMap(Map.of(named, 123456L, unnamed, 654321L)));
        CompoundTag scores = new CompoundTag();
        scores.m_128365_("snakeScore", NbtUtil.serializeUuidIntMap(Map.of(named, 77)));
        File nameFile = save(new SavedDataMigrator.PlayerNameData(names), "player_name");
        File numberFile = save(new SavedDataMigrator.PhoneNumberData(numbers), "phone_number");
        File scoreFile = save(new SavedDataMigrator.SnakeScoreData(scores), "snake_score");

        SavedDataMigrator.migrateLegacyData(SERVER);

        PlayerRecordData records = PlayerRecordData.getInstance(SERVER);
        assertEquals("Carol", records.getRecord(named).getName());
        assertEquals("Caz", records.getRecord(named).getNickname());
        assertEquals(123456L, records.getNumber(named));
        assertEquals(77, records.getSnakeScore(named));
        assertFalse(records.hasRecord(unnamed), "a number without a name has no contact to go to");
        assertFalse(nameFile.exists() || numberFile.exists() || scoreFile.exists());
    }
}
