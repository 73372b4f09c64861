/*
 * Converts between game data and compound tags, mostly through matched pairs of a serialize method
 * and a deserialize method that must agree on layout. Collections are written as a list stored
 * under the key "E" of a fresh tag, and each reader fetches "E" again with a number that differs
 * per element kind. Maps with UUID, int or string keys write one tag entry per map entry, named by
 * the key's text, so their readers treat every key of the tag as an entry. Maps with BlockPos keys
 * instead store a list under "E" of small tags that hold "k" and "v".
 */
package com.pribevo.rfm.client;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.INBTSerializable;

public class NbtUtil {
    /**
     * Picks the value from one of two sources, depending on the check made through
     * player.m_21204_(); when that check fails, the value comes from the attribute itself and not
     * from the player.
     */
    public static double getAttributeValue(Player player, Attribute attribute) {
        return player.m_21204_().m_22171_(attribute) ? player.m_21133_(attribute) : attribute.m_22082_();
    }

    /**
     * Stores the three components under "x", "y" and "z", and tagToVec3 reads the same names, so
     * renaming one side breaks round trips.
     */
    public static CompoundTag vec3ToTag(Vec3 vec) {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("x", vec.f_82479_);
        tag.m_128347_("y", vec.f_82480_);
        tag.m_128347_("z", vec.f_82481_);
        return tag;
    }

    public static Vec3 tagToVec3(CompoundTag tag) {
        double x = tag.m_128459_("x");
        double y = tag.m_128459_("y");
        double z = tag.m_128459_("z");
        return new Vec3(x, y, z);
    }

    /**
     * Items enter the list in the collection's iteration order, so for a set, the stored order
     * follows its iterator.
     */
    public static <T extends Tag> CompoundTag serializeCollection(Collection<? extends INBTSerializable<T>> c) {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (var item : c) {
            list.add(item.serializeNBT());
        }
        tag.m_128365_("E", list);
        return tag;
    }

    /**
     * Same as readFilteredCollection with a predicate that keeps every item.
     */
    public static <T extends INBTSerializable<CompoundTag>, C extends Collection<T>> C readCollection(CompoundTag dataTag, Function<CompoundTag, T> readFunc, Supplier<C> newC) {
        return readFilteredCollection(dataTag, readFunc, i -> true, newC);
    }

    /**
     * Each list element is cast to CompoundTag before readFunc runs, so this only pairs with
     * serializeCollection for items whose serialized form is a CompoundTag. The predicate runs
     * after reading, so dropped items are still built. newC decides the result's collection type,
     * for example ArrayList::new or HashSet::new.
     */
    public static <T extends INBTSerializable<CompoundTag>, C extends Collection<T>> C readFilteredCollection(CompoundTag dataTag, Function<CompoundTag, T> readFunc, Predicate<T> predicate, Supplier<C> newC) {
        return dataTag.m_128437_("E", 10).stream().map(i -> readFunc.apply((CompoundTag) i)).filter(predicate).collect(Collectors.toCollection(newC));
    }

    /**
     * Elements are written in the set's iteration order, which deserializeIntSet does not keep.
     */
    public static CompoundTag serializeIntSet(Set<Integer> set) {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (var e : set) list.add(IntTag.m_128679_(e));
        tag.m_128365_("E", list);
        return tag;
    }

    /**
     * The returned set is whatever Collectors.toSet() gives, with no promised concrete class.
     */
    public static Set<Integer> deserializeIntSet(CompoundTag tag) {
        ListTag list = tag.m_128437_("E", 3);
        return list.stream().map(t -> ((IntTag) t).m_7047_()).collect(Collectors.toSet());
    }

    public static CompoundTag serializeIntList(LinkedList<Integer> list) {
        CompoundTag tag = new CompoundTag();
        ListTag lt = new ListTag();
        for (var e : list) lt.add(IntTag.m_128679_(e));
        tag.m_128365_("E", lt);
        return tag;
    }

    /**
     * Keeps both order and duplicates, so [3, 3, 1] reads back as [3, 3, 1].
     */
    public static LinkedList<Integer> deserializeIntList(CompoundTag tag) {
        ListTag lt = tag.m_128437_("E", 3);
        return lt.stream().map(t -> ((IntTag) t).m_7047_()).collect(Collectors.toCollection(LinkedList::new));
    }

    public static CompoundTag serializeStringSet(Set<String> set) {
        CompoundTag tag = new CompoundTag();
        ListTag lt = new ListTag();
        for (var e : set) lt.add(StringTag.m_129297_(e));
        tag.m_128365_("E", lt);
        return tag;
    }

