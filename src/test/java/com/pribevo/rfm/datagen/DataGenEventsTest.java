/*
 * Checks the data generators and the translations. One test posts the gather event through the
 * loader, runs the generator into a temporary folder, and compares every path and byte with
 * src/generated/resources. Another calls the handler directly with client output turned off and
 * expects only the files under data. The last test counts the format arguments each English text
 * uses, then formats every language's text with that many arguments, so a mismatched placeholder
 * fails.
 */
package com.pribevo.rfm.datagen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.client.Language;
import com.pribevo.rfm.client.LocalizedName;
import com.pribevo.rfm.phone3.PhoneContent;
import com.pribevo.rfm.setup.Localization;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;

class DataGenEventsTest {
    private static List<Path> files(Path root) throws Exception {
        try (Stream<Path> walk = Files.walk(root)) {
            // The paths are made relative and sorted, so two trees compare as lists whatever their
            // root or walk order.
            return walk.filter(Files::isRegularFile).map(root::relativize).sorted().toList();
        }
    }

    @Test
    void theDataRunWritesWhatSrcGeneratedResourcesHolds(@TempDir Path out) throws Exception {
        // As the example host's --data run does it.
        DataGenerator generator = new DataGenerator(new PackOutput(out));
        TestWorld.LOADER.post(new GatherDataEvent(generator, new ExistingFileHelper(Path.of("src/main/resources"))));
        generator.run();

        Path committed = Path.of("src/generated/resources");
        assertEquals(files(committed), files(out));
        for (Path file : files(committed)) {
            assertArrayEquals(Files.readAllBytes(committed.resolve(file)), Files.readAllBytes(out.resolve(file)), file.toString());
        }
    }

    @Test
    void aServerDataRunWritesTheTagsAndTheRecipes(@TempDir Path out) throws Exception {
        DataGenerator generator = new DataGenerator(new PackOutput(out));
        // An anonymous subclass forces includeClient to false, which gives a server-only run.
        DataGenEvents.gatherData(new GatherDataEvent(generator, new ExistingFileHelper(Path.of("src/main/resources"))) {
            @Override
            public boolean includeClient() {
                return false;
            }
        });
        generator.run();

        assertEquals(files(Path.of("src/generated/resources")).stream().filter(f -> f.startsWith("data")).toList(), files(out));
    }

    @Test
    void everyLanguagesTextTakesTheArgumentsItsEnglishTextIsGiven() {
        List<LocalizedName> names = new ArrayList<>(com.pribevo.rfm.common.Language.Translations.getEntries());
        names.addAll(Localization.TranslationTable.getEntries());
        names.addAll(PhoneContent.LangEntries.buildEntries());
        // Matches both plain %s and positional forms such as %2$s.
        Pattern arg = Pattern.compile("%(?:(\\d+)\\$)?s");
        for (LocalizedName name : names) {
            // As many arguments as the English text reads, e.g. the seconds of a cooldown (texts that read none are shown as they are).
            int count = 0, next = 0;
            for (Matcher m = arg.matcher(name.getTranslation(Language.ENUS)); m.find(); ) {
                // A positional argument counts as its index, and a plain %s takes the next index.
                // For "%2$s of %s" the count becomes 2, then max(2, 1) keeps it at 2.
                count = Math.max(count, m.group(1) != null ? Integer.parseInt(m.group(1)) : ++next);
            }
            if (count == 0) continue;
            // The same string is passed for every argument, since %s accepts any object and only
            // the argument count matters.
            Object[] args = Collections.nCopies(count, "30").toArray();
            for (Language language : Language.values()) {
                // String.format throws when a text asks for more arguments than it is given or
                // uses a malformed specifier.
                assertDoesNotThrow(() -> String.format(name.getTranslation(language), args), language + " " + name.getKey());
            }
        }
    }
}
