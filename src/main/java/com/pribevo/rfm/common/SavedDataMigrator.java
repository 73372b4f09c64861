/*
 * Moves phone data from older save files into the current player record store when the server
 * starts. Legacy files are loaded through the level's DimensionDataStorage. Names, phone numbers,
 * snake scores and whole contact records are merged into one map keyed by player UUID, and each
 * legacy file is deleted once its data is in memory. The merged map is then added to the current
 * PlayerRecordData. Two config files are loaded and then only deleted. The nested SavedData
 * classes describe the old formats: each constructor decodes one NBT compound, and m_7176_ writes
 * the same keys back.
 */
package com.pribevo.rfm.common;

import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.data.PhoneContact;
import com.pribevo.rfm.data.PhoneSettings;
import com.pribevo.rfm.data.ProfileData;
import com.pribevo.rfm.client.ModLogger;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

import org.jetbrains.annotations.NotNull;

public class SavedDataMigrator {
    /**
     * The order of the blocks decides the result. Names create contacts, while phone numbers and
     * scores use computeIfPresent and so only update contacts that already exist. Whole legacy
     * records are put in last and overwrite anything built earlier for the same UUID. Example: if
     * player A has a name and a number, A gets a contact holding both. If A also has a legacy
     * record, that record replaces the contact entirely.
     */
    public static void migrateLegacyData(@NotNull MinecraftServer server) {
        //处理旧存档数据并转移到新数据位置。
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        // Collects migrated contacts by UUID. It stays empty, and nothing is saved, when no legacy
        // file holds any entries.
        Map<UUID, PhoneContact> map = new HashMap<>();
        //读取所有旧版本的
        PlayerNameData playerNameData = storage.m_164858_(PlayerNameData::new, "../MaoPhone/data/player_name");
        if (playerNameData != null) {
            // The map is still empty at this point and the source map's keys are unique, so each
            // UUID here gets a new contact built from its UUID and stored name. The nickname is
            // then copied onto it.
            playerNameData.playerNames.forEach((uuid, profile) -> map.compute(uuid, (key, contact) -> {
                if (contact == null) {
                    contact = new PhoneContact(new GameProfile(key, profile.getName()));
                }
                contact.setNickname(profile.getNickname());
                return contact;
            }));
            // Removes the legacy player name file after its contents are in the map. File.delete
            // reports failure through its return value, which is not used here.
            server.m_129843_(LevelResource.f_78182_)
                    .resolve("MaoPhone/data/player_name.dat")
                    .toFile().delete();
            ModLogger.ModLog.info("ModLegacyDataReverter Legacy PlayerNameData transform finished");
        }
        PhoneNumberData phoneNumberData = storage.m_164858_(PhoneNumberData::new, "../MaoPhone/data/phone_number");
        if (phoneNumberData != null) {
            // A phone number whose UUID has no contact from the name data is dropped rather than
            // creating a contact without a name.
            phoneNumberData.phoneNumbers.forEach((uuid, phoneNumber) -> map.computeIfPresent(uuid, (key, contact) -> {
                contact.setPhoneNumber(phoneNumber);
                return contact;
            }));
            server.m_129843_(LevelResource.f_78182_)
                    .resolve("MaoPhone/data/phone_number.dat")
                    .toFile().delete();
            ModLogger.ModLog.info("ModLegacyDataReverter Legacy PhoneNumberData transform finished");
        }
        SnakeScoreData snakeScoreData = storage.m_164858_(SnakeScoreData::new, "../MaoPhone/data/snake_score");
        if (snakeScoreData != null) {
            snakeScoreData.scores.forEach((uuid, score) -> map.computeIfPresent(uuid, (key, contact) -> {
                // updateScores takes a callback that edits the contact's score holder in place.
                // Here it sets only the snake score.
                contact.updateScores(gameScores -> gameScores.setSnakeScore(score));
                return contact;
            }));
            server.m_129843_(LevelResource.f_78182_)
                    .resolve("MaoPhone/data/snake_score.dat")
                    .toFile().delete();
            ModLogger.ModLog.info("ModLegacyDataReverter Legacy SnakeScoreData transform finished");
        }
        PlayerRecordData recordData = storage.m_164858_(PlayerRecordData::new, "../MaoPhone/data/player_records");
        if (recordData != null) {
            // Whole contacts from the legacy record file replace any contact already built for the
            // same UUID.
            map.putAll(recordData.records);
            server.m_129843_(LevelResource.f_78182_)
                    .resolve("MaoPhone/data/player_records.dat")
                    .toFile().delete();
            ModLogger.ModLog.info("ModLegacyDataReverter Legacy PlayerRecordData transform finished");
        }
        // The current record store is touched only when at least one contact was migrated.
        if (!map.isEmpty()) {
            com.pribevo.rfm.playerrecord.PlayerRecordData.getInstance(server).addRecords(map);
            ModLogger.ModLog.info("ModLegacyDataReverter transformed PlayerRecordZomeData saved");
        }
        // None of the loaded config fields go into the map. When the file exists it is only
        // removed.
        PhoneConfigData phoneConfigData = storage.m_164858_(PhoneConfigData::new, "../MaoPhone/data/phone_config");
        if (phoneConfigData != null) {
            server.m_129843_(LevelResource.f_78182_)
                    .resolve("MaoPhone/data/phone_config.dat")
                    .toFile().delete();
            ModLogger.ModLog.info("ModLegacyDataReverter Legacy PhoneConfigData transform finished");
        }
        // Read through SavedDataManager, so the manager must already exist for this server before
        // this method runs. The file deleted afterwards sits under the maophone_trial_data/zome
        // folder rather than the MaoPhone/data folder used above.
        ConfigZomeData configZomeData = SavedDataManager.getInstance(server).get(ConfigZomeData::new, "configs");
        if (configZomeData != null) {
            Path savePath = server.m_6237_().toPath().resolve("maophone_trial_data").resolve("zome")
                    .resolve("configs.dat");
            savePath.toFile().delete();
            ModLogger.ModLog.info("ModLegacyDataReverter Legacy ConfigZomeData transform finished");
        }
    }


