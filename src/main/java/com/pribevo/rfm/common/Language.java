/*
 * Holds the mod's own translation table and a set of datagen hooks. Translations keeps one static
 * list of LocalizedName entries. Each entry carries a message type, a key and per-locale strings
 * set through chained setters. getEntries empties that list and refills it by running
 * registerEntries, so every call hands back the same list object with the full set of entries. The
 * four handler classes each take one generator type in an accept method.
 */
package com.pribevo.rfm.common;

import com.pribevo.rfm.client.LocalizedName;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.datagen.BlockStateGen;
import com.pribevo.rfm.datagen.BlockTagGen;
import com.pribevo.rfm.datagen.ItemModelGen;
import com.pribevo.rfm.datagen.ItemTagGen;

import java.util.ArrayList;
import java.util.List;

//自定义多语言配置类
public class Language {
    public static class Translations {
        /**
         * Shared by every caller of getEntries. A reference kept from an earlier call is the same
         * object, so it is emptied and refilled by the next call.
         */
        private static final List<LocalizedName> entries = new ArrayList<>();

        /**
         * Clearing first keeps repeated calls from stacking duplicates. registerEntries adds 24
         * entries, so two calls without the clear would leave 48 in the list; with it, each call
         * ends at 24.
         */
        public static List<LocalizedName> getEntries() {
            entries.clear();//每次获取前先清空重新来
            registerEntries();
            return entries;
        }


