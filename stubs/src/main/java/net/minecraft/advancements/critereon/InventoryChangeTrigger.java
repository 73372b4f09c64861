// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.advancements.critereon;

public class InventoryChangeTrigger {
    public static class TriggerInstance {
        final ItemPredicate[] predicates;

        private TriggerInstance(ItemPredicate[] predicates) {
            this.predicates = predicates;
        }

        /** Met once the inventory holds an item of each predicate. */
        public static TriggerInstance m_43197_(ItemPredicate... predicates) {
            return new TriggerInstance(predicates);
        }
    }
}
