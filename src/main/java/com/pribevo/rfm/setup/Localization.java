/*
 * Supplies the translation texts as a list of LocalizedName entries, each pairing a MessageType
 * with a key and per-language strings, and gathers four nested handler classes that take the data
 * generators for item models, block states, block tags and item tags. TranslationTable keeps one
 * static list: getEntries empties it, has populateEntries append every entry in a fixed order, and
 * hands back that same list object. Callers should read the list right after the call, since the
 * next getEntries call clears and refills the very object they hold.
 */
package com.pribevo.rfm.setup;

import com.pribevo.rfm.client.LocalizedName;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.datagen.BlockStateGen;
import com.pribevo.rfm.datagen.BlockTagGen;
import com.pribevo.rfm.datagen.ItemModelGen;
import com.pribevo.rfm.datagen.ItemTagGen;

import java.util.ArrayList;
import java.util.List;

public class Localization {
    public static class ItemModelHandler {
        public static void register(ItemModelGen generator) {
        }
    }

    public static class BlockStateHandler {
        public static void register(BlockStateGen generator) {
        }
    }

    public static class BlockTagHandler {
        public static void register(BlockTagGen generator) {
        }
    }

    public static class ItemTagHandler {
        public static void register(ItemTagGen generator) {
        }
    }

    /**
     * Holds the texts in one static list rather than building a new list per call, so every caller
     * of getEntries sees the same object. populateEntries is private, so getEntries is the only
     * way in, and it always clears the list first.
     */
    public static class TranslationTable {
        /**
         * Static and final, so the reference never changes and only its contents do. It starts
         * empty and stays empty until the first getEntries call fills it.
         */
        private static final List<LocalizedName> entries = new ArrayList<LocalizedName>();

        // Rebuilds the shared list on every call and returns it.
        public static List<LocalizedName> getEntries() {
            // Clearing first keeps repeated calls from stacking copies. populateEntries adds 32
            // entries, so without this step a second call would return 64, with each key twice.
            entries.clear();
            populateEntries();
            return entries;
        }

        /**
         * Adds entries in source order, which is the order callers see. The first eight entries
         * set English, Simplified Chinese, Traditional Chinese and Japanese texts; the remaining
         * 24 set only English and Simplified Chinese.
         */
        private static void populateEntries() {
            // Each setter's result feeds the next call, and the end of the chain is what gets
            // added to the list. The %s stays in every language's text, so one argument fills the
            // same slot whichever language is shown. A new translation of a formatted text needs
            // the same number of %s slots.
            entries.add(new LocalizedName(MessageType.TOAST, "cc_screen.action.info")
                    .setEnUs("Are you sure to perform operation \"%s\"?")
                    .setZhCn("确定要执行操作“%s”吗？")
                    .setZhTw("確定要執行操作“%s”嗎？")
                    .setJaJp("操作“%s”を実行してもよろしいですか？")
            );

            // The three nickname keys share the nickname prefix and the COMMAND type. They cover
            // success, clearing, and the case where no player data exists.
            entries.add(new LocalizedName(MessageType.COMMAND, "nickname.success")
                    .setEnUs("Nickname set successfully.")
                    .setZhCn("昵称设置成功。")
                    .setZhTw("昵稱設定成功。")
                    .setJaJp("ニックネームの設定に成功しました。")
            );

            entries.add(new LocalizedName(MessageType.COMMAND, "nickname.clear")
                    .setEnUs("Nickname clear successfully.")
                    .setZhCn("昵称清空成功。")
                    .setZhTw("昵稱清空成功。")
                    .setJaJp("ニックネームのクリアに成功しました。")
            );

            entries.add(new LocalizedName(MessageType.COMMAND, "nickname.not_found")
                    .setEnUs("Failed: player data not found.")
                    .setZhCn("失败：未找到玩家数据。")
                    .setZhTw("失敗：未找到玩家數據。")
                    .setJaJp("失敗：プレイヤーデータが見つかりません。")
            );

            entries.add(new LocalizedName(MessageType.INFO, "pic.download_failed")
                    .setEnUs("Picture download failed! The picture was not found.")
                    .setZhCn("图片下载失败！未找到该图片。")
                    .setZhTw("圖片下載失敗！未找到該圖片。")
                    .setJaJp("画像のダウンロードに失敗しました！画像が見つかりません。")
            );

            // Like the confirmation text above, this one carries a single %s in each of its four
            // languages. The failure text before it has no slot and takes no argument.
            entries.add(new LocalizedName(MessageType.INFO, "pic.download_success")
                    .setEnUs("Downloaded picture as %s")
                    .setZhCn("已将图片下载为%s")
                    .setZhTw("已將圖片下載為%s")
                    .setJaJp("画像を%sとしてダウンロードしました。")
            );

            // From here on, GUI keys under data.phone_config describe the settings screen. Most
            // options come as a .name label, whose English text ends in a colon and a space for a
            // value to follow, and a .hint text in which \n starts a new line.
            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.title")
                    .setEnUs("MaoPhone Config")
                    .setZhCn("MaoPhone配置")
                    .setZhTw("MaoPhone配寘")
                    .setJaJp("MaoPhone設定")
            );

