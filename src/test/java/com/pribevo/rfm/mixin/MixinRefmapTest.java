/*
 * Checks that the refmap named by maophone_trial.mixins.json maps every @Inject target of the
 * client mixins. Each must map to an m_<digits>_ method of the mixin's target class whose
 * arguments match the handler's parameters, minus the trailing callback info. target reads the
 * @Mixin annotation from the class bytes with ASM, since the annotation stays in the class file
 * only. Each mapping must agree between the "searge" context and the default lookup, and exactly
 * five inject targets must be checked.
 */
package com.pribevo.rfm.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.refmap.ReferenceMapper;
import org.spongepowered.asm.util.Annotations;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class MixinRefmapTest {
    private static Reader resource(String name) {
        // requireNonNull puts the missing resource's name in the failure message.
        return new InputStreamReader(Objects.requireNonNull(MixinRefmapTest.class.getResourceAsStream("/" + name), name), StandardCharsets.UTF_8);
    }

    /** The @Mixin target, which stays in the class file only (Mixin reads it with ASM too). */
    private static String target(Class<?> mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            // SKIP_CODE is enough, since only the class annotations are read.
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        AnnotationNode annotation = Annotations.getInvisible(node, Mixin.class);
        List<Type> classes = Annotations.getValue(annotation, "value", true);
        List<String> names = Annotations.getValue(annotation, "targets", true);
        // The target comes either from value as classes or from targets as dotted names. For
        // example, the name a.b.C becomes the internal form a/b/C.
        return classes.isEmpty() ? names.get(0).replace('.', '/') : classes.get(0).getInternalName();
    }

    @Test
    void theRefmapTheMixinConfigNamesMapsEachInjectTargetToAnSrgMethodOfTheMixinsTargetWithTheHandlersArguments() throws Exception {
        JsonObject config = new JsonParser().parse(resource("maophone_trial.mixins.json")).getAsJsonObject();
        String refmapName = config.get("refmap").getAsString();
        ReferenceMapper refmap = ReferenceMapper.read(resource(refmapName), refmapName);
        int injects = 0;
        for (JsonElement name : config.getAsJsonArray("client")) {
            // Each entry in the "client" array is a class name relative to the config's "package".
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null) continue;
                // The handler takes the target method's arguments, then the callback info.
                String args = Arrays.stream(handler.getParameterTypes()).limit(handler.getParameterCount() - 1)
                        .map(Class::descriptorString).collect(Collectors.joining());
                // Example: with target x/Y and a handler taking (int, CallbackInfo), args is "I".
                // The pattern then accepts Lx/Y;m_<digits>_(I) followed by any return descriptor.
                String descriptor = Pattern.quote("L" + target(mixin) + ";") + "m_\\d+_" + Pattern.quote("(" + args + ")") + ".+";
                for (String method : inject.method()) {
                    injects++;
                    String mixinName = mixin.getName().replace('.', '/');
                    // Remaps in the "searge" context; the next assertion checks that the default
                    // mapping gives the same answer.
                    String mapped = refmap.remapWithContext("searge", mixinName, method);
                    assertTrue(mapped.matches(descriptor), mixin.getSimpleName() + " " + method + " -> " + mapped);
                    assertEquals(mapped, refmap.remap(mixinName, method));
                }
            }
        }
        // A fixed count, so a config that loads fewer handlers cannot pass with fewer checks.
        assertEquals(5, injects);
    }
}