    /**
     * Reading into a set drops duplicate strings, while deserializeStringList keeps them.
     */
    public static Set<String> deserializeStringSet(CompoundTag tag) {
        ListTag lt = tag.m_128437_("E", 8);
        return lt.stream().map(Tag::m_7916_).collect(Collectors.toSet());
    }

    public static CompoundTag serializeDoubleList(List<Double> list) {
        CompoundTag tag = new CompoundTag();
        ListTag lt = new ListTag();
        for (var e : list) lt.add(DoubleTag.m_128500_(e));
        tag.m_128365_("E", lt);
        return tag;
    }

    /**
     * Always returns an ArrayList, so the caller may add to or change the result.
     */
    public static List<Double> deserializeDoubleList(CompoundTag tag) {
        ListTag lt = tag.m_128437_("E", 6);
        return lt.stream().map(t -> ((DoubleTag) t).m_7061_()).collect(Collectors.toCollection(ArrayList::new));
    }

    public static CompoundTag serializeStringList(List<String> list) {
        CompoundTag tag = new CompoundTag();
        ListTag lt = new ListTag();
        for (var e : list) lt.add(StringTag.m_129297_(e));
        tag.m_128365_("E", lt);
        return tag;
    }

    public static List<String> deserializeStringList(CompoundTag tag) {
        ListTag lt = tag.m_128437_("E", 8);
        return lt.stream().map(Tag::m_7916_).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Stores each constant's name() and not its ordinal, so reordering the enum keeps stored data
     * readable, but renaming a constant changes what is written.
     */
    public static <T extends Enum<T>> CompoundTag serializeEnumSet(Set<T> set) {
        CompoundTag tag = new CompoundTag();
        ListTag lt = new ListTag();
        for (var e : set) lt.add(StringTag.m_129297_(e.name()));
        tag.m_128365_("E", lt);
        return tag;
    }

    /**
     * extractor turns each stored name back into a constant; an enum's valueOf used here throws
     * IllegalArgumentException on a name the enum lacks.
     */
    public static <T extends Enum<T>> Set<T> deserializeEnumSet(CompoundTag tag, Function<String, T> extractor) {
        ListTag lt = tag.m_128437_("E", 8);
        return lt.stream().map(t -> extractor.apply(t.m_7916_())).collect(Collectors.toSet());
    }

    /**
     * UUIDs are written in their standard text form, which UUID.fromString parses back.
     */
    public static CompoundTag serializeUuidSet(Set<UUID> set) {
        CompoundTag tag = new CompoundTag();
        ListTag lt = new ListTag();
        for (var e : set) lt.add(StringTag.m_129297_(e.toString()));
        tag.m_128365_("E", lt);
        return tag;
    }

    /**
     * UUID.fromString throws IllegalArgumentException on any malformed string, and that aborts the
     * whole read.
     */
    public static Set<UUID> deserializeUuidSet(CompoundTag tag) {
        ListTag lt = tag.m_128437_("E", 8);
        return lt.stream().map(t -> UUID.fromString(t.m_7916_())).collect(Collectors.toSet());
    }

    public static CompoundTag serializeUuidList(List<UUID> list) {
        CompoundTag tag = new CompoundTag();
        ListTag lt = new ListTag();
        for (var e : list) lt.add(StringTag.m_129297_(e.toString()));
        tag.m_128365_("E", lt);
        return tag;
    }

    /**
     * Stream.toList() gives an unmodifiable list, unlike the ArrayList returned by the other list
     * readers, so callers cannot add to it.
     */
    public static List<UUID> deserializeUuidList(CompoundTag tag) {
        ListTag lt = tag.m_128437_("E", 8);
        return lt.stream().map(t -> UUID.fromString(t.m_7916_())).toList();
    }

    /**
     * Elements are written in the hash set's own iteration order.
     */
    public static CompoundTag serializeLongSet(LongOpenHashSet set) {
        CompoundTag tag = new CompoundTag();
        ListTag lt = new ListTag();
        for (var e : set) lt.add(LongTag.m_128882_(e));
        tag.m_128365_("E", lt);
        return tag;
    }

    public static LongOpenHashSet deserializeLongSet(CompoundTag tag) {
        ListTag lt = tag.m_128437_("E", 4);
        return lt.stream().map(e -> ((LongTag) e).m_7046_()).collect(Collectors.toCollection(LongOpenHashSet::new));
    }

    /**
     * Each entry becomes a tag key named by the UUID's text with the double as its value, and no
     * "E" wrapper is used, so the returned tag should hold nothing but these entries.
     */
    public static CompoundTag serializeUuidDoubleMap(Map<UUID, Double> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128347_(k.toString(), v));
        return tag;
    }

