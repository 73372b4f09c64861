// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;

    protected Player(GameProfile profile) {
        super(profile.getId());
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    /** inventoryMenu */
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory);
    /** containerMenu: the open menu, the inventory's own when no other is open. */
    public AbstractContainerMenu f_36096_ = f_36095_;
    private GameType gameMode = GameType.SURVIVAL;

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getEnderChestInventory */
    public PlayerEnderChestContainer m_36327_() {
        return enderChest;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.m_36056_();
    }

    @Override
    public ItemStack m_21206_() {
        return inventory.m_8020_(Inventory.SLOT_OFFHAND);
    }

    /** isSpectator */
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }

    public GameType getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(m_36316_().getName());
    }

    private final Abilities abilities = new Abilities();

    @Override
    public void m_21008_(net.minecraft.world.InteractionHand hand, ItemStack stack) {
        inventory.m_6836_(hand == net.minecraft.world.InteractionHand.MAIN_HAND ? inventory.f_35977_ : Inventory.SLOT_OFFHAND, stack);
    }

    /** addItem: into the inventory; false when it is full. */
    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    /** drop: the stack lies in the level as an item where the player stands. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(stack);
        item.setPos(m_20185_(), m_20186_(), m_20189_());
        m_9236_().addEntity(item);
        return item;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** isScoping: looking through a spyglass. */
    public boolean m_150108_() {
        return false;
    }

    /** getMainArm */
    public net.minecraft.world.entity.HumanoidArm m_5737_() {
        return net.minecraft.world.entity.HumanoidArm.RIGHT;
    }
}
