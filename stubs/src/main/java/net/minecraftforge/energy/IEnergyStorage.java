// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.energy;

/** Stored energy (Forge energy units). */
public interface IEnergyStorage {
    /** Adds up to the amount; returns what was (or, simulating, would be) added. */
    int receiveEnergy(int maxReceive, boolean simulate);

    /** Takes up to the amount; returns what was (or, simulating, would be) taken. */
    int extractEnergy(int maxExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
