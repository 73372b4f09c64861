package com.pribevo.rfm.datagen;

import com.pribevo.rfm.client.Language;
import com.pribevo.rfm.client.LocalizedName;
import com.pribevo.rfm.phone3.PhoneContent;
import com.pribevo.rfm.setup.Localization;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

public class LanguageGen extends LanguageProvider {
    private final List<LocalizedName> entries = new ArrayList<>();
    private final Language locale;

    /**
     * Entries are copied once, here. Anything added to the entry lists afterwards is not
     * written.
     */
    public LanguageGen(PackOutput output, Language thisLang) {
        super(output, "maophone_trial", thisLang.getCode());
        this.locale = thisLang;
        this.loadEntries();
    }

    /**
     * Calling this again would add every entry a second time.
     */
    public void loadEntries() {
        this.entries.addAll(com.pribevo.rfm.common.Language.Translations.getEntries());
        this.entries.addAll(Localization.TranslationTable.getEntries());
        this.entries.addAll(PhoneContent.LangEntries.buildEntries());
    }

    @Override
    protected void addTranslations() {
        // Entries are written in load order: common.Language, then Localization, then PhoneContent,
        // each translated for this generator's locale.
        for (final LocalizedName entry : entries) {
            this.add(entry.getKey(), entry.getTranslation(this.locale));
        }
    }
}
