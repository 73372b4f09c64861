package com.pribevo.rfm.datagen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pribevo.rfm.TestWorld;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;

class DataGenEventsTest {
    private static List<Path> files(Path root) throws Exception {
        try (Stream<Path> walk = Files.walk(root)) {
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
        DataGenEvents.gatherData(new GatherDataEvent(generator, new ExistingFileHelper(Path.of("src/main/resources"))) {
            @Override
            public boolean includeClient() {
                return false;
            }
        });
        generator.run();

        assertEquals(files(Path.of("src/generated/resources")).stream().filter(f -> f.startsWith("data")).toList(), files(out));
    }
}
