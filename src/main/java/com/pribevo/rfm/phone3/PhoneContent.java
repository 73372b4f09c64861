/*
 * Collects the phone feature's generated content in one place: translated strings, the charging
 * station's block state and item model, one block tag, one item tag and three shaped crafting
 * recipes. Each nested class has one static method that receives a data-generation helper or a
 * recipe consumer and pushes its data into it; nothing here reads data back. The language table is
 * the only part with state: a static list that buildEntries clears, refills and returns. Every
 * ModRegistration lookup sits inside a method body, so it is resolved when that method runs, not
 * when the class loads.
 */
package com.pribevo.rfm.phone3;

import com.pribevo.rfm.client.LocalizedName;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.datagen.BlockStateGen;
import com.pribevo.rfm.datagen.BlockTagGen;
import com.pribevo.rfm.datagen.ItemModelGen;
import com.pribevo.rfm.datagen.ItemTagGen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no fields or methods of its own, only static nested classes, so it acts as a namespace.
 * Callers reach each generator directly, for example PhoneContent.CraftingRecipes.addRecipes,
 * without creating an instance.
 */
public class PhoneContent {
    /**
     * Builds the language table as a list of LocalizedName objects. Each entry is made from a
     * target and then given text per locale through chained setters. The target is a registered
     * item, block or effect, a key-mapping constant, or a MessageType plus a dotted key. A locale
     * whose setter is not called gets no text from this entry; for example, the phone item entry
     * sets only English.
     */
    public static class LangEntries {
        /**
         * A single list is shared by every call. buildEntries returns this very object rather than
         * a copy, so a caller that keeps the result will see it emptied and refilled by the next
         * call.
         */
        private static final List<LocalizedName> entries = new ArrayList<>();

        /**
         * Returns the complete table in source order. Because the list is cleared first, repeated
         * calls always return the same number of entries. If addEntries adds N entries, a second
         * call still yields N, not 2N.
         */
        public static List<LocalizedName> buildEntries() {
            // Without this clear, every call after the first would append the whole table again,
            // and each key would appear twice or more in the returned list.
            entries.clear();
            // Must run after the clear above, because addEntries only appends and never removes or
            // checks for an existing key.
            addEntries();
            return entries;
        }