        /**
         * Entries go into the list in the order they are added here. Each chained setter returns
         * the LocalizedName itself, so the whole chain can be passed straight to add. A locale
         * whose setter is not called gets no text from that entry.
         */
        private static void registerEntries() {
            entries.add(new LocalizedName(MessageType.DATA, "name.none")
                    .setEnUs("NONE")
                    .setZhCn("<无>")
                    .setZhTw("<無>")
                    .setJaJp("<無>")
            );
            // The values are Java date pattern strings rather than display text. Every locale
            // keeps the same yyyy, MM, dd, HH, mm and ss letters and changes only the literal
            // characters between them. A translation must keep those letters intact for the
            // pattern to still parse.
            entries.add(new LocalizedName(MessageType.DATA, "date_format")
                    .setEnUs("yyyy-MM-dd HH:mm:ss")
                    .setZhCn("yyyy年MM月dd日HH:mm:ss")
                    .setZhTw("yyyy年MM月dd日HH:mm:ss")
                    .setJaJp("yyyy年MM月dd日HH:mm:ss")
            );

            // This entry and the one for false set only en_US and zh_CN. zh_TW and ja_JP get
            // nothing from them.
            entries.add(new LocalizedName(MessageType.DATA, "bool.true")
                    .setEnUs("True").setZhCn("是")
            );
            entries.add(new LocalizedName(MessageType.DATA, "bool.false")
                    .setEnUs("False").setZhCn("否")
            );

            //按钮类的。
            entries.add(new LocalizedName(MessageType.GUI, "element.button_cancel").setEnUs("Cancel")
                    .setZhCn("取消")
                    .setZhTw("取消")
                    .setJaJp("中止")
            );
            entries.add(new LocalizedName(MessageType.GUI, "element.button_save").setEnUs("Save")
                    .setZhCn("保存")
                    .setZhTw("保存")
                    .setJaJp("保存")
            );
            entries.add(new LocalizedName(MessageType.GUI, "element.button_delete").setEnUs("Del")
                    .setZhCn("删除")
                    .setZhTw("删除")
                    .setJaJp("削除")
            );
            entries.add(new LocalizedName(MessageType.GUI, "element.panel.empty")
                    .setEnUs("No Contents.")
                    .setZhCn("没有内容。")
                    .setZhTw("沒有內容。")
                    .setJaJp("内容がありません。")
            );
            // The eight compass keys run clockwise from south: s, sw, w, nw, n, ne, e, se.
            entries.add(new LocalizedName(MessageType.GUI, "compass.direction.s")
                    .setEnUs("South").setZhCn("南").setZhTw("南").setJaJp("南")
            );
            entries.add(new LocalizedName(MessageType.GUI, "compass.direction.sw")
                    .setEnUs("Southwest").setZhCn("西南").setZhTw("西南").setJaJp("南西")
            );
            entries.add(new LocalizedName(MessageType.GUI, "compass.direction.w")
                    .setEnUs("West").setZhCn("西").setZhTw("西").setJaJp("西")
            );
            entries.add(new LocalizedName(MessageType.GUI, "compass.direction.nw")
                    .setEnUs("Northwest").setZhCn("西北").setZhTw("西北").setJaJp("北西")
            );
            entries.add(new LocalizedName(MessageType.GUI, "compass.direction.n")
                    .setEnUs("North").setZhCn("北").setZhTw("北").setJaJp("北")
            );
            entries.add(new LocalizedName(MessageType.GUI, "compass.direction.ne")
                    .setEnUs("Northeast").setZhCn("东北").setZhTw("東北").setJaJp("北東")
            );
            entries.add(new LocalizedName(MessageType.GUI, "compass.direction.e")
                    .setEnUs("East").setZhCn("东").setZhTw("東").setJaJp("東")
            );
            entries.add(new LocalizedName(MessageType.GUI, "compass.direction.se")
                    .setEnUs("Southeast").setZhCn("东南").setZhTw("東南").setJaJp("南東")
            );

            // Each of the four locales keeps exactly one %s, so one version argument fits
            // whichever text is chosen.
            entries.add(new LocalizedName(MessageType.INFO, "login").setEnUs(
                            "Welcome to MaoPhone! Current Version: %s, Mod Author: ")
                    .setZhCn("欢迎使用MaoPhone！当前版本：%s，Mod作者：")
                    .setZhTw("歡迎使用MaoPhone！当前版本：%s，模組作者：")
                    .setJaJp("MaoPhoneへようこそ！現在のバージョン：%s，Mod作者：")
            );
            entries.add(new LocalizedName(MessageType.INFO, "response.no_permission.console")
                    .setEnUs("This operation cannot be performed on the console.")
                    .setZhCn("此操作无法在控制台执行。")
                    .setZhTw("此操作無法在控制台執行。")
                    .setJaJp("この操作はコンソールでは実行できません。")
            );
            entries.add(new LocalizedName(MessageType.INFO, "response.no_permission.action")
                    .setEnUs("You don't have permission to perform this operation.")
                    .setZhCn("你没有执行此操作的权限。")
                    .setZhTw("你沒有執行此操作的許可權。")
                    .setJaJp("あなたにはこの操作を実行する権限がありません。")
            );
            entries.add(new LocalizedName(MessageType.INFO, "response.no_permission.item")
                    .setEnUs("You don't have permission to use this item.")
                    .setZhCn("你没有使用此物品的权限。")
                    .setZhTw("你沒有使用此物品的許可權。")
                    .setJaJp("このアイテムを使用する権限がありません。")
            );
            entries.add(new LocalizedName(MessageType.INFO, "response.no_permission.block")
                    .setEnUs("You don't have permission to use this block.")
                    .setZhCn("你没有使用此方块的权限。")
                    .setZhTw("你沒有使用此方塊的許可權。")
                    .setJaJp("このブロックを使用する権限がありません。")
            );
            entries.add(new LocalizedName(MessageType.INFO, "response.not_set_up.block")
                    .setEnUs("This block has not been set up yet and cannot be used.")
                    .setZhCn("此方块还未设置，无法使用。")
                    .setZhTw("此方塊還未設定，無法使用。")
                    .setJaJp("このブロックはまだ設定されていないため、使用できません。")
            );
            entries.add(new LocalizedName(MessageType.INFO, "response.game_starting.block")
                    .setEnUs("This block cannot be used during the game.")
                    .setZhCn("游戏进行中此方块无法使用。")
                    .setZhTw("遊戲進行中此方塊無法使用。")
                    .setJaJp("ゲーム進行中はこのブロックを使用できません。")
            );

            // Only the en_US text is set for the creative tab name.
            entries.add(new LocalizedName(MessageType.TAB, "common_tab").setEnUs("MaoPhone"));
        }
    }

    public static class BlockStateHandler {
        public static void accept(BlockStateGen blockState) {
        }
    }

    public static class ItemModelHandler {
        public static void accept(ItemModelGen itemModel) {
        }
    }

    public static class BlockTagHandler {
        public static void accept(BlockTagGen blockTag) {
        }
    }

    public static class ItemTagHandler {
        public static void accept(ItemTagGen itemTag) {
        }
    }

}