    //下面是转移之前的数据声明。
    public static class PlayerNameData extends SavedData {
        /**
         * Player UUID to stored profile, read from the compound under the key "names".
         */
        private Map<UUID, ProfileData> playerNames;

        public PlayerNameData(CompoundTag compoundTag) {
            playerNames = NbtUtil.deserializeSerializableMap(compoundTag.m_128469_("names"), ProfileData::new);
        }

        @NotNull
        @Override
        public CompoundTag m_7176_(CompoundTag compoundTag) {
            compoundTag.m_128365_("names", NbtUtil.serializeSerializableMap(playerNames));
            return compoundTag;
        }

    }

    /**
     * Legacy phone numbers, one long per player UUID, stored under the key "phoneNumbers".
     */
    public static class PhoneNumberData extends SavedData {
        private Map<UUID, Long> phoneNumbers;

        public PhoneNumberData(CompoundTag compoundTag) {
            phoneNumbers = NbtUtil.deserializeUuidLongMap(compoundTag.m_128469_("phoneNumbers"));
        }

        @NotNull
        @Override
        public CompoundTag m_7176_(CompoundTag compoundTag) {
            compoundTag.m_128365_("phoneNumbers", NbtUtil.serializeUuidLongMap(phoneNumbers));
            return compoundTag;
        }
    }

    /**
     * Legacy snake game scores, one int per player UUID, stored under the key "snakeScore".
     */
    public static class SnakeScoreData extends SavedData {
        private Map<UUID, Integer> scores;

        public SnakeScoreData(CompoundTag compoundTag) {
            scores = NbtUtil.deserializeUuidIntMap(compoundTag.m_128469_("snakeScore"));
        }

        @NotNull
        @Override
        public CompoundTag m_7176_(CompoundTag compoundTag) {
            compoundTag.m_128365_("snakeScore", NbtUtil.serializeUuidIntMap(scores));
            return compoundTag;
        }
    }