            // This is a bare unit word rather than an option label. Its three non-English texts
            // are the same single character.
            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.element.text_second")
                    .setEnUs("sec")
                    .setZhCn("秒")
                    .setZhTw("秒")
                    .setJaJp("秒")
            );

            // The position option has one label, four type.* keys for its choices and a hint. Each
            // of these keys sets English and Simplified Chinese only.
            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.phone_position.name")
                    .setEnUs("Phone Display Pos.: ")
                    .setZhCn("手机显示位置：")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.phone_position.type.down_right")
                    .setEnUs("Lower Right")
                    .setZhCn("右下角")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.phone_position.type.down_left")
                    .setEnUs("Lower Left")
                    .setZhCn("左下角")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.phone_position.type.down_center")
                    .setEnUs("Bottom Center")
                    .setZhCn("底部中央")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.phone_position.type.center")
                    .setEnUs("Center")
                    .setZhCn("正中央")
            );

            // The hint names the four choices in the same order as the type keys above: lower
            // right, lower left, bottom center and center. Adding or renaming a choice therefore
            // means changing a type key and both language versions of this text.
            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.phone_position.hint")
                    .setEnUs("Set the display position of MaoPhone screen.\nPossible options: Lower Right (default), Lower Left, Bottom Center, Center")
                    .setZhCn("设置MaoPhone界面在屏幕上显示的位置。\n可能的选项：右下角（默认）、左下角、底部中央、正中央")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.phone_scale.name")
                    .setEnUs("Phone Screen Ratio: ")
                    .setZhCn("手机界面比例：")
            );

            // Defaults written into hint texts, such as 74.0% here or 180 and 5 below, are only
            // words in a string. Nothing in this file reads them or checks them against a setting.
            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.phone_scale.hint")
                    .setEnUs("The size of MaoPhone screen is scaled according to the size of game screen.\nThis config sets the ratio (percentage) of MaoPhone screen height to game screen height.\nDefault: 74.0%")
                    .setZhCn("MaoPhone界面的大小是随游戏界面大小缩放的。\n此设置项设置MaoPhone界面高度与屏幕高度的比例（百分比）。\n默认：74.0%")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.sport_sync.name")
                    .setEnUs("Sport Ranking Sync: ")
                    .setZhCn("步数排行榜同步：")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.sport_sync.hint")
                    .setEnUs("The interval time (sec) between each sync of the Ranking List in Sport app. Must be a positive integer.\nDefault: 180")
                    .setZhCn("设置运动APP的步数排行榜每次同步的间隔时间（秒），必须是正整数。\n默认：180")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.msg_send_cd.name")
                    .setEnUs("Message Sending CD: ")
                    .setZhCn("短信发送冷却：")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.msg_send_cd.hint")
                    .setEnUs("Set the cooldown (sec) for players to send text messages. Must be a positive integer.\nDefault: 5")
                    .setZhCn("设置玩家发送短信的冷却时间（秒），必须是正整数。\n默认：5")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.photo_send_cd.name")
                    .setEnUs("Photo Sending CD: ")
                    .setZhCn("照片发送冷却：")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.photo_send_cd.hint")
                    .setEnUs("Set the cooldown (sec) for players to send a photo via message. Must be a positive integer.\nDefault: 5")
                    .setZhCn("设置玩家通过短信发送照片的冷却时间（秒），必须是正整数。\n默认：5")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.photo_save_cd.name")
                    .setEnUs("Photo Taking CD: ")
                    .setZhCn("照片拍摄冷却：")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.photo_save_cd.hint")
                    .setEnUs("Set the cooldown (sec) for players to take and save photos through Camera. Must be a positive integer.\nDefault: 5")
                    .setZhCn("设置玩家通过相机功能拍摄并保存照片的冷却时间（秒），必须是正整数。\n默认：5")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.call_cd.name")
                    .setEnUs("Phone Call CD: ")
                    .setZhCn("拨打电话冷却：")
            );

            // This hint has three lines per language, split by two \n. English and Chinese keep
            // the same line order, so an edit to one should be mirrored in the other.
            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.call_cd.hint")
                    .setEnUs("Set the cooldown (sec) for players to make phone calls to other players. Must be a positive integer.\nIf not connected, the cooldown will be counted after dialed; If connected, the cooldown starts counting from the beginning of the call.\nDefault: 10")
                    .setZhCn("设置玩家向其他玩家拨出电话的冷却时间（秒），必须是正整数。\n如果未接通，冷却时间从电话拨出后计时；如果接通，冷却时间从通话开始时计时。\n默认：10")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.call_waiting_duration.name")
                    .setEnUs("Call Waiting Duration: ")
                    .setZhCn("呼叫等待持续时间：")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.call_waiting_duration.hint")
                    .setEnUs("The maximum duration (sec) of call waiting state for a player making a call to another player. Must be a positive integer.\nCall Waiting refers to the state where dialed and waiting to be answered. This config will also affect the ringing time of the called player.\nDefault: 30")
                    .setZhCn("设置玩家向其他玩家拨出电话后，呼叫等待状态的最大持续时间（秒），必须是正整数。\n呼叫等待即电话拨出后等待接通的状态。此设置项同样会影响被呼叫方的响铃时间。\n默认：30")
            );

            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.in_game_time.name")
                    .setEnUs("Display In-Game Time: ")
                    .setZhCn("显示游戏内时间：")
            );

            // The default false is shown in Chinese as 否, the same word the first line of that
            // text uses for false.
            entries.add(new LocalizedName(MessageType.GUI, "data.phone_config.in_game_time.hint")
                    .setEnUs("Whether the phone displays in-game time. If false, it displays real-world time.\nDefault: false")
                    .setZhCn("手机是否显示游戏内时间。为“否”时显示真实世界时间。\n默认：否")
            );

            entries.add(new LocalizedName(MessageType.GUI, "how.wallpaper.title")
                    .setEnUs("How to Set Wallpaper")
                    .setZhCn("如何设置壁纸")
            );

            // Each language text is joined from string pieces with +, and every piece but the last
            // ends in \n, so the result is one multi-line string per language. <root>,
            // <SaveFolder> and their Chinese counterparts are literal words, not format slots, and
            // the text has no %s, so it takes no argument. Both languages list the same four
            // numbered steps and a closing note.
            entries.add(new LocalizedName(MessageType.GUI, "how.wallpaper.text")
                    .setEnUs("1. Prepare your own wallpaper file.\n" +
                            "  Wallpaper can be of any size, but it is best to meet an aspect ratio of 17:26.\n" +
                            "  The minimum size is 136x210 pixels. The recommended size is 710x1080 pixels.\n" +
                            "2. Save the wallpaper image as a PNG file with your game ID as the file name, such as \"ExamplePlayer.png\".\n" +
                            "3. Place the wallpaper file in the wallpaper folder.\n" +
                            "  Client path: <root>/saves/<SaveFolder>/MaoPhone-Trial/wallpaper\n" +
                            "  Server path: <root>/world/MaoPhone-Trial/wallpaper\n" +
                            "  Root: The folder where Minecraft game is located, such as \".minecraft\" folder\n" +
                            "  Save Folder: The folder where your save data is located, such as \"New World\" folder\n" +
                            "  Note: The wallpaper is only available in current save (world) which the file are put in.\n" +
                            "4. Login to the server again, or use \"Refresh Wallpaper\" in Settings app to obtain changes.\n" +
                            "- For more details to the function, please refer to the intro file in the wallpaper folder.")
                    .setZhCn("1.准备自己的壁纸文件。\n" +
                            "  壁纸可以为任意尺寸，但最好符合宽高比为17:26.\n" +
                            "  最小尺寸为136x210像素。推荐尺寸为710x1080像素。\n" +
                            "2.以你的游戏ID为文件名，将壁纸图片保存为PNG文件，例如“ExamplePlayer.png”。\n" +
                            "3.将壁纸文件放置于壁纸文件夹中。\n" +
                            "  客户端路径：<根目录>/saves/<存档文件夹>/MaoPhone-Trial/wallpaper\n" +
                            "  服务端路径：<根目录>/world/MaoPhone-Trial/wallpaper\n" +
                            "  根目录：Minecraft游戏所在的文件夹，例如“.minecraft”文件夹\n" +
                            "  存档文件夹：你的存档数据所在的文件夹，例如“新的世界”文件夹\n" +
                            "  注意：壁纸仅对文件所放置的当前存档（世界）有效。\n" +
                            "4.重新登录服务器，或使用设置APP的“刷新壁纸”以获取更改。\n" +
                            "- 更详细的功能介绍请查看壁纸文件夹中的说明文件。")
            );
        }
    }
}
