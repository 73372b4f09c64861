// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.common.data;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/** Writes assets/MODID/lang/LOCALE.json from the entries added in addTranslations. */
public abstract class LanguageProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final String locale;
    private final Map<String, String> data = new LinkedHashMap<>();

    public LanguageProvider(PackOutput output, String modid, String locale) {
        this.output = output;
        this.modid = modid;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    public void add(String key, String value) {
        if (data.put(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }

    @Override
    public void run() throws IOException {
        addTranslations();
        StringBuilder b = new StringBuilder("{\n");
        String sep = "";
        for (Map.Entry<String, String> e : data.entrySet()) {
            b.append(sep).append("  ").append(DataProvider.quote(e.getKey())).append(": ").append(DataProvider.quote(e.getValue()));
            sep = ",\n";
        }
        // Writes the file even when no entries were added, unlike Forge, which writes nothing for
        // an empty language.
        DataProvider.write(output.getOutputFolder().resolve("assets/" + modid + "/lang/" + locale + ".json"), b.append("\n}\n").toString());
    }
}