        /**
         * Appends every entry region by region, in the order the regions appear. It has no return
         * value and depends on buildEntries having emptied the list beforehand. Keys passed with a
         * MessageType are written without a leading dot. The two-argument item form takes a suffix
         * that starts with a dot, such as ".desc.able". Every entry here follows that split, so
         * new entries should use the same form as their neighbours.
         */
        private static void addEntries() {
            // region Phone - Item
            entries.add(new LocalizedName(ModRegistration.ItemRegistry.PHONE_ITEM.get())
                    .setEnUs("MaoPhone"));
            // This and the next entry are a pair of status words under the same item with
            // different suffixes. Neither has a placeholder, so the text is shown exactly as
            // written in each of the four locales.
            entries.add(new LocalizedName(ModRegistration.ItemRegistry.PHONE_ITEM.get(), ".desc.able")
                    .setEnUs("Able")
                    .setZhCn("可用")
                    .setZhTw("可用")
                    .setJaJp("使えます"));
            entries.add(new LocalizedName(ModRegistration.ItemRegistry.PHONE_ITEM.get(), ".desc.disable")
                    .setEnUs("Disable")
                    .setZhCn("不可用")
                    .setZhTw("不可用")
                    .setJaJp("使えません"));
            // Takes one %s, the owner's name, in every locale. With the value Player1, the English
            // reads "Owner: Player1" and the Simplified Chinese reads "所属玩家：Player1".
            entries.add(new LocalizedName(ModRegistration.ItemRegistry.PHONE_ITEM.get(), ".desc.owner")
                    .setEnUs("Owner: %s")
                    .setZhCn("所属玩家：%s")
                    .setZhTw("所屬玩家：%s")
                    .setJaJp("所属者：%s"));
            // The doubled %% is an escaped percent sign, and %s receives the charge value.
            // Formatting with 85 gives "Energy: 85%" and "电量：85%". Writing a single % would turn
            // the sign into the start of a second format specifier.
            entries.add(new LocalizedName(ModRegistration.ItemRegistry.PHONE_ITEM.get(), ".desc.energy")
                    .setEnUs("Energy: %s%%")
                    .setZhCn("电量：%s%%")
                    .setZhTw("電量：%s%%")
                    .setJaJp("電池残量：%s%%"));
            // endregion
            // region Phone - Simcard Item
            entries.add(new LocalizedName(ModRegistration.ItemRegistry.SIM_CARD_ITEM.get())
                    .setEnUs("SIM Card")
                    .setZhCn("SIM卡")
                    .setZhTw("SIM卡")
                    .setJaJp("SIMカード"));
            // endregion
            // region Phone - Charging Station Block
            entries.add(new LocalizedName(ModRegistration.BlockRegistry.CHARGING_STATION.get())
                    .setEnUs("Charging Station")
                    .setZhCn("充电站")
                    .setZhTw("充電站")
                    .setJaJp("充電ステーション"));
            // endregion
            // region Phone - SIM Card Use Tips
            entries.add(new LocalizedName(MessageType.INFO, "sim_card.desc_1")
                    .setEnUs("Change the item name to the last six digits of the phone number (e.g., 123456),")
                    .setZhCn("将物品名称修改为电话号码的后6位（如：123456），")
                    .setZhTw("將物品名稱修改為電話號碼的後6位（如：123456），")
                    .setJaJp("物品名を電話番号の最後6桁（例：123456）に変更し、"));
            // Continues desc_1: the first key ends in a comma ("，" and "、" in the other locales),
            // so the two keys read as one sentence when shown in order. The six-digit example
            // 123456 is literal text in the first key, not a placeholder.
            entries.add(new LocalizedName(MessageType.INFO, "sim_card.desc_2")
                    .setEnUs("and then eat this SIM card to update the phone number")
                    .setZhCn("然后食用此SIM卡即可更新电话号码")
                    .setZhTw("然後食用此SIM卡即可更新電話號碼")
                    .setJaJp("このSIMカードを食用して電話番号を更新してください"));
            // endregion
            // region Phone - SIM Card Result Messages
            entries.add(new LocalizedName(MessageType.INFO, "sim_card.success")
                    .setEnUs("SIM card used successfully, phone number updated to %s")
                    .setZhCn("SIM卡使用成功，电话号码已更新为%s")
                    .setZhTw("SIM卡使用成功，電話號碼已更新為%s")
                    .setJaJp("SIMカードの使用に成功し、電話番号が%sに更新されました"));
            // One of two failure texts for the SIM card, alongside not_num below. Neither has a
            // placeholder, while the success key above takes the new number as its single %s. For
            // example, 123456 gives "…phone number updated to 123456".
            entries.add(new LocalizedName(MessageType.INFO, "sim_card.failed.illegal")
                    .setEnUs("Failed to use SIM card: This number is unavailable")
                    .setZhCn("SIM卡使用失败：此号码不可用")
                    .setZhTw("SIM卡使用失敗：此號碼不可用")
                    .setJaJp("SIMカード使用失敗：この番号は利用できません"));
            // Shown when the item name is not a valid number. The keys sim_card.failed.illegal and
            // sim_card.failed.not_num differ only in their last segment under the same INFO type.
            entries.add(new LocalizedName(MessageType.INFO, "sim_card.failed.not_num")
                    .setEnUs("Failed to use SIM card: Item name is not a valid number")
                    .setZhCn("SIM卡使用失败：物品名称不是有效的号码")
                    .setZhTw("SIM卡使用失敗：物品名稱不是有效的號碼")
                    .setJaJp("SIMカード使用失敗：物品名は有効な番号ではありません"));
            // endregion
            // region Phone - Message Data
            entries.add(new LocalizedName(MessageType.DATA, "msg.emoji")
                    .setEnUs("[Emoji-%s]")
                    .setZhCn("[表情-%s]")
                    .setZhTw("[表情-%s]")
                    .setJaJp("[絵文字-%s]"));
            // Unlike msg.emoji above, which takes one %s ("[Emoji-%s]" filled with Smile gives
            // "[Emoji-Smile]"), the picture marker has no placeholder and is the same bracketed
            // word every time.
            entries.add(new LocalizedName(MessageType.DATA, "msg.picture")
                    .setEnUs("[Picture]")
                    .setZhCn("[图片]")
                    .setZhTw("[圖片]")
                    .setJaJp("[写真]"));
            // This and the next key carry identical text in all four locales and differ only in
            // their last segment. Editing one does not change the other.
            entries.add(new LocalizedName(MessageType.DATA, "msg.invite_pacman_relay")
                    .setEnUs("Inviting you to 'Pac-Man'")
                    .setZhCn("邀请你玩《吃豆人》")
                    .setZhTw("邀請你玩《小精靈》")
                    .setJaJp("『パックマン』に招待します"));
            // Same text as msg.invite_pacman_relay; any wording change has to be made in both
            // entries to keep them identical.
            entries.add(new LocalizedName(MessageType.DATA, "msg.invite_pacman_competition")
                    .setEnUs("Inviting you to 'Pac-Man'")
                    .setZhCn("邀请你玩《吃豆人》")
                    .setZhTw("邀請你玩《小精靈》")
                    .setJaJp("『パックマン』に招待します"));
            // endregion
            // region Phone - Emojis
            entries.add(new LocalizedName(MessageType.DATA, "emoji.sing")
                    .setEnUs("Sing")
                    .setZhCn("歌唱")
                    .setZhTw("歌唱")
                    .setJaJp("歌唱"));
            // The emoji entries share the prefix "emoji." under MessageType.DATA. Most set all
            // four locales, but emoji.rip and emoji.say_oi below set English only.
            entries.add(new LocalizedName(MessageType.DATA, "emoji.catch_you")
                    .setEnUs("Catch You")
                    .setZhCn("抓你")
                    .setZhTw("抓你")
                    .setJaJp("捕まえる"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.sweat")
                    .setEnUs("Sweat")
                    .setZhCn("流汗")
                    .setZhTw("流汗")
                    .setJaJp("汗をかく"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.cry")
                    .setEnUs("Cry")
                    .setZhCn("哭")
                    .setZhTw("哭")
                    .setJaJp("泣く"));
            // Only English is set for this key, so the other three locales get no text from this
            // entry.
            entries.add(new LocalizedName(MessageType.DATA, "emoji.rip")
                    .setEnUs("RIP"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.touch_head")
                    .setEnUs("Touch Head")
                    .setZhCn("摸头")
                    .setZhTw("摸頭")
                    .setJaJp("に触れる"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.scared")
                    .setEnUs("Scared")
                    .setZhCn("害怕")
                    .setZhTw("害怕")
                    .setJaJp("怖い"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.confused")
                    .setEnUs("Confused")
                    .setZhCn("疑惑")
                    .setZhTw("疑惑")
                    .setJaJp("困惑"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.shout_out")
                    .setEnUs("Shout")
                    .setZhCn("大叫")
                    .setZhTw("大叫")
                    .setJaJp("叫ぶ"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.drink_tea")
                    .setEnUs("Drink Tea")
                    .setZhCn("喝茶")
                    .setZhTw("喝茶")
                    .setJaJp("お茶を飲む"));
            // Like emoji.rip, this key sets English only, with no Chinese or Japanese text.
            entries.add(new LocalizedName(MessageType.DATA, "emoji.say_oi")
                    .setEnUs("Oi"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.shock")
                    .setEnUs("Shocked")
                    .setZhCn("震惊")
                    .setZhTw("震驚")
                    .setJaJp("ショック"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.wronged")
                    .setEnUs("Wronged")
                    .setZhCn("委屈")
                    .setZhTw("委屈")
                    .setJaJp("辛い"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.speechless")
                    .setEnUs("Speechless")
                    .setZhCn("无语")
                    .setZhTw("無言")
                    .setJaJp("無言"));
            entries.add(new LocalizedName(MessageType.DATA, "emoji.smile")
                    .setEnUs("Smile")
                    .setZhCn("微笑")
                    .setZhTw("微笑")
                    .setJaJp("微笑み"));
            // Last emoji key in the region. The entries that follow switch from MessageType.DATA
            // to MessageType.GUI, so their keys belong to a different type even where the dotted
            // parts look alike.
            entries.add(new LocalizedName(MessageType.DATA, "emoji.give_like")
                    .setEnUs("Like")
                    .setZhCn("点赞")
                    .setZhTw("點贊")
                    .setJaJp("いいね"));
            // endregion
            // region Phone - GUI - General
            entries.add(new LocalizedName(MessageType.GUI, "phone.element.phone_info")
                    .setEnUs("%s's MaoPhone")
                    .setZhCn("%s的MaoPhone")
                    .setZhTw("%s的MaoPhone")
                    .setJaJp("%sのMaoPhone"));
            // The ellipsis is three ASCII dots in English, the two-character "……" in both Chinese
            // locales, and a single "…" in Japanese. Each string is used as written.
            entries.add(new LocalizedName(MessageType.GUI, "phone.element.search_box")
                    .setEnUs("Search...")
                    .setZhCn("搜索……")
                    .setZhTw("搜尋……")
                    .setJaJp("検索…"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.element.edit_box")
                    .setEnUs("Edit...")
                    .setZhCn("编辑……")
                    .setZhTw("編輯……")
                    .setJaJp("編集…"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.element.button_send")
                    .setEnUs("Send")
                    .setZhCn("发送")
                    .setZhTw("傳送")
                    .setJaJp("送信"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.element.button_download")
                    .setEnUs("Download")
                    .setZhCn("下载到本地")
                    .setZhTw("下載到本地")
                    .setJaJp("ダウンロード"));
            // Has no placeholder. It is a fixed label for an empty slot, and the text is the same
            // no matter which slot it fills.
            entries.add(new LocalizedName(MessageType.GUI, "phone.element.empty_ranking")
                    .setEnUs("Vacant Seats")
                    .setZhCn("虚位以待")
                    .setZhTw("虛位以待")
                    .setJaJp("空席"));
            // The last general GUI entry. Its key segment "lock" sits beside "element" under the
            // same "phone." prefix.
            entries.add(new LocalizedName(MessageType.GUI, "phone.lock.unlock")
                    .setEnUs("Slide up to unlock")
                    .setZhCn("向上滑动以解锁")
                    .setZhTw("向上滑動以解鎖")
                    .setJaJp("上にスライドでロック解除"));
            // endregion
            // region Phone - GUI - Chats
            entries.add(new LocalizedName(MessageType.GUI, "phone.chat")
                    .setEnUs("ChatRoom")
                    .setZhCn("聊天室")
                    .setZhTw("聊天室")
                    .setJaJp("チャット室"));
            // Two lines joined with "\n". The limit of 50 is literal text, not a placeholder, so
            // it does not follow any limit set elsewhere. The English line says some special
            // characters count twice, while the other locales say one Han character counts as two.
            entries.add(new LocalizedName(MessageType.GUI, "phone.chat.hint")
                    .setEnUs("Here is a chat channel, messages sent here can be viewed by all players.\n" +
                            "A message contains a max of 50 characters, some special characters counts twice.")
                    .setZhCn("这里是聊天频道，在这里发送的消息所有玩家都能查看。\n" +
                            "信息最长为50个字符，1个汉字记为2个字符。")
                    .setZhTw("這裡是聊天頻道，在這裡發送的消息所有玩家都能查看。\n" +
                            "訊息最長為50個字元，1個漢字記為2個字元。")
                    .setJaJp("ここはチャットチャンネルです。ここで送信したメッセージはすべてのプレイヤーが閲覧できます。\n" +
                            "メッセージの最大文字数は50文字で、1つの漢字は2文字としてカウントされます。"));
            // endregion
            // region Phone - GUI - Contacts
            entries.add(new LocalizedName(MessageType.GUI, "phone.contacts")
                    .setEnUs("Contacts")
                    .setZhCn("联系人")
                    .setZhTw("連絡人")
                    .setJaJp("連絡先"));
            // The Contacts region uses the key "phone.contacts.*" here, while the later hint uses
            // "phone.contact_info.hint" with a singular "contact_info". Both spellings must be
            // kept as they stand for their lookups to match.
            entries.add(new LocalizedName(MessageType.GUI, "phone.contacts.info")
                    .setEnUs("Contact Info")
                    .setZhCn("联系人详情")
                    .setZhTw("連絡人詳情")
                    .setJaJp("連絡先の詳細"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.contacts.call")
                    .setEnUs("Call")
                    .setZhCn("呼叫")
                    .setZhTw("呼叫")
                    .setJaJp("コール"));
            // Sits under "phone.contacts.call" as a ".disabled" variant. The four locales set
            // different text, with no placeholder.
            entries.add(new LocalizedName(MessageType.GUI, "phone.contacts.call.disabled")
                    .setEnUs("Disabled: SimpleVoiceChat needed")
                    .setZhCn("已禁用：需要SimpleVoiceChat")
                    .setZhTw("已禁用：需要SimpleVoiceChat")
                    .setJaJp("無効です：SimpleVoiceChatが必要です"));
            // Same four texts as "phone.message" in the Messages region, under a different key, so
            // the two can be changed independently.
            entries.add(new LocalizedName(MessageType.GUI, "phone.contacts.message")
                    .setEnUs("Message")
                    .setZhCn("信息")
                    .setZhTw("訊息")
                    .setJaJp("メッセージ"));
            // Every language takes a single %s, the call interval in seconds: 30
            // gives "every 30 sec". The text is four lines joined with "\n".
            entries.add(new LocalizedName(MessageType.GUI, "phone.contact_info.hint")
                    .setEnUs("Here you can view detailed information of the contact, including player nickname, ID and phone number.\n" +
                            "You can make a phone call or send a message to this contact.\n" +
                            "You can only make a phone call every %s sec.\n" +
                            "Click 'Message' button to go to the message session.")
                    .setZhCn("此处可以查看联系人的详细信息，包括玩家昵称、ID、电话号码。\n" +
                            "你可以向该联系人拨打电话或发送信息。\n" +
                            "每%s秒只能拨打1次电话。\n" +
                            "点击“信息”按钮以前往信息会话。")
                    .setZhTw("此處可以查看連絡人的詳細資訊，包括玩家昵稱、ID、電話號碼。\n" +
                            "你可以向該連絡人撥打電話或發送資訊。\n" +
                            "每%s秒只能撥打1次電話。\n" +
                            "點擊“資訊”按鈕以前往資訊會話。")
                    .setJaJp("ここでは、プレイヤーのニックネーム、ID、電話番号など、連絡先の詳細情報を確認できます。\n" +
                            "この連絡先に電話をかけたり、メッセージを送信したりできます。\n" +
                            "%s秒ごとに1回しか通話できません。\n" +
                            "「メッセージ」ボタンをクリックすると、メッセージのスレッド画面に移動します。"));
            // endregion
            // region Phone - GUI - Messages
            entries.add(new LocalizedName(MessageType.GUI, "phone.message")
                    .setEnUs("Message")
                    .setZhCn("信息")
                    .setZhTw("訊息")
                    .setJaJp("メッセージ"));
            // Two lines joined with "\n", with no placeholder. This hint, unlike the
            // contact-message hint below, takes no interval values.
            entries.add(new LocalizedName(MessageType.GUI, "phone.message.hint")
                    .setEnUs("Only exist messages will be displayed here.\n" +
                            "To create a new message, go to Contacts App.")
                    .setZhCn("只有已有的信息会话会显示在这里。\n" +
                            "如果要创建新的信息会话，请前往联系人App。")
                    .setZhTw("只有已有的訊息會話會顯示在這裡。\n" +
                            "如果要創建新的訊息會話，請前往連絡人App。")
                    .setJaJp("既存のメッセージ会話のみがここに表示されます。\n" +
                            "新しいメッセージ会話を作成するには、連絡先アプリに移動してください。"));
            // A one-line GUI label with no placeholder. It sits beside the hint under the
            // "phone.contact_message" prefix.
            entries.add(new LocalizedName(MessageType.GUI, "phone.contact_message.title_info")
                    .setEnUs("Click to go to the Contact interface")
                    .setZhCn("点击前往联系人界面")
                    .setZhTw("點擊前往連絡人介面")
                    .setJaJp("クリックして連絡先インタフェースへ"));
            // Uses indexed placeholders so that each one can be placed anywhere in a sentence.
            // %1$s is the message interval and %2$s the picture interval, and each locale uses
            // both exactly once. With 5 and 60, the English reads "…1 message every 5 sec." and
            // "…1 picture per 60 sec."
            entries.add(new LocalizedName(MessageType.GUI, "phone.contact_message.hint")
                    .setEnUs("Click on the player name at the top to go to the corresponding contact interface.\n" +
                            "A message contains a max of 50 characters, some special characters counts twice.\n" +
                            "You can only send 1 message every %1$s sec.\n" +
                            "You can click + button to send pictures. You can only send 1 picture per %2$s sec.")
                    .setZhCn("点击顶部的玩家名即可前往对应的联系人界面。\n" +
                            "信息最长为50个字符，1个汉字记为2个字符。\n" +
                            "每%1$s秒只能发送1条信息。\n" +
                            "点击+号键可以发送图片。每%2$s秒只能发送1张图片。")
                    .setZhTw("點擊頂部的玩家名即可前往對應的連絡人介面。\n" +
                            "訊息最長為50個字元，1個漢字記為2個字元。\n" +
                            "每%1$s秒只能傳送1條訊息。\n" +
                            "點擊+號鍵可以傳送圖片，每%2$s秒只能傳送1張圖片。")
                    .setJaJp("上部のプレイヤー名をクリックすると、対応する連絡先インタフェースにアクセスできます。\n" +
                            "メッセージの最大文字数は50文字で、1つの漢字は2文字としてカウントされます。\n" +
                            "%1$s秒ごとに1通のメッセージしか送信できません。\n" +
                            "「＋」ボタンを押すと画像を送信できます。%2$s秒ごとに1枚の画像しか送信できません。"));
            // This title and the competition title below hold identical text in every locale. They
            // are separate keys, so one can change without the other.
            entries.add(new LocalizedName(MessageType.GUI, "phone.message.invite.title.pacman_relay")
                    .setEnUs("You are invited to play 'PAC-MAN'!")
                    .setZhCn("邀请你一起玩《吃豆人》！")
                    .setZhTw("邀請你一起玩《小精靈》！")
                    .setJaJp("『パックマン』への招待が届きました！"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.message.invite.title.pacman_competition")
                    .setEnUs("You are invited to play 'PAC-MAN'!")
                    .setZhCn("邀请你一起玩《吃豆人》！")
                    .setZhTw("邀請你一起玩《小精靈》！")
                    .setJaJp("『パックマン』への招待が届きました！"));
            // Button labels for an invitation; the accept and decline keys are siblings under
            // "phone.message.invite". Neither takes a placeholder.
            entries.add(new LocalizedName(MessageType.GUI, "phone.message.invite.button_accept")
                    .setEnUs("Accept")
                    .setZhCn("接受")
                    .setZhTw("接受")
                    .setJaJp("受け入れる"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.message.invite.button_decline")
                    .setEnUs("Decline")
                    .setZhCn("拒绝")
                    .setZhTw("拒絕")
                    .setJaJp("断る"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.message.invite.waiting")
                    .setEnUs("Waiting for response")
                    .setZhCn("等待玩家响应")
                    .setZhTw("等待玩家響應")
                    .setJaJp("応答を待つ"));
            // This and "invalid_expired" share the "invalid_" prefix under "phone.message.invite".
            // The accepted and expired wordings are fixed text with no placeholder.
            entries.add(new LocalizedName(MessageType.GUI, "phone.message.invite.invalid_accepted")
                    .setEnUs("Invitation accepted")
                    .setZhCn("邀请已接受")
                    .setZhTw("邀請已接受")
                    .setJaJp("招待を受け入れました"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.message.invite.invalid_expired")
                    .setEnUs("Invitation has expired")
                    .setZhCn("邀请已失效")
                    .setZhTw("邀請已失效")
                    .setJaJp("招待は無効です"));
            // endregion
            // region Phone - GUI - Phone
            entries.add(new LocalizedName(MessageType.GUI, "phone.call")
                    .setEnUs("Phone")
                    .setZhCn("电话")
                    .setZhTw("電話")
                    .setJaJp("電話"));
            // Same "phone.call" prefix as the app title above. The ".info" segment holds the call
            // log heading.
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.info")
                    .setEnUs("Call Log")
                    .setZhCn("通话记录")
                    .setZhTw("通話記錄")
                    .setJaJp("通話履歴"));
            // The arrows ↓ and ↑ are part of the translated text in every locale, so they appear
            // wherever these keys are shown.
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.log.call_in")
                    .setEnUs("↓ Call In")
                    .setZhCn("↓ 来电")
                    .setZhTw("↓ 來電")
                    .setJaJp("↓ 着信"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.log.call_out")
                    .setEnUs("↑ Call Out")
                    .setZhCn("↑ 呼叫")
                    .setZhTw("↑ 呼叫")
                    .setJaJp("↑ 呼び出し"));
            // The first s after %s is a literal seconds unit in English. Formatting with 42 gives
            // "Talked 42s", while Chinese gives "通话42秒" and puts the unit after the number.
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.log.talked")
                    .setEnUs("Talked %ss")
                    .setZhCn("通话%s秒")
                    .setZhTw("通話%s秒")
                    .setJaJp("%s秒間通話しました"));
            // Built the same way as "talked": 7 gives "Rang 7s", "响铃7秒" or "7秒間呼び出し".
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.log.rang")
                    .setEnUs("Rang %ss")
                    .setZhCn("响铃%s秒")
                    .setZhTw("響鈴%s秒")
                    .setJaJp("%s秒間呼び出し"));
            // No placeholder. The Chinese and Japanese texts say the call was not answered, while
            // the English reads "Canceled".
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.log.canceled")
                    .setEnUs("Canceled")
                    .setZhCn("未接通")
                    .setZhTw("未接通")
                    .setJaJp("応答なし"));
            // Start of the call-state keys. Go by the text, not the name: "calling" holds the
            // incoming-call wording, and "ringing" holds the wording for waiting on the other side
            // to answer.
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.state.dialing")
                    .setEnUs("Dialing")
                    .setZhCn("正在拨号")
                    .setZhTw("正在撥號")
                    .setJaJp("発信中"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.state.calling")
                    .setEnUs("Incoming call")
                    .setZhCn("来电")
                    .setZhTw("來電")
                    .setJaJp("着信"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.state.ringing")
                    .setEnUs("Waiting for answered")
                    .setZhCn("等待对方接听")
                    .setZhTw("等待對方接聽")
                    .setJaJp("応答待ち"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.state.speaking")
                    .setEnUs("Call in progress")
                    .setZhCn("通话中")
                    .setZhTw("通話中")
                    .setJaJp("通話中"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.state.hanging")
                    .setEnUs("The call has ended")
                    .setZhCn("通话已结束")
                    .setZhTw("通話已結束")
                    .setJaJp("通話終了"));
            // The two hint_info keys give opposite advice: the first asks the player to keep the
            // screen open, the second says it may be closed during a call.
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.state.hint_info_1")
                    .setEnUs("Do not close this screen")
                    .setZhCn("请勿关闭手机界面")
                    .setZhTw("請勿關閉手機介面")
                    .setJaJp("スマートフォンの画面を閉じないでください"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.state.hint_info_2")
                    .setEnUs("You can close this screen during the call")
                    .setZhCn("通话中可关闭手机界面")
                    .setZhTw("通話中可關閉手機介面")
                    .setJaJp("通話中は画面を閉じても問題ありません"));
            // Two lines joined with "\n", with one %s for the call interval in seconds. The same
            // interval text also appears in "phone.contact_info.hint" and the
            // "phone.call.failed.cooldown" toast. With 30, each reads "…every 30 sec".
            entries.add(new LocalizedName(MessageType.GUI, "phone.call.hint")
                    .setEnUs("You can make phone calls to other players.\n" +
                            "You can only make a phone call every %s sec.")
                    .setZhCn("你可以向其他玩家拨打电话。\n" +
                            "每%s秒只能拨打1次电话。")
                    .setZhTw("你可以向其他玩家撥打電話。\n" +
                            "每%s秒只能撥打1次電話。")
                    .setJaJp("他のプレイヤーに電話することができます。\n" +
                            "%s秒ごとに1回しか通話できません。"));
            // endregion
            // region Phone - GUI - Call Box
            entries.add(new LocalizedName(MessageType.GUI, "phone.call_box")
                    .setEnUs("Call Box")
                    .setZhCn("电话亭"));
            // Like the rest of the Call Box region, this entry sets only English and Simplified
            // Chinese; Traditional Chinese and Japanese get no text from it.
            entries.add(new LocalizedName(MessageType.GUI, "phone.call_box.element.call_out")
                    .setEnUs("Click the button to call out")
                    .setZhCn("点击按钮 拨出电话"));
            // Also sets only two locales, matching the other Call Box keys.
            entries.add(new LocalizedName(MessageType.GUI, "phone.call_box.state.hint_info")
                    .setEnUs("Close this screen will hang up")
                    .setZhCn("关闭手机界面即挂断电话"));
            // endregion
            // region Phone - GUI - Camera
            entries.add(new LocalizedName(MessageType.GUI, "phone.camera")
                    .setEnUs("Camera")
                    .setZhCn("相机")
                    .setZhTw("相機")
                    .setJaJp("カメラ"));
            // The enable and disable labels are siblings under "phone.camera.button".
            entries.add(new LocalizedName(MessageType.GUI, "phone.camera.button.enable")
                    .setEnUs("Enable Camera")
                    .setZhCn("启用相机")
                    .setZhTw("啟用相機")
                    .setJaJp("カメラを有効にする"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.camera.button.disable")
                    .setEnUs("Close Camera")
                    .setZhCn("关闭相机")
                    .setZhTw("關閉相機")
                    .setJaJp("カメラをオフにする"));
            // The leading "\n\n" in every locale puts two line breaks before the text, so the
            // message appears lower than a text without them.
            entries.add(new LocalizedName(MessageType.GUI, "phone.camera.info.starting")
                    .setEnUs("\n\nCamera starting up...")
                    .setZhCn("\n\n相机启动中……")
                    .setZhTw("\n\n相機啟動中……")
                    .setJaJp("\n\nカメラ起動中……"));
            // Three pieces joined as "line\nline\n\nline", leaving a blank line before the last
            // sentence in each locale.
            entries.add(new LocalizedName(MessageType.GUI, "phone.camera.info.occupied")
                    .setEnUs("Camera Occupied\n" +
                            "Camera is using by other phones\n\n" +
                            "Close camera of other phones first")
                    .setZhCn("相机占用中\n" +
                            "其他手机正在使用相机\n\n" +
                            "请先关闭其他手机的相机")
                    .setZhTw("相機佔用中\n" +
                            "其他手機正在使用相機\n\n" +
                            "請先關閉其他手機的相機")
                    .setJaJp("カメラは使用中です\n" +
                            "他のスマートフォンがカメラを使用しています\n\n" +
                            "先に他のスマートフォンのカメラをオフにしてください"));
            // One %s, the save interval in seconds. The English concatenates four string pieces
            // into three lines, and the Japanese puts spaces around the %s and the count. With 10,
            // the English middle line reads "You can only save 1 photo taken per 10 sec."
            entries.add(new LocalizedName(MessageType.GUI, "phone.camera.hint")
                    .setEnUs("Using this you can take pictures and choose to save them.\n" +
                            "You can only save 1 photo taken per %s sec.\n" +
                            "You can check your saved and received pictures at Gallery App, " +
                            "and send them to others by Message App.")
                    .setZhCn("你可以使用相机拍摄照片，并且选择是否将其保存。\n" +
                            "每%s秒只能保存1张拍摄的照片。\n" +
                            "保存的照片可以在图库App中查看，也可以通过信息App发送给其他人。")
                    .setZhTw("你可以使用相機拍攝照片，並且選擇是否將其保存。\n" +
                            "每%s秒只能保存1張拍攝的照片。\n" +
                            "保存的照片可以在圖片庫App中查看，也可以通過訊息App傳送給其他人。")
                    .setJaJp("カメラを使って写真を撮影でき、保存するかどうかを選択できます。\n" +
                            "%s 秒ごとに 1 枚の写真しか保存できません。\n" +
                            "保存された写真はギャラリーアプリで確認でき、メッセージアプリを通じて他の人に送信することも可能です。"));
            // An OVERLAY key. The English and both Chinese texts have two spaces before the value,
            // so 3 gives "Cooldown for shooting  3s". The Japanese puts the value first and has no
            // double space.
            entries.add(new LocalizedName(MessageType.OVERLAY, "camera.cd")
                    .setEnUs("Cooldown for shooting  %ss")
                    .setZhCn("拍照冷却中  %s秒")
                    .setZhTw("拍照冷卻中  %s秒")
                    .setJaJp("撮影は%s秒後に可能です"));
            // OVERLAY title with no placeholder. It is paired with "photo_preview.saving" below,
            // which takes the owner's name.
            entries.add(new LocalizedName(MessageType.OVERLAY, "photo_preview.title")
                    .setEnUs("Photo taken!")
                    .setZhCn("拍照完成！")
                    .setZhTw("拍照完成！")
                    .setJaJp("撮影完了！"));
            // One %s for the owner name. Player1 gives "Saving to Player1's …" in English and
            // "%sの…" with the name first in Japanese.
            entries.add(new LocalizedName(MessageType.OVERLAY, "photo_preview.saving")
                    .setEnUs("Saving to %s's MaoPhone...")
                    .setZhCn("正在保存到%s的MaoPhone……")
                    .setZhTw("正在保存到%s的MaoPhone……")
                    .setJaJp("%sのMaoPhoneにデータを保存中……"));
            // endregion
            // region Phone - GUI - Gallery
            entries.add(new LocalizedName(MessageType.GUI, "phone.gallery")
                    .setEnUs("Gallery")
                    .setZhCn("图库")
                    .setZhTw("圖片庫")
                    .setJaJp("ギャラリー"));
            // A plain GUI label under "phone.gallery", with no placeholder.
            entries.add(new LocalizedName(MessageType.GUI, "phone.gallery.info")
                    .setEnUs("View saved pictures")
                    .setZhCn("查看已保存的照片")
                    .setZhTw("查看已保存的照片")
                    .setJaJp("保存された写真を確認する"));
            // The count 20 appears twice in each locale as literal text, not a placeholder.
            // Changing the real limit elsewhere leaves this wording unchanged unless it is edited
            // here too.
            entries.add(new LocalizedName(MessageType.GUI, "phone.gallery.hint")
                    .setEnUs("Pictures haven't been sent are called temp pictures. " +
                            "You can save 20 temp pictures at most.\n" +
                            "When more than 20, the earliest one will be automatically deleted.")
                    .setZhCn("未被发送过的照片称为本地照片。最多只能保存20张本地照片。\n" +
                            "如果多于20张，最早的照片会被自动删除。")
                    .setZhTw("未被傳送過的照片稱為本地照片。最多只能保存20張本地照片。\n" +
                            "如果多於20張，最早的照片會被自動删除。")
                    .setJaJp("送信されていない写真は「ローカル写真」と呼ばれます。最大で20枚まで保存できます。\n" +
                            "20枚を超えると、最も古い写真が自動的に削除されます。"));
            // A title with no placeholder. Its sibling ".hint" below describes mouse controls.
            entries.add(new LocalizedName(MessageType.GUI, "phone.picture_viewer.title")
                    .setEnUs("Picture Viewer")
                    .setZhCn("照片查看器")
                    .setZhTw("照片檢視器")
                    .setJaJp("写真ビューアー"));
            // A single line with no "\n", unlike most other hint keys.
            entries.add(new LocalizedName(MessageType.GUI, "phone.picture_viewer.hint")
                    .setEnUs("Zoom with mouse wheel. Pan image by holding left-button and dragging.")
                    .setZhCn("鼠标滚轮可以缩放，按住鼠标左键可以拖动查看。")
                    .setZhTw("滑鼠滾輪可以縮放，按住滑鼠左鍵可以拖動查看。")
                    .setJaJp("マウスホイールでズーム、左クリックを押したままでドラッグして表示を移動できます。"));
            // endregion
            // region Phone - GUI - Compass
            entries.add(new LocalizedName(MessageType.GUI, "phone.compass")
                    .setEnUs("Compass")
                    .setZhCn("指南针")
                    .setZhTw("指南針")
                    .setJaJp("コンパス"));
            // The enable and disable button labels share the "phone.compass.button" prefix,
            // matching the camera buttons.
            entries.add(new LocalizedName(MessageType.GUI, "phone.compass.button.enable")
                    .setEnUs("Enable Display")
                    .setZhCn("开启屏幕显示")
                    .setZhTw("開啟螢幕顯示")
                    .setJaJp("画面表示を有効にする"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.compass.button.disable")
                    .setEnUs("Close Display")
                    .setZhCn("关闭屏幕显示")
                    .setZhTw("關閉螢幕顯示")
                    .setJaJp("画面表示を終了する"));
            // Three pieces joined as "line\nline\n\nline" in each locale, with a blank line before
            // the last one.
            entries.add(new LocalizedName(MessageType.GUI, "phone.compass.info.enabled")
                    .setEnUs("Display Enabled\n" +
                            "Exit phone screen to check your direction\n\n" +
                            "Click the button to close")
                    .setZhCn("屏幕显示已开启\n" +
                            "退出手机界面以查看方向\n\n" +
                            "点击按钮关闭屏幕显示")
                    .setZhTw("螢幕顯示已開啟\n" +
                            "退出手機界面以查看方向\n\n" +
                            "點擊按鈕關閉螢幕顯示")
                    .setJaJp("画面表示が有効になりました\n" +
                            "スマートフォンの画面を閉じて方向を確認してください\n\n" +
                            "ボタンをタップして画面表示をオフにします"));
            // The "\n\n\n" gives two blank lines between the status and the instruction, so this
            // text spans the same four lines as the enabled text above.
            entries.add(new LocalizedName(MessageType.GUI, "phone.compass.info.disabled")
                    .setEnUs("Display Closed\n\n\nClick the button to enable")
                    .setZhCn("屏幕显示已关闭\n\n\n点击按钮开启屏幕显示")
                    .setZhTw("螢幕顯示已關閉\n\n\n點擊按鈕開啟螢幕顯示")
                    .setJaJp("画面表示がオフになりました\n\n\nボタンをタップして画面表示を有効にします"));
            // No placeholder; this is a label only.
            entries.add(new LocalizedName(MessageType.GUI, "phone.compass.info.current")
                    .setEnUs("Current Heading")
                    .setZhCn("当前朝向")
                    .setZhTw("當前朝向")
                    .setJaJp("現在の方角"));
            // endregion
            // region Phone - GUI - Sport
            entries.add(new LocalizedName(MessageType.GUI, "phone.sport")
                    .setEnUs("Sport")
                    .setZhCn("运动")
                    .setZhTw("運動")
                    .setJaJp("うんどう"));
            // "info_self" holds the label for the player's own step count; the ranking keys follow
            // below.
            entries.add(new LocalizedName(MessageType.GUI, "phone.sport.info_self")
                    .setEnUs("Current Steps")
                    .setZhCn("当前步数")
                    .setZhTw("當前步數")
                    .setJaJp("現在の歩数"));
            // The English unit is the abbreviation "Stp", while the other locales use a single
            // character.
            entries.add(new LocalizedName(MessageType.GUI, "phone.sport.text_step")
                    .setEnUs("Stp")
                    .setZhCn("步")
                    .setZhTw("步")
                    .setJaJp("歩"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.sport.ranking")
                    .setEnUs("Steps Ranking")
                    .setZhCn("步数排行榜")
                    .setZhTw("步數排行榜")
                    .setJaJp("歩数ランキング"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.sport.ranking.view")
                    .setEnUs("View All")
                    .setZhCn("查看全部")
                    .setZhTw("查看全部")
                    .setJaJp("全件を見る"));
            // The brackets are part of the text. The Chinese texts use ASCII parentheses, not
            // full-width ones.
            entries.add(new LocalizedName(MessageType.GUI, "phone.sport.ranking.self")
                    .setEnUs("(This)")
                    .setZhCn("(自己)")
                    .setZhTw("(自己)")
                    .setJaJp("(自分)"));
            // Has no placeholder. The English ends in a trailing space and the other locales end
            // in a full-width colon, so any value shown after it is joined on by whoever uses the
            // key.
            entries.add(new LocalizedName(MessageType.GUI, "phone.sport.ranking.next_update")
                    .setEnUs("Next Update: ")
                    .setZhCn("下次更新：")
                    .setZhTw("下次更新：")
                    .setJaJp("次回のアップデート："));
            // Four lines in English, built from four pieces with the last two joined without "\n",
            // and three lines in each other locale. No placeholder.
            entries.add(new LocalizedName(MessageType.GUI, "phone.sport.hint")
                    .setEnUs("You can check your sport steps and view the step ranking here.\n" +
                            "The ranking list will update every once in a while.\n" +
                            "The number of steps is the total horizontal distance traveled " +
                            "by the player during the current Earth day.")
                    .setZhCn("你可以在这里查看你的运动步数，以及查看步数排行榜。\n" +
                            "排行榜每隔一段时间会更新一次。\n" +
                            "运动步数为当前地球日内玩家水平方向移动的总距离。")
                    .setZhTw("你可以在這裡查看你的運動步數，以及查看步數排行榜。\n" +
                            "排行榜每隔一段時間會更新一次。\n" +
                            "運動步數為當前地球日內玩家水平方向移動的總距離。")
                    .setJaJp("ここでは、自分の歩数や歩数ランキングを確認できます。\n" +
                            "ランキングは一定時間ごとに更新されます。\n" +
                            "歩数は、現在の地球日内におけるプレイヤーの水平方向の移動距離の合計です。"));
            // endregion
            // region Phone - GUI - Settings
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings")
                    .setEnUs("Settings")
                    .setZhCn("设置")
                    .setZhTw("設定")
                    .setJaJp("設定"));
            // Same text as "phone.settings" above in every locale, but under its own key.
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.button_set")
                    .setEnUs("Set")
                    .setZhCn("设置")
                    .setZhTw("設定")
                    .setJaJp("設定"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.user")
                    .setEnUs("User")
                    .setZhCn("用户")
                    .setZhTw("用戶")
                    .setJaJp("ユーザー"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.user.nickname")
                    .setEnUs("Player Info")
                    .setZhCn("玩家信息")
                    .setZhTw("玩家資訊")
                    .setJaJp("プレイヤー情報"));
            // This and the nickname key below each take one %s. Player1 gives "Player Name:
            // Player1" and "Nickname: Player1".
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.user.nickname.name")
                    .setEnUs("Player Name: %s")
                    .setZhCn("玩家名：%s")
                    .setZhTw("玩家名：%s")
                    .setJaJp("プレイヤー名：%s"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.user.nickname.nickname")
                    .setEnUs("Nickname: %s")
                    .setZhCn("昵称：%s")
                    .setZhTw("昵稱：%s")
                    .setJaJp("ニックネーム：%s"));
            // Fixed text with no placeholder, stating that only the phone's owner can set a
            // nickname.
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.user.nickname.disabled_others")
                    .setEnUs("Only owner of the phone can set nickname")
                    .setZhCn("只有手机的所属玩家才能设置昵称")
                    .setZhTw("只有手機的所屬玩家才能設定昵稱")
                    .setJaJp("このスマートフォンの所持プレイヤーのみがニックネームを設定できます。"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.user.nickname.set")
                    .setEnUs("Set Nickname")
                    .setZhCn("设置昵称")
                    .setZhTw("設定昵稱")
                    .setJaJp("ニックネーム設定"));
            // Both Chinese locales use the same text, "定制", for this key.
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.custom")
                    .setEnUs("Customization")
                    .setZhCn("定制")
                    .setZhTw("定制")
                    .setJaJp("カスタマイズ"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.custom.wallpaper")
                    .setEnUs("Refresh Wallpaper")
                    .setZhCn("刷新壁纸")
                    .setZhTw("重繪桌面")
                    .setJaJp("壁紙を更新"));
            // The key ends in "hearing", but its text in every locale names a silent mode. The
            // ".desc" entry below explains it.
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.custom.hearing")
                    .setEnUs("Silent Mode")
                    .setZhCn("静音模式")
                    .setZhTw("靜音模式")
                    .setJaJp("サイレントモード"));
            // Built by joining several pieces without "\n", so each locale renders as a single
            // line.
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.custom.hearing.desc")
                    .setEnUs("If 'Silent Mode' is enabled, the phone will not " +
                            "ring when receiving messages or calls. " +
                            "This setting applies to the player rather " +
                            "than the phone item.")
                    .setZhCn("若开启“静音模式”，收到消息或电话时手机不会响铃。" +
                            "此设置对玩家而非手机物品生效。")
                    .setZhTw("若開啟“靜音模式”，收到消息或電話時手機不會響鈴。" +
                            "此設定對玩家而非手機物品生效。")
                    .setJaJp("「サイレントモード」をオンにすると、" +
                            "メッセージや電話が来ても携帯が鳴りません。" +
                            "この設定は携帯アイテムではなくプレイヤーに適用される。"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.more")
                    .setEnUs("Others")
                    .setZhCn("更多")
                    .setZhTw("更多")
                    .setJaJp("その他"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.more.about")
                    .setEnUs("About Phone")
                    .setZhCn("关于手机")
                    .setZhTw("關於手機")
                    .setJaJp("スマートフォンについて"));
            // The key path "more.about.version.trial" holds one word, "Trial" or its equivalent,
            // with no placeholder.
            entries.add(new LocalizedName(MessageType.GUI, "phone.settings.more.about.version.trial")
                    .setEnUs("Trial")
                    .setZhCn("体验版")
                    .setZhTw("體驗版")
                    .setJaJp("体験版"));
            // endregion
            // region Phone - GUI - Games
            entries.add(new LocalizedName(MessageType.GUI, "phone.games")
                    .setEnUs("Games")
                    .setZhCn("游戏")
                    .setZhTw("遊戲")
                    .setJaJp("ゲーム"));
            // The Games region starts with the multi-screen keys, followed by one block of keys
            // for each game.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.multi_sync")
                    .setEnUs("Multi-Screen")
                    .setZhCn("多屏同步")
                    .setZhTw("多屏同步")
                    .setJaJp("マルチスクリーン同期"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.multi_sync.info")
                    .setEnUs("Multi-Screen Syncing")
                    .setZhCn("多屏同步中")
                    .setZhTw("多屏同步中")
                    .setJaJp("マルチスクリーン同期中"));
            // The ".toast" key sits under the GUI type despite its name, because the entry is
            // created with MessageType.GUI.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.multi_sync.toast")
                    .setEnUs("Welcome to Multi-Screen Sync!")
                    .setZhCn("欢迎使用多屏同步！")
                    .setZhTw("歡迎使用多屏同步！")
                    .setJaJp("マルチスクリーン同期へようこそ！"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake")
                    .setEnUs("Snake Game")
                    .setZhCn("蛇蛇游戏")
                    .setZhTw("蛇蛇遊戲")
                    .setJaJp("スネークゲーム"));
            // Each game has its own start, ranking, history, back and score keys, even where the
            // text is the same, so one game's labels can change alone.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake.start")
                    .setEnUs("Start")
                    .setZhCn("开始")
                    .setZhTw("開始")
                    .setJaJp("スタート"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake.ranking")
                    .setEnUs("Ranking")
                    .setZhCn("排行榜")
                    .setZhTw("排行榜")
                    .setJaJp("ランキング"));
            // One %s for the best score: 120 gives "Highest Score: 120".
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake.history")
                    .setEnUs("Highest Score: %s")
                    .setZhCn("最高记录：%s")
                    .setZhTw("最高記錄：%s")
                    .setJaJp("最高記録：%s"));
            // Two lines joined with "\n". The same controls appear again in
            // "phone.games.snake.hint" below, so a change to the controls has to be made in both
            // texts.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake.help")
                    .setEnUs("WASD/↑←↓→ - direction\n" +
                            "J - speed up")
                    .setZhCn("WASD/↑←↓→ - 改变方向\n" +
                            "J - 加速")
                    .setZhTw("WASD/↑←↓→ - 改變方向\n" +
                            "J - 加速")
                    .setJaJp("WASD/↑←↓→ - 方向を変え\n" +
                            "J - 加速します"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake.back")
                    .setEnUs("Back")
                    .setZhCn("返回")
                    .setZhTw("返回")
                    .setJaJp("戻る"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake.score")
                    .setEnUs("Score: %s")
                    .setZhCn("分数：%s")
                    .setZhTw("分數：%s")
                    .setJaJp("スコア：%s"));
            // Title for the snake ranking screen. Its sibling ".best" below takes the leading
            // player's name as one %s.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake.ranking.title")
                    .setEnUs("Snake Ranking")
                    .setZhCn("蛇蛇排行榜")
                    .setZhTw("蛇蛇排行榜")
                    .setJaJp("スネークランキング"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake.ranking.best")
                    .setEnUs("%s is the strongest snake!")
                    .setZhCn("%s是最强蛇蛇！")
                    .setZhTw("%s是最強蛇蛇！")
                    .setJaJp("%sは最強のスネークです！"));
            // Three lines in English and Japanese and two in the Chinese locales. The Japanese
            // splits the second sentence across two lines.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.snake.hint")
                    .setEnUs("WASD/↑←↓→ to change direction. J to speed up.\n" +
                            "Control the snake to eat food " +
                            "without bumping into itself or the boundary.")
                    .setZhCn("WASD/↑←↓→来改变方向，J加速。\n" +
                            "控制蛇蛇吃到食物，不要撞到自己或边界。")
                    .setZhTw("WASD/↑←↓→来改變方向，J加速。\n" +
                            "控制蛇蛇吃到食物，不要撞到自己或邊界。")
                    .setJaJp("WASD/↑←↓→キーで方向を変え、Jキーで加速します。\n" +
                            "ヘビを操作してエサを食べましょう。\n" +
                            "自分の体や壁にぶつからないように注意してください。"));
            // Start of the block-game keys. Their key segment is "tetris", while the display text
            // uses other words.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris")
                    .setEnUs("MaoBlock")
                    .setZhCn("茂块")
                    .setZhTw("茂塊")
                    .setJaJp("茂のブロック"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.start")
                    .setEnUs("Start")
                    .setZhCn("开始")
                    .setZhTw("開始")
                    .setJaJp("スタート"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.ranking")
                    .setEnUs("Ranking")
                    .setZhCn("排行榜")
                    .setZhTw("排行榜")
                    .setJaJp("ランキング"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.history")
                    .setEnUs("Highest Score: %s")
                    .setZhCn("最高记录：%s")
                    .setZhTw("最高記錄：%s")
                    .setJaJp("最高記録：%s"));
            // Four lines in one string joined by "\n". Each line pairs keys with an action, and
            // the hint below repeats the same keys.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.help")
                    .setEnUs("AD/←→ - Move\nS/↓ - Down\nW/↑ - Rotate\nSpace - Drop")
                    .setZhCn("AD/←→ - 移动\nS/↓ - 下落\nW/↑ - 旋转\n空格 - 丢下")
                    .setZhTw("AD/←→ - 移動\nS/↓ - 下落\nW/↑ - 旋轉\n空格 - 丢下")
                    .setJaJp("AD/←→ - 移動\nS/↓ - 下がる\nW/↑ - 回転\nスペース - 落ちる"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.back")
                    .setEnUs("Back")
                    .setZhCn("返回")
                    .setZhTw("返回")
                    .setJaJp("戻る"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.score")
                    .setEnUs("Score: %s")
                    .setZhCn("分数：%s")
                    .setZhTw("分數：%s")
                    .setJaJp("スコア：%s"));
            // Labels for the game's side panel; none of the cleared-line, level and next-piece
            // keys takes a placeholder.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.cleared_line")
                    .setEnUs("Lines")
                    .setZhCn("清除行")
                    .setZhTw("清除行")
                    .setJaJp("行を削除"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.level")
                    .setEnUs("Level")
                    .setZhCn("等级")
                    .setZhTw("等級")
                    .setJaJp("レベル"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.next_piece")
                    .setEnUs("Next")
                    .setZhCn("下一个")
                    .setZhTw("下一個")
                    .setJaJp("次へ"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.ranking.title")
                    .setEnUs("Block Ranking")
                    .setZhCn("块块排行榜")
                    .setZhTw("块块排行榜")
                    .setJaJp("ブロッククランキング"));
            // One %s, the top player's name: Player1 gives "Player1 is the Block King!"
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.ranking.best")
                    .setEnUs("%s is the Block King!")
                    .setZhCn("%s是方块之王！")
                    .setZhTw("%s是方塊之王！")
                    .setJaJp("%sはブロックの王！"));
            // Four lines in every locale. The key letters in brackets must agree with the help
            // text above.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.tetris.hint")
                    .setEnUs("Move (A/D) and rotate (W) the falling pieces to stack them neatly.\n" +
                            "You can accelerate the piece’s fall (S) or drop it instantly to the bottom (Space).\n" +
                            "Fill a complete row to clear the line and get score.\n" +
                            "Game over when the pieces reach the top.")
                    .setZhCn("移动(AD)和旋转(W)下落的方块，使其整齐堆叠。\n" +
                            "可令方块加速下落(S)或直接落到最下方(空格)。\n" +
                            "填满一整行即可消除方块并得分。\n" +
                            "方块堆到顶部时游戏结束。")
                    .setZhTw("移動(AD)和旋轉(W)下落的方塊，使其整齊堆疊。\n" +
                            "可令方塊加速下落(S)或直接落到最下方(空格)。\n" +
                            "填滿一整行即可消除方塊並得分。\n" +
                            "方塊堆到頂部時遊戲結束。")
                    .setJaJp("落ちてくるブロックを移動（A/D）し、回転（W）させて整然と積み上げます。\n" +
                            "ブロックは加速して落下（S）させるか、最下部まで一気に落とす（スペース）ことができます。\n" +
                            "横一列をすべて埋めるとブロックが消えて得点になります。\n" +
                            "ブロックが上端まで積み上がるとゲーム終了です。"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman")
                    .setEnUs("PAC-MAN")
                    .setZhCn("吃豆人")
                    .setZhTw("小精靈")
                    .setJaJp("パックマン"));
            // Start of the labels under "phone.games.pacman"; the invitation and mode keys follow.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.start")
                    .setEnUs("Start")
                    .setZhCn("开始")
                    .setZhTw("開始")
                    .setJaJp("スタート"));
            // This and "invite_cancel" are a pair of labels: one sends an invitation and the other
            // withdraws it.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.invite")
                    .setEnUs("Invite 2P")
                    .setZhCn("邀请2P")
                    .setZhTw("邀請2P")
                    .setJaJp("2Pを招待"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.invite_cancel")
                    .setEnUs("Cancel Invitation")
                    .setZhCn("取消邀请")
                    .setZhTw("取消邀請")
                    .setJaJp("招待を取り消す"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.invite.beta_hint.title")
                    .setEnUs("Beta Version Tips")
                    .setZhCn("测试版本提示")
                    .setZhTw("測試版本提示")
                    .setJaJp("ベータ版のヒント"));
            // A single line of fixed text, shown under the title key above it.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.invite.beta_hint.desc")
                    .setEnUs("Multiplayer feature is in beta version and may have bugs and issues.")
                    .setZhCn("多人游戏功能处于测试版本，可能存在影响游戏体验的问题。")
                    .setZhTw("多人遊戲功能處於測試版本，可能存在影響遊戲體驗的問題。")
                    .setJaJp("マルチプレイヤー機能はベータ版であり、バグが存在する可能性があります。"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.player.title")
                    .setEnUs("Choose Player")
                    .setZhCn("选择玩家")
                    .setZhTw("選擇玩家")
                    .setJaJp("プレイヤーを選択"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.mode.title")
                    .setEnUs("Choose Game Mode")
                    .setZhCn("选择游戏模式")
                    .setZhTw("選擇遊戲模式")
                    .setJaJp("ゲームモードを選択"));
            // Each mode has a name key and a ".description" key with one line of fixed text.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.mode.relay")
                    .setEnUs("Relay")
                    .setZhCn("接力模式")
                    .setZhTw("接力模式")
                    .setJaJp("リレーモード"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.mode.relay.description")
                    .setEnUs("Take turns playing PAC-MAN; control passes to the other player after a death.")
                    .setZhCn("双方轮流游玩，玩家死亡后控制权转交给另一名玩家。")
                    .setZhTw("雙方輪流遊玩，玩家死亡後控制權轉交給另一名玩家。")
                    .setJaJp("交代でプレイし、死亡するともう一人に操作が移ります。"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.mode.competition")
                    .setEnUs("Competition")
                    .setZhCn("竞技模式")
                    .setZhTw("競技模式")
                    .setJaJp("対戦モード"));
            // Describes the competition mode in one line; the relay description above is the
            // matching entry.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.mode.competition.description")
                    .setEnUs("Play at the same time on separate mazes and compare scores at the end.")
                    .setZhCn("双方同时在独立迷宫中游玩，结束后比较最终分数。")
                    .setZhTw("雙方同時在獨立迷宮中遊玩，結束後比較最終分數。")
                    .setJaJp("別々の迷路で同時にプレイし、最後にスコアを比較します。"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.invite_confirm")
                    .setEnUs("Send Invitation")
                    .setZhCn("发送邀请")
                    .setZhTw("發送邀請")
                    .setJaJp("招待状の送信"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.ranking")
                    .setEnUs("Ranking")
                    .setZhCn("排行榜")
                    .setZhTw("排行榜")
                    .setJaJp("ランキング"));
            // The history, score and player_score texts differ in separators across locales:
            // history and score use an ASCII ": " in the Chinese texts, while player_score uses a
            // full-width "：".
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.history")
                    .setEnUs("Highest Score: %s")
                    .setZhCn("最高记录: %s")
                    .setZhTw("最高記錄: %s")
                    .setJaJp("最高記録: %s"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.help")
                    .setEnUs("Arrow Keys / WASD")
                    .setZhCn("方向键 / WASD")
                    .setZhTw("方向鍵 / WASD")
                    .setJaJp("矢印キー / WASD"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.back")
                    .setEnUs("Back")
                    .setZhCn("返回")
                    .setZhTw("返回")
                    .setJaJp("戻る"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.score")
                    .setEnUs("Score: %s")
                    .setZhCn("分数: %s")
                    .setZhTw("分數: %s")
                    .setJaJp("スコア: %s"));
            // One %s, the level number: 3 gives "Level 3", "第3关" or "レベル3".
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.level")
                    .setEnUs("Level %s")
                    .setZhCn("第%s关")
                    .setZhTw("第%s關")
                    .setJaJp("レベル%s"));
            // The two waiting texts differ in who is waited for: one waits for the invited player
            // to join, the other for the inviter to start.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.invitation.waiting")
                    .setEnUs("Waiting for the player to join...")
                    .setZhCn("等待玩家加入……")
                    .setZhTw("等待玩家加入……")
                    .setJaJp("プレイヤーの参加待ち中……"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.competition.waiting")
                    .setEnUs("Waiting for the inviter to start...")
                    .setZhCn("等待邀请者开始……")
                    .setZhTw("等待邀請者開始……")
                    .setJaJp("招待者の開始を待っています……"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.competition.result")
                    .setEnUs("RESULT")
                    .setZhCn("比赛结果")
                    .setZhTw("比賽結果")
                    .setJaJp("結果"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.competition.draw")
                    .setEnUs("DRAW")
                    .setZhCn("平局")
                    .setZhTw("平局")
                    .setJaJp("引き分け"));
            // One %s, the winner's name, placed first in every locale.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.competition.winner")
                    .setEnUs("%s WINS!")
                    .setZhCn("%s获胜！")
                    .setZhTw("%s獲勝！")
                    .setJaJp("%sの勝利！"));
            // Two plain %s placeholders, filled in order as name then score: Player1 and 1200 give
            // "Player1: 1200", or "Player1：1200" in the non-English locales.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.competition.player_score")
                    .setEnUs("%s: %s")
                    .setZhCn("%s：%s")
                    .setZhTw("%s：%s")
                    .setJaJp("%s：%s"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.result.back")
                    .setEnUs("Back")
                    .setZhCn("返回")
                    .setZhTw("返回")
                    .setJaJp("戻る"));
            // This title and ".best" below follow the same pattern as the other games' ranking
            // keys.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.ranking.title")
                    .setEnUs("PAC-MAN Ranking")
                    .setZhCn("吃豆人排行榜")
                    .setZhTw("小精靈排行榜")
                    .setJaJp("パックマンランキング"));
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.ranking.best")
                    .setEnUs("%s is the PAC-MAN King!")
                    .setZhCn("%s是吃豆之王!")
                    .setZhTw("%s是小精靈之王!")
                    .setJaJp("%sはパックマンの王!"));
            // Eight text lines in each locale, joined with "\n", with a blank line after the fifth
            // line. It has no placeholder, so every character, including the legal notice lines,
            // is shown as written.
            entries.add(new LocalizedName(MessageType.GUI, "phone.games.pacman.hint")
                    .setEnUs("A classic arcade game from 1980, published by NAMCO.\n" +
                            "Use W/A/S/D or Arrow Keys to guide PAC-MAN through the maze to eat all dots.\n" +
                            "Eat power pellets to turn ghosts blue and eat them for bonus points.\n" +
                            "Avoid the four ghosts: Blinky, Pinky, Inky and Clyde.\n" +
                            "Clear all dots to advance to the next level.\n\n" +
                            "This implementation was written by ExampleStudio.\n" +
                            "PAC-MAN(TM) & (C)1980 BANDAI NAMCO Entertainment Inc.\n" +
                            "Not affiliated with BANDAI NAMCO Entertainment Inc.")
                    .setZhCn("来自 1980 年，由南梦宫推出的一代经典街机游戏。\n" +
                            "使用 W/A/S/D 或者 箭头键 操控吃豆人穿越迷宫, 吃掉所有豆子。\n" +
                            "吃掉能量豆可使幽灵变蓝, 此时可吃掉幽灵获得额外分数。\n" +
                            "躲避四个幽灵: Blinky, Pinky, Inky 和 Clyde 。\n" +
                            "吃完所有豆子即可进入下一关。\n\n" +
                            "此版本实现由 ExampleDev 编写，基于对原版街机程序的深度研究。\n" +
                            "PAC-MAN(TM) & (C) 1980 BANDAI NAMCO Entertainment Inc.\n" +
                            "Not affiliated with BANDAI NAMCO Entertainment Inc.")
                    .setZhTw("來自 1980 年，由南夢宮推出的一代經典街機遊戲。\n" +
                            "使用 W/A/S/D 或者 方向鍵 操控小精靈穿越迷宮, 吃掉所有豆子。\n" +
                            "吃掉能量豆可使幽靈變藍, 此時可吃掉幽靈獲得額外分數。\n" +
                            "躲避四個幽靈: Blinky, Pinky, Inky 和 Clyde。\n" +
                            "吃完所有豆子即可進入下一關。\n\n" +
                            "此版本實作由 ExampleDev 編寫，基於對原版街機程式的深度研究。\n" +
                            "PAC-MAN(TM) & (C) 1980 BANDAI NAMCO Entertainment Inc.\n" +
                            "Not affiliated with BANDAI NAMCO Entertainment Inc.")
                    .setJaJp("1980年にナムコが生み出した伝説のアーケードゲーム。\n" +
                            "W/A/S/D または 矢印キー でパックマンを操作して迷路内の全てのドットを食べましょう。\n" +
                            "パワーエサを食べるとゴーストが青くなり、食べるとボーナス得点。\n" +
                            "4匹のゴースト(ブリンキー、ピンキー、インキー、クライド)を避けましょう。\n" +
                            "全てのドットを食べるとレベルクリアです。\n\n" +
                            "このバージョンは、ExampleDevがオリジナルのアーケードプログラムを綿密に調査した上で実装したものです。\n" +
                            "PAC-MAN(TM) & (C) 1980 BANDAI NAMCO Entertainment Inc.\n" +
                            "Not affiliated with BANDAI NAMCO Entertainment Inc."));
            // endregion
            // region Phone - GUI - Spectator
            entries.add(new LocalizedName(MessageType.GUI, "phone.spectator.info_1")
                    .setEnUs("Press [%s] in spectator mode to open MaoPhone")
                    .setZhCn("旁观模式下按[%s]打开MaoPhone")
                    .setZhTw("旁觀模式下按[%s]打開MaoPhone")
                    .setJaJp("観戦モード中に［%s］を押してMaoPhoneを開く"));
            // endregion
            // region Tips - Phone - Function
            entries.add(new LocalizedName(MessageType.TOAST, "phone.message.failed")
                    .setEnUs("Message Send Failed")
                    .setZhCn("信息发送失败")
                    .setZhTw("訊息傳送失敗")
                    .setJaJp("メッセージ送信失敗"));
            // The limit of 200 here is literal text and does not match the 50 stated in the chat
            // hints. Both numbers are fixed wording, not values read from a limit.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.message.failed.too_long")
                    .setEnUs("The length of the message exceeds 200 characters. Please delete some and retry.")
                    .setZhCn("信息长度超过了200个字符。请删减后重试。")
                    .setZhTw("訊息長度超過了200個字元。請删减後重試。")
                    .setJaJp("メッセージの長さが200文字を超えています。削除してから再試行してください。"));
            // No placeholder; this toast is for a message with empty content.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.message.failed.empty_msg")
                    .setEnUs("Empty message content.")
                    .setZhCn("信息内容为空。")
                    .setZhTw("訊息內容為空。")
                    .setJaJp("メッセージ内容が空です。"));
            // %1$s is the interval and %2$s the wait remaining. With 60 and 12, the English reads
            // "…every 60 sec. Please wait for 12s…", where the s after %2$s is a literal unit.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.message.failed.picture_cd")
                    .setEnUs("You can only send 1 picture every %1$s sec. Please wait for %2$ss and try again.")
                    .setZhCn("每%1$s秒只能发送1张图片。请等待%2$s秒后重试。")
                    .setZhTw("每%1$s秒只能傳送1張圖片。請等待%2$s秒後重試。")
                    .setJaJp("%1$s秒ごとに1枚の画像しか送信できません。%2$s秒待ってから再試行してください。"));
            // endregion
            // region Tips - Phone - Calls
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed")
                    .setEnUs("Call Failed")
                    .setZhCn("呼叫失败")
                    .setZhTw("呼叫失敗")
                    .setJaJp("呼び出し失敗"));
            // This and the following keys are failure reasons under "phone.call.failed". Only
            // "cooldown" takes a placeholder.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.connect_failed")
                    .setEnUs("Cannot connect to Simple Voice Chat service")
                    .setZhCn("无法连接到SVC语音聊天服务")
                    .setZhTw("無法連接到SVC語音聊天服務")
                    .setJaJp("SVC音声チャットサービスに接続できません"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.call_self")
                    .setEnUs("Cannot call this phone")
                    .setZhCn("无法呼叫本机")
                    .setZhTw("無法呼叫本機")
                    .setJaJp("自分の端末に呼び出せません"));
            // The self_phone_busy and self_player_busy texts differ only in whether the busy party
            // is the phone's owner or the player.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.self_phone_busy")
                    .setEnUs("Phone owner already has an ongoing call")
                    .setZhCn("手机所属玩家已有正在进行的通话")
                    .setZhTw("手機所屬玩家已有正在進行的通話")
                    .setJaJp("スマートフォンの所有プレイヤーは既に通話中です"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.self_player_busy")
                    .setEnUs("Player already has an ongoing call")
                    .setZhCn("玩家已有正在进行的通话")
                    .setZhTw("玩家已有正在進行的通話")
                    .setJaJp("プレイヤーは既に通話中です"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.answerer_busy")
                    .setEnUs("Called phone already has an ongoing call")
                    .setZhCn("呼叫的手机已有正在进行的通话")
                    .setZhTw("呼叫的手機已有正在進行的通話")
                    .setJaJp("呼び出し対象のスマートフォンは既に通話中です"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.canceled")
                    .setEnUs("The call has been cancelled")
                    .setZhCn("此通话已被取消")
                    .setZhTw("此通話已被取消")
                    .setJaJp("この通話はキャンセルされました"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.other_answered")
                    .setEnUs("The call has been answered by another device")
                    .setZhCn("此通话已被其他设备接听")
                    .setZhTw("此通話已被其他設備接聽")
                    .setJaJp("この通話は他のデバイスで応答されました"));
            // One %s, the call interval in seconds, matching the value used in the call hints
            // above: 30 gives "…every 30 sec".
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.cooldown")
                    .setEnUs("You can only make a phone call every %s sec")
                    .setZhCn("每%s秒只能拨打1次电话")
                    .setZhTw("每%s秒只能撥打1次電話")
                    .setJaJp("%s秒ごとに1回のみ電話をかけることができます"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.null_number")
                    .setEnUs("The number you dialed is not exist")
                    .setZhCn("拨打的号码是空号")
                    .setZhTw("撥打的號碼是空號")
                    .setJaJp("発信先の番号は空番号です"));
            // This and "player_disabled" below split the permission failure into a phone case and
            // a player case, with separate text.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.phone_disabled")
                    .setEnUs("This phone doesn't have sufficient permissions to make this call")
                    .setZhCn("该手机拨打此电话的权限不足")
                    .setZhTw("该手機撥打此電話的許可權不足")
                    .setJaJp("この携帯電話はこの電話にかける権限が不足している"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.player_disabled")
                    .setEnUs("Insufficient permission to make this call")
                    .setZhCn("拨打此电话的权限不足")
                    .setZhTw("撥打此電話的許可權不足")
                    .setJaJp("この電話をかける権限が不足しています"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.failed.unknown")
                    .setEnUs("Unknown error")
                    .setZhCn("未知错误")
                    .setZhTw("未知錯誤")
                    .setJaJp("不明なエラー"));
            // Filed under the TOAST type even though it is a label, not a failure reason.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.call.uuid")
                    .setEnUs("Phone Owner UUID")
                    .setZhCn("手机所属玩家的UUID")
                    .setZhTw("手機所屬玩家的UUID")
                    .setJaJp("スマホ所有者のUUID"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.picture.delete")
                    .setEnUs("Delete Picture")
                    .setZhCn("删除图片")
                    .setZhTw("删除圖片")
                    .setJaJp("画像を削除する"));
            // Confirmation dialogs come in pairs: a title key and the same key with ".info". This
            // pair spans two lines in every locale.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.picture.delete.info")
                    .setEnUs("Are you sure to delete this picture?\n" +
                            "Deleted Picture cannot be restore.")
                    .setZhCn("确定要删除此图片吗？\n" +
                            "图片删除后无法恢复。")
                    .setZhTw("確定要删除此圖片嗎？\n" +
                            "圖片删除後無法恢復。")
                    .setJaJp("この画像を削除してもよろしいですか？\n" +
                            "削除した画像は復元できません。"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.picture.download")
                    .setEnUs("Download Picture")
                    .setZhCn("下载图片")
                    .setZhTw("下載圖片")
                    .setJaJp("画像をダウンロードする"));
            // The ".info" half of the download confirmation pair; it is a single line.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.picture.download.info")
                    .setEnUs("Are you sure to download this picture to local?")
                    .setZhCn("确定要将此图片下载到本地吗？")
                    .setZhTw("確定要將此圖片下載到本地嗎？")
                    .setJaJp("この画像をローカルにダウンロードしてもよろしいですか？"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.log_call.confirm")
                    .setEnUs("Phone Call")
                    .setZhCn("拨打电话")
                    .setZhTw("撥打電話")
                    .setJaJp("電話をかける"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.log_call.confirm.info")
                    .setEnUs("Are you sure to call this player?")
                    .setZhCn("确定要拨打该玩家的电话吗？")
                    .setZhTw("確定要撥打該玩家的電話嗎？")
                    .setJaJp("このプレイヤーに電話をかけてもよろしいですか？"));
            // Has only the ".info" half; the settings region above supplies the button labels.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.settings.wallpaper.info")
                    .setEnUs("Are you sure to refresh wallpaper?")
                    .setZhCn("确定要刷新壁纸吗？")
                    .setZhTw("確定要重繪桌面嗎？")
                    .setJaJp("壁紙を更新してもよろしいですか？"));
            // One %s inside quotation marks. The English uses escaped ASCII double quotes, and the
            // other locales use “”, so Player1 gives `set nickname to "Player1"?`.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.settings.nickname.info")
                    .setEnUs("Are you sure to set nickname to \"%s\"?")
                    .setZhCn("确定要将昵称设置为“%s”吗？")
                    .setZhTw("確定要將昵稱設定為“%s”嗎？")
                    .setJaJp("ニックネームを“%s”に設定してもよろしいですか？"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.settings.nickname.failed")
                    .setEnUs("Setting Failed")
                    .setZhCn("设置失败")
                    .setZhTw("設定失敗")
                    .setJaJp("設定失敗"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.settings.nickname.failed.info")
                    .setEnUs("Currently unable to set player nickname")
                    .setZhCn("当前无法设置玩家昵称")
                    .setZhTw("當前無法設定玩家昵稱")
                    .setJaJp("現在、プレイヤーのニックネームを設定できません。"));
            // OVERLAY entries: call_toast and msg_toast keys with fixed text and no placeholder.
            entries.add(new LocalizedName(MessageType.OVERLAY, "call_toast.calling")
                    .setEnUs("On Call...")
                    .setZhCn("正在通话中……")
                    .setZhTw("正在通話中……")
                    .setJaJp("通話中……"));
            entries.add(new LocalizedName(MessageType.OVERLAY, "call_toast.waiting")
                    .setEnUs("Incoming Call...")
                    .setZhCn("正在来电……")
                    .setZhTw("正在來電……")
                    .setJaJp("着信中……"));
            entries.add(new LocalizedName(MessageType.OVERLAY, "msg_toast.message")
                    .setEnUs("New Message Received")
                    .setZhCn("收到了一条新消息")
                    .setZhTw("收到了一條新消息")
                    .setJaJp("新しいメッセージを受信しました"));
            entries.add(new LocalizedName(MessageType.OVERLAY, "msg_toast.notice")
                    .setEnUs("Game Notice Received")
                    .setZhCn("收到了一条游戏通知")
                    .setZhTw("收到了一條遊戲通知")
                    .setJaJp("ゲーム通知を受信しました"));
            // The debug ring toast pairs with the COMMAND keys "debug.test_ring.enable" and
            // "debug.test_ring.disable" further down.
            entries.add(new LocalizedName(MessageType.OVERLAY, "msg_toast.debug_ring")
                    .setEnUs("Phone Ring Testing")
                    .setZhCn("手机响铃测试中")
                    .setZhTw("手機響鈴測試中")
                    .setJaJp("携帯電話の着信音テスト中"));
            // INFO-type messages with fixed text about the phone's state and the camera's
            // progress.
            entries.add(new LocalizedName(MessageType.INFO, "phone.disabled")
                    .setEnUs("This phone is disabled now.")
                    .setZhCn("该手机当前无法使用。")
                    .setZhTw("該手機當前無法使用。")
                    .setJaJp("このスマートフォンは現在使用できません。"));
            entries.add(new LocalizedName(MessageType.INFO, "phone.no_energy")
                    .setEnUs("The phone is running low on battery.")
                    .setZhCn("该手机电量不足。")
                    .setZhTw("該手機電量不足。")
                    .setJaJp("このスマートフォンのバッテリー残量が不足しています。"));
            // The four camera INFO keys (taken, saving, saved and deleted) each hold a single
            // sentence with no placeholder.
            entries.add(new LocalizedName(MessageType.INFO, "camera.taken")
                    .setEnUs("Picture taken. Processing...")
                    .setZhCn("照片已拍摄。正在处理……")
                    .setZhTw("照片已拍攝。正在處理……")
                    .setJaJp("写真が撮影されました。処理中……"));
            entries.add(new LocalizedName(MessageType.INFO, "camera.saving")
                    .setEnUs("Saving picture...")
                    .setZhCn("正在保存照片……")
                    .setZhTw("正在保存照片……")
                    .setJaJp("写真を保存しています……"));
            entries.add(new LocalizedName(MessageType.INFO, "camera.saved")
                    .setEnUs("Picture saved.")
                    .setZhCn("照片已保存。")
                    .setZhTw("照片已保存。")
                    .setJaJp("写真が保存されました。"));
            entries.add(new LocalizedName(MessageType.INFO, "camera.deleted")
                    .setEnUs("Picture deleted.")
                    .setZhCn("照片已删除。")
                    .setZhTw("照片已删除。")
                    .setJaJp("写真が削除されました。"));
            // endregion
            // region Tips - Phone - Keys
            entries.add(new LocalizedName(ModRegistration.KeyMappingRegistry.KEY_CATEGORY)
                    .setEnUs("MaoPhone"));
            // Key-mapping entries pass the KeyMappingRegistry constant directly with no .get()
            // call, unlike the item, block and effect entries. The category entry above sets
            // English only.
            entries.add(new LocalizedName(ModRegistration.KeyMappingRegistry.CAMERA_SHOOT_KEY)
                    .setEnUs("Camera Take a Photo")
                    .setZhCn("相机拍照")
                    .setZhTw("相機拍照")
                    .setJaJp("カメラで撮影"));
            entries.add(new LocalizedName(ModRegistration.KeyMappingRegistry.CAMERA_ZOOM_KEY)
                    .setEnUs("Camera Zoom Modify")
                    .setZhCn("相机缩放调整")
                    .setZhTw("相機縮放調整")
                    .setJaJp("カメラのズーム調整"));
            entries.add(new LocalizedName(ModRegistration.KeyMappingRegistry.CLOSE_FUNCTION_KEY)
                    .setEnUs("Close Current Phone Function")
                    .setZhCn("关闭当前手机功能")
                    .setZhTw("關閉當前手機功能")
                    .setJaJp("現在のスマートフォンの機能をオフにする"));
            // The last key-mapping entry. The spectator GUI text "phone.spectator.info_1" takes
            // one %s in square brackets for the key that opens the phone.
            entries.add(new LocalizedName(ModRegistration.KeyMappingRegistry.SPECTATOR_PHONE_KEY)
                    .setEnUs("(Spectator Mode) Open MaoPhone")
                    .setZhCn("（旁观模式）打开MaoPhone")
                    .setZhTw("（旁觀模式）打開MaoPhone")
                    .setJaJp("（スペクテイター）MaoPhoneを開く"));
            // endregion
            // region Tips - Phone - Commands
            entries.add(new LocalizedName(MessageType.COMMAND, "phone.give.one")
                    .setEnUs("Give %s's MaoPhone to %s")
                    .setZhCn("已将%s的MaoPhone给予%s")
                    .setZhTw("已將%s的MaoPhone給予%s")
                    .setJaJp("%sのMaoPhoneを%sに渡しました。"));
            // Two %s, filled in order: the phone owner's name, then a player count. With Player1
            // and 3, the English reads "Give Player1's … to 3 Players".
            entries.add(new LocalizedName(MessageType.COMMAND, "phone.give.multi")
                    .setEnUs("Give %s's MaoPhone to %s Players")
                    .setZhCn("已将%s的MaoPhone给予%s名玩家")
                    .setZhTw("已將%s的MaoPhone給予%s名玩家")
                    .setJaJp("%sのMaoPhoneを%s人のプレイヤーに渡しました。"));
            // COMMAND-type feedback with fixed text. The success and failure results for setting a
            // number are separate keys.
            entries.add(new LocalizedName(MessageType.COMMAND, "phone.message.success")
                    .setEnUs("Message sent.")
                    .setZhCn("信息已发送。")
                    .setZhTw("訊息已傳送。")
                    .setJaJp("メッセージが送信されました。"));
            entries.add(new LocalizedName(MessageType.COMMAND, "phone.chat.success")
                    .setEnUs("Chat sent.")
                    .setZhCn("聊天已发送。")
                    .setZhTw("聊天已傳送。")
                    .setJaJp("チャットが送信されました。"));
            entries.add(new LocalizedName(MessageType.COMMAND, "phone_number.set.success")
                    .setEnUs("Phone number set successfully.")
                    .setZhCn("电话号码设置成功。")
                    .setZhTw("電話號碼設定成功。")
                    .setJaJp("電話番号の設定に成功しました。"));
            entries.add(new LocalizedName(MessageType.COMMAND, "phone_number.set.failed")
                    .setEnUs("Phone number set failed.")
                    .setZhCn("电话号码设置失败。")
                    .setZhTw("電話號碼設定失敗。")
                    .setJaJp("電話番号の設定に失敗しました。"));
            entries.add(new LocalizedName(MessageType.COMMAND, "phone_number.reroll")
                    .setEnUs("Phone number rerolled.")
                    .setZhCn("电话号码已刷新。")
                    .setZhTw("電話號碼已重繪。")
                    .setJaJp("電話番号が更新されました。"));
            // The four "clear.*" keys report what was emptied: messages, chats, call logs or
            // photos.
            entries.add(new LocalizedName(MessageType.COMMAND, "clear.msg")
                    .setEnUs("Messages clear.")
                    .setZhCn("信息已清空。")
                    .setZhTw("訊息已清空。")
                    .setJaJp("情報がクリアされました。"));
            entries.add(new LocalizedName(MessageType.COMMAND, "clear.chat")
                    .setEnUs("Chats clear.")
                    .setZhCn("聊天已清空。")
                    .setZhTw("聊天已清空。")
                    .setJaJp("チャットがクリアされました。"));
            entries.add(new LocalizedName(MessageType.COMMAND, "clear.call_log")
                    .setEnUs("Call Logs clear.")
                    .setZhCn("通话记录已清空。")
                    .setZhTw("通話記錄已清空。")
                    .setJaJp("通話履歴がクリアされました。"));
            entries.add(new LocalizedName(MessageType.COMMAND, "clear.photo")
                    .setEnUs("Photos clear.")
                    .setZhCn("照片已清空。")
                    .setZhTw("照片已清空。")
                    .setJaJp("写真がクリアされました。"));
            entries.add(new LocalizedName(MessageType.COMMAND, "debug.test_ring.enable")
                    .setEnUs("[MaoPhone] Phone ring test has been enabled!")
                    .setZhCn("[MaoPhone] 手机铃声测试已开启！")
                    .setZhTw("[MaoPhone] 手機鈴聲測試已開啟！")
                    .setJaJp("[MaoPhone] 携帯電話の着信音テストが開始されました！"));
            entries.add(new LocalizedName(MessageType.COMMAND, "debug.test_ring.disable")
                    .setEnUs("[MaoPhone] Phone ring test has been disabled!")
                    .setZhCn("[MaoPhone] 手机铃声测试已关闭！")
                    .setZhTw("[MaoPhone] 手機鈴聲測試已關閉！")
                    .setJaJp("[MaoPhone] 携帯電話の着信音テストが終了しました！"));
            // The file name debug.log is literal text in all four locales.
            entries.add(new LocalizedName(MessageType.COMMAND, "debug.output")
                    .setEnUs("Debug info output successfully. Check debug.log")
                    .setZhCn("调试信息输出成功。请查看debug.log")
                    .setZhTw("調試訊息輸出成功。請查看debug.log")
                    .setJaJp("デバッグ情報の出力に成功しました。debug.logを確認してください。"));
            // endregion
            // region Sounds
            entries.add(new LocalizedName(MessageType.SOUND, "phone_ring")
                    .setEnUs("MaoPhone Ring")
                    .setZhCn("MaoPhone：响铃")
                    .setZhTw("MaoPhone：響鈴")
                    .setJaJp("MaoPhone呼び出し音"));
            // SOUND entries hold only display text for three sound keys. The Japanese hang-up text
            // has no "…：" prefix, unlike the other locales' texts for these keys.
            entries.add(new LocalizedName(MessageType.SOUND, "call_waiting")
                    .setEnUs("MaoPhone Calling")
                    .setZhCn("MaoPhone：呼叫中")
                    .setZhTw("MaoPhone：呼叫中")
                    .setJaJp("MaoPhone呼び出し中"));
            entries.add(new LocalizedName(MessageType.SOUND, "call_hang_up")
                    .setEnUs("MaoPhone Hang up")
                    .setZhCn("MaoPhone：挂断")
                    .setZhTw("MaoPhone：掛斷")
                    .setJaJp("電話を切る"));
            // endregion
            // region Effects - Phone
            entries.add(new LocalizedName(ModRegistration.EffectRegistry.NO_SIGNAL.get())
                    .setEnUs("No Signal")
                    .setZhCn("无信号"));
            // The no-signal effect, this GUI label and the two TOAST keys set only English and
            // Simplified Chinese.
            entries.add(new LocalizedName(MessageType.GUI, "phone.element.no_signal")
                    .setEnUs("No Signal")
                    .setZhCn("无信号"));
            entries.add(new LocalizedName(MessageType.TOAST, "phone.no_signal.title")
                    .setEnUs("No Signal")
                    .setZhCn("无信号"));
            // The description half of the no-signal toast pair, with one sentence and no
            // placeholder.
            entries.add(new LocalizedName(MessageType.TOAST, "phone.no_signal.desc")
                    .setEnUs("Currently in a no signal state, unable to obtain data.")
                    .setZhCn("当前处于无信号状态，无法获取数据。"));
            // endregion
            // region General - Credits & Introduction
            entries.add(new LocalizedName(MessageType.GUI, "credits.info_01")
                    .setEnUs("Mod ID-Code")
                    .setZhCn("模组标识码")
                    .setZhTw("模組標識碼")
                    .setJaJp("モジュールID"));
            // The credits keys are numbered info_01 to info_07. Under info_06 there are sub-keys
            // ".01" and ".02", so a new heading needs a number that is not already used.
            entries.add(new LocalizedName(MessageType.GUI, "credits.info_02")
                    .setEnUs("Mod Author")
                    .setZhCn("模组作者")
                    .setZhTw("模組作者")
                    .setJaJp("モジュール作者"));
            entries.add(new LocalizedName(MessageType.GUI, "credits.info_03")
                    .setEnUs("Authorized User")
                    .setZhCn("授权使用方")
                    .setZhTw("授權使用方")
                    .setJaJp("ライセンス使用者"));
            entries.add(new LocalizedName(MessageType.GUI, "credits.info_04")
                    .setEnUs("Assist Developer")
                    .setZhCn("协助开发者")
                    .setZhTw("協助開發者")
                    .setJaJp("開発者をサポート"));
            entries.add(new LocalizedName(MessageType.GUI, "credits.info_05")
                    .setEnUs("Model & Texture")
                    .setZhCn("模型&材质")
                    .setZhTw("模型&紋理")
                    .setJaJp("モデル＆テクスチャ"));
            entries.add(new LocalizedName(MessageType.GUI, "credits.info_06")
                    .setEnUs("Credits")
                    .setZhCn("鸣谢")
                    .setZhTw("鳴謝")
                    .setJaJp("クレジット表記"));
            entries.add(new LocalizedName(MessageType.GUI, "credits.info_06.01")
                    .setEnUs("Emoji Painter")
                    .setZhCn("表情绘制")
                    .setZhTw("表情繪製")
                    .setJaJp("絵文字ペンター"));
            entries.add(new LocalizedName(MessageType.GUI, "credits.info_06.02")
                    .setEnUs("\"PAC-MAN\"")
                    .setZhCn("《吃豆人》")
                    .setZhTw("《小精靈》")
                    .setJaJp("『パックマン』"));
            // The last entry added. The brackets around the title are part of the text in both
            // Chinese locales and in Japanese.
            entries.add(new LocalizedName(MessageType.GUI, "credits.info_07")
                    .setEnUs("RFM Beta Players (Sorted by ID)")
                    .setZhCn("《逃亡中》内测玩家（按ID排序）")
                    .setZhTw("《逃亡中》內測玩家（按ID排序）")
                    .setJaJp("《逃走中》テストプレイヤー（IDでソート）"));
            // endregion
        }
    }

    /**
     * Produces the block-state data for the charging station through a single call on the supplied
     * generator.
     */
    public static class ChargingStationBlockStates {
        public static void generateBlockStates(BlockStateGen blockStates) {
            // Requests a horizontally rotated block state for the charging station. Its model is
            // fetched with getExistingFile from "block/charging_station" under the mod's location,
            // so the state refers to a model that already exists rather than one built here.
            blockStates.horizontalBlock(ModRegistration.BlockRegistry.CHARGING_STATION.get(), blockStates.models()
                    .getExistingFile(blockStates.modLoc("block/charging_station")));
        }
    }

    /**
     * Covers both the SIM card item model and the charging station's
     * item model.
     */
    public static class ItemModels {
        /**
         * Adds two item models. The SIM card uses the generator's basic form, and the charging
         * station item takes the block's model as its parent, the same path used by the block
         * state.
         */
        public static void generateItemModels(ItemModelGen itemModels) {
            // The basic form needs only the item itself; no texture path is passed here.
            itemModels.basicItem(ModRegistration.ItemRegistry.SIM_CARD_ITEM.get());
            // The model name comes from the block's registry id through m_135815_, and its parent
            // is the same "block/charging_station" location used in ChargingStationBlockStates.
            // Renaming that model file would affect both the block and the item.
            itemModels.withExistingParent(ModRegistration.BlockRegistry.CHARGING_STATION.getId().m_135815_(),
                    itemModels.modLoc("block/charging_station"));
        }
    }

    /**
     * Adds the charging station to one block tag through the generator's append helper.
     */
    public static class ChargingStationTags {
        public static void generateBlockTags(BlockTagGen blockTags) {
            // Adds the block to BlockTags.f_144282_. The block is resolved with .get() at this
            // point, so the registry object must be available when tags are generated.
            blockTags.appendBlockTags(BlockTags.f_144282_, ModRegistration.BlockRegistry.CHARGING_STATION.get());
        }
    }

    /**
     * Adds the phone item to an item tag created by this mod.
     */
    public static class PhoneItemTags {
        public static void generateItemTags(ItemTagGen itemTags) {
            // The tag key comes from ItemTags.create on the location that Translator.location
            // returns for "phone". The phone item is then added to that tag.
            itemTags.appendItemTags(ItemTags.create(Translator.location("phone")), ModRegistration.ItemRegistry.PHONE_ITEM.get());
        }
    }

    /**
     * Defines the three shaped crafting recipes for the phone, the SIM card and the charging
     * station.
     */
    public static class CraftingRecipes {
        /**
         * Builds three recipes and hands each to consumer in order: phone, SIM card, charging
         * station. The consumer is the only output; nothing is returned.
         */
        public static void addRecipes(@NotNull Consumer<FinishedRecipe> consumer) {
            // The phone's three pattern strings are "dsd", "dxd" and "ddd": seven 'd', one 's' and
            // one 'x' in a three-by-three grid. The unlock criterion is named "has_iron" and
            // checks for Items.f_42416_, the same item bound to 'd'.
            ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModRegistration.ItemRegistry.PHONE_ITEM.get())
                    .m_126130_("dsd")
                    .m_126130_("dxd")
                    .m_126130_("ddd")
                    .m_126127_('d', Items.f_42416_)
                    .m_126127_('x', Items.f_42153_)
                    .m_126127_('s', Items.f_41904_)
                    .m_126145_("maophone")
                    .m_126132_("has_iron", InventoryChangeTrigger.TriggerInstance.m_43197_(ItemPredicate.Builder.m_45068_()
                            .m_151445_(Items.f_42416_)
                            .m_45077_()))
                    .m_176498_(consumer);
            // The SIM card uses a two-by-two grid with the rows "dd" and "dx": three 'd' and one
            // 'x'. It binds the same items to 'd' and 'x' as the phone recipe, and reuses the
            // "has_iron" criterion with Items.f_42416_.
            ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModRegistration.ItemRegistry.SIM_CARD_ITEM.get())
                    .m_126130_("dd")
                    .m_126130_("dx")
                    .m_126127_('d', Items.f_42416_)
                    .m_126127_('x', Items.f_42153_)
                    .m_126145_("sim_card")
                    .m_126132_("has_iron", InventoryChangeTrigger.TriggerInstance.m_43197_(ItemPredicate.Builder.m_45068_()
                            .m_151445_(Items.f_42416_)
                            .m_45077_()))
                    .m_176498_(consumer);
            // The rows are "ddd", " r " and "sss". The spaces in the middle row are empty slots,
            // so the shape needs three 'd', one 'r' and three 's'. 'r' is bound to Items.f_42153_,
            // the item the phone and SIM recipes bind to 'x'. The criterion named
            // "has_redstone_block" checks that same item.
            ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModRegistration.BlockRegistry.CHARGING_STATION.get())
                    .m_126130_("ddd")
                    .m_126130_(" r ")
                    .m_126130_("sss")
                    .m_126127_('d', Items.f_41913_)
                    .m_126127_('r', Items.f_42153_)
                    .m_126127_('s', Items.f_41994_)
                    .m_126145_("charging_station")
                    .m_126132_("has_redstone_block", InventoryChangeTrigger.TriggerInstance.m_43197_(ItemPredicate.Builder.m_45068_()
                            .m_151445_(Items.f_42153_)
                            .m_45077_()))
                    .m_176498_(consumer);
        }
    }
}