    /**
     * Legacy full contact records keyed by UUID, decoded with PhoneContact's tag constructor from
     * the compound under "recordData".
     */
    public static class PlayerRecordData extends SavedData {

        protected Map<UUID, PhoneContact> records;

        public PlayerRecordData(CompoundTag compoundTag) {
            records = NbtUtil.deserializeSerializableMap(compoundTag.m_128469_("recordData"), PhoneContact::new);
        }

        @NotNull
        @Override
        public CompoundTag m_7176_(CompoundTag compoundTag) {
            compoundTag.m_128365_("recordData", NbtUtil.serializeSerializableMap(records));
            return compoundTag;
        }
    }

    /**
     * Each field keeps its default unless the tag holds its key. For example, a tag holding only
     * callCd = 20 yields callCd 20, sportAppSyncTime 180 and displaySizePercent 74.
     */
    public static class PhoneConfigData extends SavedData {
        private ModConfigs.ScreenPosition displayPosition = ModConfigs.ScreenPosition.DOWN_RIGHT;
        private double displaySizePercent = 74;
        private int sportAppSyncTime = 180;
        private int msgSendCd = 5;
        private int photoSendCd = 5;
        private int photoSaveCd = 5;
        private int callCd = 10;
        private int callWaitingMaxDuration = 30;

        public PhoneConfigData(CompoundTag compoundTag) {
            if (compoundTag.m_128441_("phoneDisplayPosition")) {
                // Enum.valueOf throws IllegalArgumentException for a stored name that matches no
                // ScreenPosition constant.
                displayPosition = ModConfigs.ScreenPosition.valueOf(compoundTag.m_128461_("phoneDisplayPosition"));
            }
            if (compoundTag.m_128441_("phoneDisplaySizePercent")) {
                displaySizePercent = compoundTag.m_128459_("phoneDisplaySizePercent");
            }
            if (compoundTag.m_128441_("sportAppSyncTime")) {
                sportAppSyncTime = compoundTag.m_128451_("sportAppSyncTime");
            }
            if (compoundTag.m_128441_("msgSendCd")) {
                msgSendCd = compoundTag.m_128451_("msgSendCd");
            }
            if (compoundTag.m_128441_("photoSendCd")) {
                photoSendCd = compoundTag.m_128451_("photoSendCd");
            }
            if (compoundTag.m_128441_("photoSaveCd")) {
                photoSaveCd = compoundTag.m_128451_("photoSaveCd");
            }
            if (compoundTag.m_128441_("callCd")) {
                callCd = compoundTag.m_128451_("callCd");
            }
            if (compoundTag.m_128441_("callWaitingMaxDuration")) {
                callWaitingMaxDuration = compoundTag.m_128451_("callWaitingMaxDuration");
            }
        }

        @NotNull
        @Override
        public CompoundTag m_7176_(CompoundTag compoundTag) {
            compoundTag.m_128359_("phoneDisplayPosition", displayPosition.name());
            compoundTag.m_128347_("phoneDisplaySizePercent", displaySizePercent);
            compoundTag.m_128405_("sportAppSyncTime", sportAppSyncTime);
            compoundTag.m_128405_("msgSendCd", msgSendCd);
            compoundTag.m_128405_("photoSendCd", photoSendCd);
            compoundTag.m_128405_("photoSaveCd", photoSaveCd);
            compoundTag.m_128405_("callCd", callCd);
            compoundTag.m_128405_("callWaitingMaxDuration", callWaitingMaxDuration);
            return compoundTag;
        }
    }

    public static class ConfigZomeData extends SavedData {

        /**
         * Stays a default PhoneSettings when the tag has no "configPhone" compound.
         */
        private PhoneSettings configPhone = new PhoneSettings();

        public ConfigZomeData(CompoundTag compoundTag) {
            if (compoundTag.m_128441_("configPhone")) {
                configPhone = new PhoneSettings(compoundTag.m_128469_("configPhone"));
            }
        }

        @Nonnull
        @Override
        public CompoundTag m_7176_(CompoundTag compoundTag) {
            compoundTag.m_128365_("configPhone", configPhone.saveToTag());
            return compoundTag;
        }
    }
}