    /**
     * Walks the strings from tag.m_128431_(), and any key that is not a UUID makes UUID.fromString
     * throw and stops the read, so other data must not share this tag.
     */
    public static Map<UUID, Double> deserializeUuidDoubleMap(CompoundTag tag) {
        Map<UUID, Double> map = new HashMap<>();
        tag.m_128431_().forEach(key -> {
            var k = UUID.fromString(key);
            var v = tag.m_128459_(key);
            map.put(k, v);
        });
        return map;
    }

    /**
     * Uses the same one-key-per-entry layout and the same reading rules as the UUID-to-double
     * pair, with int values.
     */
    public static CompoundTag serializeUuidIntMap(Map<UUID, Integer> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128405_(k.toString(), v));
        return tag;
    }

    public static Map<UUID, Integer> deserializeUuidIntMap(CompoundTag tag) {
        Map<UUID, Integer> map = new HashMap<>();
        tag.m_128431_().forEach(key -> {
            var k = UUID.fromString(key);
            var v = tag.m_128451_(key);
            map.put(k, v);
        });
        return map;
    }

    public static CompoundTag serializeUuidLongMap(Map<UUID, Long> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128356_(k.toString(), v));
        return tag;
    }

    public static Map<UUID, Long> deserializeUuidLongMap(CompoundTag tag) {
        Map<UUID, Long> map = new HashMap<>();
        tag.m_128431_().forEach(key -> {
            var k = UUID.fromString(key);
            var v = tag.m_128454_(key);
            map.put(k, v);
        });
        return map;
    }

    public static CompoundTag serializeUuidStringMap(Map<UUID, String> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128359_(k.toString(), v));
        return tag;
    }

    public static Map<UUID, String> deserializeUuidStringMap(CompoundTag tag) {
        Map<UUID, String> map = new HashMap<>();
        tag.m_128431_().forEach(key -> {
            var k = UUID.fromString(key);
            var v = tag.m_128461_(key);
            map.put(k, v);
        });
        return map;
    }

    /**
     * Each BlockPos value is stored through v.m_121878_(), and the reader rebuilds it with
     * BlockPos.m_122022_, so these two calls must stay paired.
     */
    public static CompoundTag serializeUuidBlockPosMap(Map<UUID, BlockPos> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128356_(k.toString(), v.m_121878_()));
        return tag;
    }

    public static Map<UUID, BlockPos> deserializeUuidBlockPosMap(CompoundTag tag) {
        Map<UUID, BlockPos> map = new HashMap<>();
        tag.m_128431_().forEach(key -> {
            var k = UUID.fromString(key);
            var v = BlockPos.m_122022_(tag.m_128454_(key));
            map.put(k, v);
        });
        return map;
    }

    /**
     * Values are written with tag.m_128362_ and read back in deserializeUuidUuidMap with
     * tag.m_128342_ under the same UUID text key.
     */
    public static CompoundTag serializeUuidUuidMap(Map<UUID, UUID> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128362_(k.toString(), v));
        return tag;
    }

    public static Map<UUID, UUID> deserializeUuidUuidMap(CompoundTag tag) {
        Map<UUID, UUID> map = new HashMap<>();
        tag.m_128431_().forEach(key -> {
            var k = UUID.fromString(key);
            var v = tag.m_128342_(key);
            map.put(k, v);
        });
        return map;
    }

    /**
     * BlockPos keys cannot serve as tag key names, so each entry becomes its own small tag with
     * k.m_121878_() under "k" and the text under "v", and these tags are gathered in a list under
     * "E".
     */
    public static CompoundTag serializeBlockPosStringMap(Map<BlockPos, String> map) {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        map.forEach((k, v) -> {
            var t = new CompoundTag();
            t.m_128356_("k", k.m_121878_());
            t.m_128359_("v", v);
            list.add(t);
        });
        tag.m_128365_("E", list);
        return tag;
    }

    /**
     * If two list elements rebuild to equal BlockPos keys, HashMap.put keeps the later one.
     */
    public static Map<BlockPos, String> deserializeBlockPosStringMap(CompoundTag tag) {
        Map<BlockPos, String> map = new HashMap<>();
        ListTag list = tag.m_128437_("E", 10);
        list.forEach(t -> {
            var nt = (CompoundTag) t;
            var k = BlockPos.m_122022_(nt.m_128454_("k"));
            var v = nt.m_128461_("v");
            map.put(k, v);
        });
        return map;
    }

    /**
     * Uses the same list layout as serializeBlockPosStringMap, with the CompoundTag value stored
     * under "v".
     */
    public static CompoundTag serializeBlockPosTagMap(Map<BlockPos, CompoundTag> map) {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        map.forEach((k, v) -> {
            var t = new CompoundTag();
            t.m_128356_("k", k.m_121878_());
            t.m_128365_("v", v);
            list.add(t);
        });
        tag.m_128365_("E", list);
        return tag;
    }

    /**
     * Follows the same duplicate-key rule as deserializeBlockPosStringMap.
     */
    public static Map<BlockPos, CompoundTag> deserializeBlockPosTagMap(CompoundTag tag) {
        Map<BlockPos, CompoundTag> map = new HashMap<>();
        ListTag list = tag.m_128437_("E", 10);
        list.forEach(t -> {
            var nt = (CompoundTag) t;
            var k = BlockPos.m_122022_(nt.m_128454_("k"));
            var v = nt.m_128469_("v");
            map.put(k, v);
        });
        return map;
    }

    /**
     * Int keys become their decimal text, so 7 is stored under "7", and deserializeIntDoubleMap
     * parses them back with Integer.parseInt, which throws NumberFormatException on any key that
     * is not an int.
     */
    public static CompoundTag serializeIntDoubleMap(Map<Integer, Double> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((i, d) -> tag.m_128347_(String.valueOf(i), d));
        return tag;
    }

    public static Map<Integer, Double> deserializeIntDoubleMap(CompoundTag tag) {
        Map<Integer, Double> map = new HashMap<>();
        tag.m_128431_().forEach(key -> map.put(Integer.parseInt(key), tag.m_128459_(key)));
        return map;
    }

    /**
     * Each value's serializeNBT() result is stored under the UUID's text, and
     * deserializeSerializableMap hands each sub-tag to the supplied deserializer, which must build
     * a T from it.
     */
    public static <T extends INBTSerializable<CompoundTag>> CompoundTag serializeSerializableMap(Map<UUID, T> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128365_(k.toString(), v.serializeNBT()));
        return tag;
    }

    public static <T extends INBTSerializable<CompoundTag>> Map<UUID, T> deserializeSerializableMap(CompoundTag tag, Function<CompoundTag, T> deserializer) {
        Map<UUID, T> map = new HashMap<>();
        tag.m_128431_().forEach(key -> {
            var k = UUID.fromString(key);
            var v = tag.m_128469_(key);
            map.put(k, deserializer.apply(v));
        });
        return map;
    }

    /**
     * Like serializeSerializableMap, but keyed by the map's own strings, so any string key
     * round-trips unchanged.
     */
    public static <T extends INBTSerializable<CompoundTag>> CompoundTag serializeNamedSerializableMap(Map<String, T> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128365_(k, v.serializeNBT()));
        return tag;
    }

    public static <T extends INBTSerializable<CompoundTag>> Map<String, T> deserializeNamedSerializableMap(CompoundTag tag, Function<CompoundTag, T> deserializer) {
        Map<String, T> map = new HashMap<>();
        tag.m_128431_().forEach(key -> {
            var v = tag.m_128469_(key);
            map.put(key, deserializer.apply(v));
        });
        return map;
    }

    /**
     * Both key and value become strings, and keyToString should give distinct text for distinct
     * keys, because each text names one tag entry. For example, with String::valueOf on both
     * sides, {1 -> true} is written as "1" -> "true".
     */
    public static <T, K> CompoundTag serializeMapWithFunctions(Map<K, T> map, Function<K, String> keyToString, Function<T, String> valToString) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128359_(keyToString.apply(k), valToString.apply(v)));
        return tag;
    }

    public static <T> CompoundTag serializeMapByValue(Map<String, T> map, Function<T, String> valToString) {
        return serializeMapWithFunctions(map, s -> s, valToString);
    }

    /**
     * Reverses serializeMapWithFunctions: every key of tag is read with a string value, so
     * stringToKey and stringToVal must undo keyToString and valToString.
     */
    public static <T, K> Map<K, T> deserializeMapWithFunctions(CompoundTag tag,
                                                               Function<String, K> stringToKey,
                                                               Function<String, T> stringToVal) {
        Map<K, T> map = new HashMap<>();
        tag.m_128431_().forEach(key -> {
            K k = stringToKey.apply(key);
            T v = stringToVal.apply(tag.m_128461_(key));
            map.put(k, v);
        });
        return map;
    }

    /**
     * Keeps the tag's key strings as the map keys, matching serializeMapByValue.
     */
    public static <T> Map<String, T> deserializeMapByKey(CompoundTag tag, Function<String, T> stringToVal) {
        return deserializeMapWithFunctions(tag, s -> s, stringToVal);
    }
}
